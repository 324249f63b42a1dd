// Stand-in for NMS's server class (ProtocolLib checks that it exists).
package net.minecraft.server;

public class MinecraftServer {
}
