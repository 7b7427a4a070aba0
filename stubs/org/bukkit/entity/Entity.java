// Stands in for Bukkit.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;

public class Entity {
    private final UUID uniqueId = UUID.randomUUID();
    private final Location location;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;

    public Entity(Location location) { this.location = location; }

    public UUID getUniqueId() { return uniqueId; }

    public Location getLocation() { return location; }

    public void addPassenger(Entity passenger) {
        passengers.add(passenger);
        passenger.vehicle = this;
    }

    public List<Entity> getPassengers() { return passengers; }

    public Entity getVehicle() { return vehicle; }

    public void leaveVehicle() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    /**
     * This only unlinks the vehicle and passengers, unlike Bukkit, which also takes the entity out
     * of its world.
     */
    public void remove() {
        leaveVehicle();
        passengers.forEach(passenger -> passenger.vehicle = null);
        passengers.clear();
    }
}
