// Stands in for Bukkit.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {
    private final String name;
    private final List<String> permissions;
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(String name, List<String> permissions, Location location) {
        super(location);
        this.name = name;
        this.permissions = permissions;
    }

    /**
     * Only the names given at join count, while Bukkit also grants permissions by their defaults
     * and to operators.
     */
    public boolean hasPermission(String permission) { return permissions.contains(permission); }

    public PlayerInventory getInventory() { return inventory; }

    @Override
    public void sendMessage(String message) { System.out.println(name + " <- " + message); }

    @Override
    public String toString() { return name; }
}
