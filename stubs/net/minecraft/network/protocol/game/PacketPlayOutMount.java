// Stand-in for the server's set-passengers packet.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class PacketPlayOutMount implements Packet {
    private final int vehicle;
    private final int[] passengers;

    public PacketPlayOutMount(Entity vehicle) {
        this.vehicle = vehicle.an();
        this.passengers = vehicle.p.stream().mapToInt(Entity::an).toArray();
    }

    @Override
    public String toString() {
        return "mount vehicle " + vehicle + " passengers " + java.util.Arrays.toString(passengers);
    }
}
