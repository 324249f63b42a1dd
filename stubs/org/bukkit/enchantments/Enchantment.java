// Stand-in for the Bukkit API's Enchantment: the vanilla enchantments, looked up by key or name.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.NamespacedKey;

public final class Enchantment {
    private static final Map<NamespacedKey, Enchantment> byKey = new HashMap<>();
    /**
     * Only these enchantments exist here, so getByKey and getByName give null for others such as
     * depth_strider or the curses, which Bukkit resolves.
     */
    public static final Enchantment PROTECTION = of("protection"), FIRE_PROTECTION = of("fire_protection"),
            FEATHER_FALLING = of("feather_falling"), BLAST_PROTECTION = of("blast_protection"),
            PROJECTILE_PROTECTION = of("projectile_protection"), RESPIRATION = of("respiration"),
            AQUA_AFFINITY = of("aqua_affinity"), THORNS = of("thorns"), SHARPNESS = of("sharpness"),
            SMITE = of("smite"), BANE_OF_ARTHROPODS = of("bane_of_arthropods"), KNOCKBACK = of("knockback"),
            FIRE_ASPECT = of("fire_aspect"), LOOTING = of("looting"), EFFICIENCY = of("efficiency"),
            SILK_TOUCH = of("silk_touch"), UNBREAKING = of("unbreaking"), FORTUNE = of("fortune"), POWER = of("power"),
            PUNCH = of("punch"), FLAME = of("flame"), INFINITY = of("infinity"), LUCK_OF_THE_SEA = of("luck_of_the_sea"),
            LURE = of("lure"), MENDING = of("mending"), MULTISHOT = of("multishot"), PIERCING = of("piercing"),
            QUICK_CHARGE = of("quick_charge");

    private final NamespacedKey key;

    private Enchantment(NamespacedKey key) {
        this.key = key;
    }

    private static Enchantment of(String key) {
        Enchantment e = new Enchantment(NamespacedKey.minecraft(key));
        byKey.put(e.key, e);
        return e;
    }

    public static Enchantment getByKey(NamespacedKey key) {
        return key == null ? null : byKey.get(key);
    }

    public static Enchantment getByName(String name) {
        return name == null ? null : byKey.get(NamespacedKey.minecraft(name.toLowerCase(Locale.ROOT)));
    }

    public NamespacedKey getKey() {
        return key;
    }

    @Override
    public String toString() {
        return "Enchantment[" + key + "]";
    }
}
