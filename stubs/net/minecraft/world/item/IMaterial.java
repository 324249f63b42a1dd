// Stand-in for the server's "item like" type.
package net.minecraft.world.item;

public interface IMaterial {
    Item asItem();
}
