// Stand-in for the server's remove-entities packet.
package net.minecraft.network.protocol.game;

import java.util.Arrays;

import net.minecraft.network.protocol.Packet;

public class PacketPlayOutEntityDestroy implements Packet {
    private final int[] ids;

    public PacketPlayOutEntityDestroy(int... ids) {
        this.ids = ids.clone();
    }

    @Override
    public String toString() {
        return "destroy entities " + Arrays.toString(ids);
    }
}
