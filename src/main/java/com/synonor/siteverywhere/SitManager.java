/*
 * Creates and tracks the invisible armor stands that players sit on, keyed by player UUID. Each
 * sit method chooses a location and spawns a stand without gravity there, and the player rides the
 * stand. For player-on-player seating, the stand itself also rides the target. Removing a player's
 * entry deletes that stand, both when one player stands up and when the plugin shuts down.
 */
package com.synonor.siteverywhere;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class SitManager {
    private final SitEverywhere plugin;
    /**
     * Callers check isSitting before seating, so each UUID maps to the one stand that player
     * rides.
     */
    private final Map<UUID, ArmorStand> sittingPlayers;

    public SitManager(SitEverywhere plugin) {
        this.plugin = plugin;
        this.sittingPlayers = new HashMap<>();
    }

    public void sitPlayerOnGround(Player player) {
        // The stand spawns 1.7 blocks below the player's feet, the depth used for a ground seat.
        Location sitLocation = player.getLocation().add(0, -1.7, 0);
        createStandAndSit(player, sitLocation);
    }

    public void sitPlayerOnBlock(Player player, Block block) {
        String typeName = block.getType().name();
        
        // Carpets sit lower than stairs or slabs. For a block at y 64, the stand is placed at y
        // 63.05, or at y 62.55 for a carpet, and in both cases it is centred with +0.5 on x and z.
        double offset = typeName.contains("CARPET") ? -1.45 : -0.95;
        
        Location sitLocation = block.getLocation().add(0.5, offset, 0.5);
        createStandAndSit(player, sitLocation);
    }

    public void sitPlayerOnPlayer(Player sitter, Player target) {
        // Any existing passenger on the target stops the sit before a stand is spawned or tracked.
        if (!target.getPassengers().isEmpty()) {
            sitter.sendMessage(plugin.getMessage("player-occupied"));
            return;
        }
        
        ArmorStand stand = createSitArmorStand(target.getLocation());
        stand.addPassenger(sitter); // sitter -> stand
        target.addPassenger(stand); // stand -> target
        sittingPlayers.put(sitter.getUniqueId(), stand);
    }

    public void unsitPlayer(Player player) {
        // remove returns null for an untracked player, which makes the call a no-op for them.
        ArmorStand stand = sittingPlayers.remove(player.getUniqueId());
        if (stand != null) {
            stand.remove();
        }
    }

    private void createStandAndSit(Player player, Location location) {
        ArmorStand armorStand = createSitArmorStand(location);
        armorStand.addPassenger(player);
        sittingPlayers.put(player.getUniqueId(), armorStand);
    }

    private ArmorStand createSitArmorStand(Location location) {
        ArmorStand armorStand = (ArmorStand) location.getWorld().spawnEntity(location, EntityType.ARMOR_STAND);
        armorStand.setVisible(false);
        // Without gravity, the stand stays at its spawn height instead of falling.
        armorStand.setGravity(false);
        armorStand.setCanPickupItems(false);
        armorStand.setCustomName("SitStand");
        return armorStand;
    }

    public boolean isSitting(Player player) {
        return sittingPlayers.containsKey(player.getUniqueId());
    }

    public void clearAllSittingPlayers() {
        for (ArmorStand stand : sittingPlayers.values()) {
            stand.remove();
        }
        sittingPlayers.clear();
    }
}
