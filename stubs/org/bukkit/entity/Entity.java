// Stand-in for the Bukkit API's Entity: a typed thing at a location in a world.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.metadata.Metadatable;

public class Entity implements Metadatable {
    private static final AtomicInteger IDS = new AtomicInteger(1);

    private final int entityId = IDS.getAndIncrement();
    private final UUID uniqueId = UUID.randomUUID();
    private final EntityType type;
    protected Location location;
    private final Map<String, List<MetadataValue>> metadata = new HashMap<>();
    private final long spawnTick = Bukkit.getServer() == null ? 0 : Bukkit.getScheduler().getCurrentTick();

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

    /**
     * Always succeeds here, whereas a server's teleport returns false for a removed entity or one
     * carrying passengers.
     */
    public boolean teleport(Location to) {
        if (location == null || to.getWorld() != location.getWorld()) {
            if (location != null)
                location.getWorld().removeEntity(this);
            to.getWorld().addEntity(this);
        }
        location = to.clone();
        return true;
    }

    public int getTicksLived() {
        return (int) (Bukkit.getScheduler().getCurrentTick() - spawnTick);
    }

    public boolean isValid() {
        return location.getWorld().getEntities().contains(this);
    }

    @Override
    public void setMetadata(String key, MetadataValue value) {
        List<MetadataValue> values = metadata.computeIfAbsent(key, k -> new ArrayList<>());
        values.removeIf(v -> v.getOwningPlugin() == value.getOwningPlugin());
        values.add(value);
    }

    @Override
    public List<MetadataValue> getMetadata(String key) {
        return new ArrayList<>(metadata.getOrDefault(key, List.of()));
    }

    @Override
    public boolean hasMetadata(String key) {
        return metadata.containsKey(key);
    }

    public void remove() {
        location.getWorld().removeEntity(this);
    }
}
