// Stands in for Bukkit.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public record PlayerInteractAtEntityEvent(Player getPlayer, Entity getRightClicked) {
    /**
     * The flag is dropped, while Bukkit records it and stops the interaction.
     */
    public void setCancelled(boolean cancel) { }
}
