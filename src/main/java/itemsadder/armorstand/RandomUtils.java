package itemsadder.armorstand;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Random values.
 */
public final class RandomUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    private RandomUtils() {
    }

    /** Random letters and digits, min to max long. */
    public static String randomString(int min, int max) {
        ThreadLocalRandom r = ThreadLocalRandom.current();
        StringBuilder s = new StringBuilder();
        for (int n = r.nextInt(min, max + 1); n > 0; n--)
            s.append(CHARS.charAt(r.nextInt(CHARS.length())));
        return s.toString();
    }
}
