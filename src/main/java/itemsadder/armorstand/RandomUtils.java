package itemsadder.armorstand;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Random numbers.
 */
public class RandomUtils {
    /** A random int from a to b, both included. */
    public static int nextInt(int a, int b) {
        return ThreadLocalRandom.current().nextInt(a, b + 1);
    }
}
