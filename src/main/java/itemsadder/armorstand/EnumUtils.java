package itemsadder.armorstand;

import java.util.Locale;

/**
 * Case-insensitive enum lookups.
 */
public class EnumUtils {
    public static <E extends Enum<E>> E getEnum(String name, Class<E> type, E def) {
        if (name == null)
            return def;
        try {
            return Enum.valueOf(type, name.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return def;
        }
    }
}
