// Stand-in for the server's bundle packet: packets the client applies together.
package net.minecraft.network.protocol.game;

import java.util.List;

import com.google.common.collect.ImmutableList;
import net.minecraft.network.protocol.Packet;

public class ClientboundBundlePacket implements Packet {
    private final List<Packet> packets;

    public ClientboundBundlePacket(Iterable<Packet> packets) {
        this.packets = ImmutableList.copyOf(packets);
    }

    public Iterable<Packet> b() {
        return packets;
    }
}
