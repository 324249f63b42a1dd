/*
 * Builds strings of private-use glyphs that a resource pack font draws as spaces or markers. shift
 * composes any pixel offset from power-of-two glyphs, and offsetText wraps text in a shift and its
 * opposite.
 */
package itemsadder.armorstand;

import java.util.Map;

/**
 * Text for the resource pack's fonts: invisible markers and pixel shifts.
 */
public class TextUtils {
    /** Zero-width characters the plugin puts into its own packets; marker 1 marks the HUD's action bar. */
    public static final Map<Integer, String> markers = Map.of(1, "\uF8F1");

    /**
     * Space glyphs moving the cursor by px pixels: U+F801..U+F808 go left by 1, 2, 4 .. 128, U+F821..U+F828 right.
     */
    public static String shift(int px) {
        // Negative offsets use the left range above U+F800; zero or positive offsets use the right
        // range above U+F820.
        char base = px < 0 ? '\uF800' : '\uF820';
        StringBuilder sb = new StringBuilder();
        int n = Math.abs(px);
        // Whole 128-pixel steps come first, then the remainder's bits from 64 down to 1. For
        // example, 200 gives base+8 for 128, then base+7 for 64 and base+4 for 8; 0 gives an empty
        // string.
        for (; n >= 128; n -= 128)
            sb.append((char) (base + 8));
        for (int bit = 6; bit >= 0; bit--)
            if ((n & (1 << bit)) != 0)
                sb.append((char) (base + bit + 1));
        return sb.toString();
    }

    /** Draws text px pixels to the right without changing where the following text starts. */
    public static String offsetText(String text, int px) {
        // Shifting right, drawing the text, then shifting back by the same amount moves the cursor
        // on by only the text's own width.
        return px == 0 ? text : shift(px) + text + shift(-px);
    }
}
