/*
 * Passes packet debug messages straight to Logger.debug; the class cannot be instantiated.
 */
package itemsadder.armorstand;

/**
 * Debug lines of the packet code.
 */
public final class DebugLog {
    private DebugLog() {
    }

    public static void log(String message) {
        Logger.debug(message);
    }
}
