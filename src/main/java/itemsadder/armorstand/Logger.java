/*
 * Writes prefixed lines to standard output, with a WARN, ERROR or DEBUG tag after the prefix and
 * no tag for info. debug always prints, because nothing here filters it.
 */
package itemsadder.armorstand;

/**
 * The plugin's console log.
 */
public class Logger {
    private static final String PREFIX = "[ArmorStand] ";

    public static void info(String message) {
        System.out.println(PREFIX + message);
    }

    public static void warn(String message) {
        System.out.println(PREFIX + "WARN " + message);
    }

    public static void error(String message) {
        System.out.println(PREFIX + "ERROR " + message);
    }

    public static void error(String message, Throwable t) {
        // Only the throwable's toString is appended, not its stack trace.
        error(message + ": " + t);
    }

    public static void debug(String message) {
        System.out.println(PREFIX + "DEBUG " + message);
    }
}
