// Stand-in for NMS's item stack (ProtocolLib makes an empty one when it starts).
package net.minecraft.world.item;

public class ItemStack {
}
