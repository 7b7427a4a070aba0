// Stands in for Bukkit.
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand extends Entity {
    private String customName;

    public ArmorStand(Location location) { super(location); }

    /**
     * These setters have empty bodies, so nothing is kept, while Bukkit applies each of them to
     * the stand.
     */
    public void setVisible(boolean visible) { }

    public void setGravity(boolean gravity) { }

    public void setCanPickupItems(boolean canPickupItems) { }

    public void setCustomName(String customName) { this.customName = customName; }

    @Override
    public String toString() { return customName + " at " + getLocation() + (getVehicle() == null ? "" : " riding " + getVehicle()); }
}
