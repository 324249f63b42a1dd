// Stand-in for the server's entity equipment packet.
package net.minecraft.network.protocol.game;

import java.util.List;

import com.mojang.datafixers.util.Pair;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.EnumItemSlot;
import net.minecraft.world.item.ItemStack;

public class PacketPlayOutEntityEquipment implements Packet {
    private final int entity;
    private final List<Pair<EnumItemSlot, ItemStack>> slots;

    /**
     * Copies the list, rejecting nulls; the server's packet keeps the given list.
     */
    public PacketPlayOutEntityEquipment(int entity, List<Pair<EnumItemSlot, ItemStack>> slots) {
        this.entity = entity;
        this.slots = List.copyOf(slots);
    }

    @Override
    public String toString() {
        return "equipment entity " + entity + " " + slots;
    }
}
