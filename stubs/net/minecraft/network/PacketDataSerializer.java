// Stand-in for NMS's packet buffer (ProtocolLib checks that it exists).
package net.minecraft.network;

public class PacketDataSerializer {
}
