/*
 * Holds a settable chat-format flag and a reflective reader that picks static fields by type and
 * position, not by name.
 */
package itemsadder.armorstand;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Facts read off the running server.
 */
public final class ServerFlags {
    // Every supported version (1.20.6 and newer) has the newer chat packet layout.
    public static boolean newChatPacketFormat = true;

    private ServerFlags() {
    }

    /** The value of the index-th static field of the given type declared in owner. */
    public static Object getStaticField(Class<?> owner, Class<?> type, int index) {
        for (Field f : owner.getDeclaredFields()) {
            // index-- counts down past matches. With index 1, the first field of the type sees 1
            // and moves on, and the second sees 0 and is returned. The type must be exactly equal,
            // so a subtype does not count.
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == type && index-- == 0) {
                try {
                    f.setAccessible(true);
                    return f.get(null);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        // Returns null when owner declares fewer matching static fields than index asks for.
        return null;
    }
}
