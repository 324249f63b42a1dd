// Stand-in for the server's world handle behind a CraftWorld.
package net.minecraft.server.level;

import org.bukkit.World;

public class WorldServer {
    private final World world;

    public WorldServer(World world) {
        this.world = world;
    }

    public World getWorld() {
        return world;
    }
}
