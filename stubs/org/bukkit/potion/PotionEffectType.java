// Stand-in for the Bukkit API's PotionEffectType: the vanilla effects, looked up by key or name.
package org.bukkit.potion;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.NamespacedKey;

public final class PotionEffectType {
    private static final Map<NamespacedKey, PotionEffectType> byKey = new HashMap<>();
    /**
     * Only these effect types exist here, so keys such as health_boost or darkness give null from
     * both lookups, while Bukkit knows them.
     */
    public static final PotionEffectType SPEED = of("speed"), SLOWNESS = of("slowness"), HASTE = of("haste"),
            MINING_FATIGUE = of("mining_fatigue"), STRENGTH = of("strength"), INSTANT_HEALTH = of("instant_health"),
            INSTANT_DAMAGE = of("instant_damage"), JUMP_BOOST = of("jump_boost"), NAUSEA = of("nausea"),
            REGENERATION = of("regeneration"), RESISTANCE = of("resistance"), FIRE_RESISTANCE = of("fire_resistance"),
            WATER_BREATHING = of("water_breathing"), INVISIBILITY = of("invisibility"), BLINDNESS = of("blindness"),
            NIGHT_VISION = of("night_vision"), HUNGER = of("hunger"), WEAKNESS = of("weakness"), POISON = of("poison"),
            WITHER = of("wither"), ABSORPTION = of("absorption"), SATURATION = of("saturation"), GLOWING = of("glowing"),
            LEVITATION = of("levitation"), LUCK = of("luck"), SLOW_FALLING = of("slow_falling");

    private final NamespacedKey key;

    private PotionEffectType(NamespacedKey key) {
        this.key = key;
    }

    private static PotionEffectType of(String key) {
        PotionEffectType t = new PotionEffectType(NamespacedKey.minecraft(key));
        byKey.put(t.key, t);
        return t;
    }

    public static PotionEffectType getByKey(NamespacedKey key) {
        return key == null ? null : byKey.get(key);
    }

    public static PotionEffectType getByName(String name) {
        return name == null ? null : byKey.get(NamespacedKey.minecraft(name.toLowerCase(Locale.ROOT)));
    }

    public NamespacedKey getKey() {
        return key;
    }

    @Override
    public String toString() {
        return key.toString();
    }
}
