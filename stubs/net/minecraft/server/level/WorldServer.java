// Stand-in for the server's world handle behind a CraftWorld (ProtocolLib finds the world class through it).
package net.minecraft.server.level;

import org.bukkit.World;

public class WorldServer extends net.minecraft.world.level.World {
    public WorldServer(World world) {
    }
}
