// Stand-in for the server's enchantment list of 1.20.6: the one the plugin adds for the glint.
package net.minecraft.world.item.enchantment;

public class Enchantments {
    public static final Enchantment n = new Enchantment("minecraft:sharpness");
}
