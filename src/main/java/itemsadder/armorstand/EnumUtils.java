/*
 * Resolves configuration strings to enum constants, item flags and enchantments, returning a
 * default or null instead of throwing on unknown names.
 */
package itemsadder.armorstand;

import java.util.Locale;

import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

/**
 * Case-insensitive enum lookups.
 */
public class EnumUtils {
    public static <E extends Enum<E>> E getEnum(String name, Class<E> type, E def) {
        if (name == null)
            return def;
        try {
            // Trims and upper-cases with Locale.ROOT, so hide_enchants matches HIDE_ENCHANTS under
            // any server locale; an unknown name gives def.
            return Enum.valueOf(type, name.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return def;
        }
    }

    public static boolean exists(String name, Class<? extends Enum> type) {
        return getEnum(name, (Class) type, null) != null;
    }

    /** A vanilla enchantment by key (sharpness, minecraft:sharpness) or name, or null. */
    public static Enchantment getEnchantment(String name) {
        Enchantment e = Enchantment.getByKey(NamespacedKey.fromString(name.toLowerCase(Locale.ROOT)));
        // Falls back to the legacy enum-style name, such as DAMAGE_ALL, when the key lookup finds
        // nothing.
        return e != null ? e : Enchantment.getByName(name);
    }

    public static ItemFlag getItemFlag(String name) {
        return getEnum(name, ItemFlag.class, null);
    }
}
