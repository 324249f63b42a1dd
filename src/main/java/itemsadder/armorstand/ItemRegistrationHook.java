/*
 * Keeps one static list that register appends to, in the order items register.
 */
package itemsadder.armorstand;

import java.util.ArrayList;
import java.util.List;

/**
 * When enabled in config.yml, keeps every loaded item, in load order, for other plugins.
 */
public class ItemRegistrationHook {
    public static final List<CustomItem> items = new ArrayList<>();

    public static void register(CustomItem item) {
        // Duplicates are kept, so registering one item twice lists it twice.
        items.add(item);
    }
}
