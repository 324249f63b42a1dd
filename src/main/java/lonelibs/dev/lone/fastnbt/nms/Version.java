/*
 * Lists the server versions that have bindings, oldest first, and picks the newest one the running
 * server meets by comparing dotted version strings number by number.
 */
package lonelibs.dev.lone.fastnbt.nms;

import org.bukkit.Bukkit;

/**
 * The server versions the plugin has bindings for, oldest first.
 */
public enum Version {
    v1_20_6("1.20.6"),
    v1_21("1.21"),
    v1_21_1("1.21.1");

    private final String name;

    Version(String name) {
        this.name = name;
    }

    /**
     * The newest version at or below the running server's, or null when the server is older than all.
     */
    public static Version running() {
        // Bukkit versions read like "1.21.1-R0.1-SNAPSHOT"; only the part before the first '-' is
        // compared.
        String running = Bukkit.getBukkitVersion().split("-")[0];
        Version found = null;
        // Since values run oldest first, the last one not above the server wins. A 1.21.0 server
        // equals 1.21 and yields v1_21, while 1.20.4 yields null.
        for (Version v : values())
            if (compare(v.name, running) <= 0)
                found = v;
        return found;
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Missing parts count as 0 and parts compare as numbers, so 1.21 equals 1.21.0 and 1.9
            // sorts below 1.10. A part that is not a number throws NumberFormatException.
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0)
                return d;
        }
        return 0;
    }
}
