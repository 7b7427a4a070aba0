// Stands in for Bukkit.
package org.bukkit;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;

public class World {
    /**
     * The type is ignored and an ArmorStand is always returned, unlike Bukkit, which spawns the
     * type asked for.
     */
    public ArmorStand spawnEntity(Location location, EntityType type) { return new ArmorStand(location); }
}
