// Stand-in for the Bukkit API's WorldUnloadEvent.
package org.bukkit.event.world;

import org.bukkit.World;

/**
 * Not cancellable here, unlike Bukkit.
 */
public class WorldUnloadEvent extends WorldEvent {
    public WorldUnloadEvent(World world) {
        super(world);
    }
}
