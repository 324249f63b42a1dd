// Stand-in for the Bukkit API's Entity: a typed thing at a location in a world.
package org.bukkit.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private static final AtomicInteger IDS = new AtomicInteger(1);

    private final int entityId = IDS.getAndIncrement();
    private final UUID uniqueId = UUID.randomUUID();
    private final EntityType type;
    protected Location location;

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location;
    }

    public int getEntityId() {
        return entityId;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location to) {
        if (location == null || to.getWorld() != location.getWorld()) {
            if (location != null)
                location.getWorld().removeEntity(this);
            to.getWorld().addEntity(this);
        }
        location = to.clone();
        return true;
    }

    public void remove() {
        location.getWorld().removeEntity(this);
    }
}
