/*
 * Static helpers over one shared Random: inclusive int ranges, random strings, lenient int
 * parsing, and colour parsing that returns -1 on failure.
 */
package itemsadder.armorstand;

import java.util.Random;

import org.bukkit.Color;

/**
 * Random numbers, and the number and colour parsing of the content files.
 */
public class RandomUtils {
    private static final Random random = new Random();

    /** A random int from min to max, both included. */
    public static int nextInt(int min, int max) {
        // nextInt(2, 5) is 2 + nextInt(4), so one of 2 to 5. A max below the min makes the bound
        // non-positive and throws IllegalArgumentException.
        return min + random.nextInt(max - min + 1);
    }

    /** Random letters and digits, min to max long. */
    public static String randomString(int min, int max) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        // The length is drawn once, and then each position picks any of the 36 characters with
        // equal chance.
        for (int n = nextInt(min, max); n > 0; n--)
            sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    public static boolean isInteger(String s) {
        try {
            // null also lands in the catch and gives false.
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static int parseIntOr(String s, int def) {
        // The string is parsed twice, once to test it and once for the value.
        return isInteger(s) ? Integer.parseInt(s) : def;
    }

    /** RGB of "#RRGGBB", "RRGGBB", "r,g,b" or a colour name such as WHITE; -1 when it is none of these. */
    public static int parseColorInt(String s) {
        // -1 can mark failure because valid RGB values run from 0 to 0xFFFFFF.
        if (s == null)
            return -1;
        s = s.trim();
        try {
            if (s.matches("#?[0-9a-fA-F]{6}"))
                return Integer.parseInt(s.replace("#", ""), 16);
            // "255, 128, 0" splits into three parts. A part that is not a number, or is outside 0
            // to 255, throws and is caught below as -1.
            String[] rgb = s.split(" *, *");
            if (rgb.length == 3)
                return Color.fromRGB(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])).asRGB();
            // Any other text is uppercased and looked up as a static field of Color, and a missing
            // field gives -1.
            return ((Color) Color.class.getField(s.toUpperCase()).get(null)).asRGB();
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            return -1;
        }
    }

    public static Color parseColor(String s) {
        int rgb = parseColorInt(s);
        return rgb == -1 ? null : Color.fromRGB(rgb);
    }

    public static Color toColor(int rgb) {
        // Color.fromRGB rejects negatives, -1 included, and values above 0xFFFFFF, so check
        // parseColorInt's result first.
        return Color.fromRGB(rgb);
    }

    /** The form parseColorInt reads back. */
    public static String toColorString(int rgb) {
        // Pads to six uppercase hex digits, so 0x00FF00 gives "#00FF00".
        return String.format("#%06X", rgb);
    }
}
