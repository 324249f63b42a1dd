// Stand-in for the server's world handle behind a CraftWorld.
package net.minecraft.server.level;

import org.bukkit.World;

public class WorldServer {
    public WorldServer(World world) {
    }
}
