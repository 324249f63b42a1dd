// Stand-in for the Bukkit API's Enchantment: a keyed enchantment.
package org.bukkit.enchantments;

import org.bukkit.NamespacedKey;

public class Enchantment {
    public static final Enchantment SHARPNESS = new Enchantment(NamespacedKey.minecraft("sharpness"));

    private final NamespacedKey key;

    private Enchantment(NamespacedKey key) {
        this.key = key;
    }

    public NamespacedKey getKey() {
        return key;
    }
}
