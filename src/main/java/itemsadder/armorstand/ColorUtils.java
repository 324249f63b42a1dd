/*
 * Searches outward from a colour for the nearest free neighbour. It tries distance 1 up to 8; at
 * each distance it tries blue, then green, then red, adding before subtracting.
 */
package itemsadder.armorstand;

import java.util.Map;

/**
 * Colour searches.
 */
public class ColorUtils {
    /** The nearest colour to rgb (one channel moved by up to 8) that is not a key of taken, or null. */
    public static Integer findFreeSimilarColor(int rgb, Map<Integer, ?> taken) {
        for (int d = 1; d <= 8; d++) {
            for (int shift = 0; shift <= 16; shift += 8) {
                for (int step : new int[] { d, -d }) {
                    int channel = (rgb >> shift & 0xFF) + step;
                    // Example: rgb 0x102030 with d 1 and shift 0 gives channel 0x31 and colour
                    // 0x102031. A channel that leaves the byte range, such as 256, is rejected by
                    // the check below.
                    int color = rgb & ~(0xFF << shift) | channel << shift;
                    if (channel >= 0 && channel <= 255 && !taken.containsKey(color))
                        return color;
                }
            }
        }
        return null;
    }
}
