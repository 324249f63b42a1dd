// Stand-in for the server's add-entity packet.
package net.minecraft.network.protocol.game;

import java.util.UUID;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.phys.Vec3D;

public class PacketPlayOutSpawnEntity implements Packet {
    private final String text;

    public PacketPlayOutSpawnEntity(int id, UUID uuid, double x, double y, double z, float pitch, float yaw,
            EntityTypes<?> type, int data, Vec3D velocity, double headYaw) {
        // The uuid, data and velocity are dropped, while the server's packet sends them.
        this.text = "spawn entity " + id + " " + type + " at " + x + "," + y + "," + z + " pitch " + pitch + " yaw " + yaw
                + " head " + headYaw;
    }

    @Override
    public String toString() {
        return text;
    }
}
