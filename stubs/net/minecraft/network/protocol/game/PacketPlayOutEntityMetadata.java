// Stand-in for the server's entity metadata packet.
package net.minecraft.network.protocol.game;

import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.DataWatcher;

public class PacketPlayOutEntityMetadata implements Packet {
    private final int entity;
    private final List<DataWatcher.c<?>> items;

    public PacketPlayOutEntityMetadata(int entity, List<DataWatcher.c<?>> items) {
        this.entity = entity;
        this.items = items;
    }

    @Override
    public String toString() {
        return "metadata entity " + entity + " " + items;
    }
}
