/*
 * A global map from "namespace:id" to a three-element colour array; a later register for the same
 * id replaces the earlier array.
 */
package itemsadder.armorstand;

import java.util.HashMap;
import java.util.Map;

/**
 * The tints of liquids and foliages by namespaced id: liquid, foliage and a third colour, -1 when unset.
 */
public class TintRegistry {
    public static final Map<String, int[]> tints = new HashMap<>();

    public static void register(String namespace, String id, int liquidColor, int foliageColor, int third) {
        // The array order is fixed, so readers index it as 0 liquid, 1 foliage, 2 the third
        // colour.
        tints.put(namespace + ":" + id, new int[] { liquidColor, foliageColor, third });
    }
}
