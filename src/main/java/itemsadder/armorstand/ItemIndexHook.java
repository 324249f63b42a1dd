/*
 * Gives other code one static map of registered items, sorted by namespaced id, which register
 * fills.
 */
package itemsadder.armorstand;

import java.util.Map;
import java.util.TreeMap;

/**
 * When enabled in config.yml, keeps an index of the loaded items by namespaced id, sorted, for other plugins.
 */
public class ItemIndexHook {
    /**
     * TreeMap keeps its keys in String order, so iteration runs alphabetically by namespaced id.
     */
    public static final Map<String, CustomItem> index = new TreeMap<>();

    public static void register(CustomItem item) {
        // An id that is already present is replaced, so the map holds one item per id.
        index.put(item.getNamespacedID(), item);
    }
}
