// Stand-in for the server's item list: the one the plugin tints and shows.
package net.minecraft.world.item;

public class Items {
    public static final Item sk = new Item("Items.sk");
}
