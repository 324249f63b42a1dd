// Stand-in for NMS's server world (ProtocolLib finds the world class through it).
package net.minecraft.server.level;

public class WorldServer extends net.minecraft.world.level.World {
}
