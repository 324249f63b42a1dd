// Stand-in for the Bukkit API's SpawnerSpawnEvent: a mob spawner spawns an entity.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Only the spawned entity is kept here; Bukkit's event also holds the spawner.
 */
public class SpawnerSpawnEvent extends Event implements Cancellable {
    private final Entity entity;
    private boolean cancelled;

    public SpawnerSpawnEvent(Entity spawnee) {
        this.entity = spawnee;
    }

    public Entity getEntity() {
        return entity;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
