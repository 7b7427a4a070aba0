// Stands in for Bukkit.
package org.bukkit;

public record Location(World getWorld, double x, double y, double z) {
    /**
     * This returns a new Location, unlike Bukkit, which changes this one and returns it.
     */
    public Location add(double x, double y, double z) { return new Location(getWorld, this.x + x, this.y + y, this.z + z); }

    @Override
    public String toString() { return String.format("(%.2f, %.2f, %.2f)", x, y, z); }
}
