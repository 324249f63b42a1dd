// Stand-in for the server's update-attributes packet: the values as they were when it was built.
package net.minecraft.network.protocol.game;

import java.util.Collection;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.ai.attributes.AttributeModifiable;

public class PacketPlayOutUpdateAttributes implements Packet {
    private final String text;

    public PacketPlayOutUpdateAttributes(int entity, Collection<AttributeModifiable> attributes) {
        this.text = "attributes entity " + entity + " " + attributes;
    }

    @Override
    public String toString() {
        return text;
    }
}
