/*
 * Reports an MMOItems-backed item instead of building it. A missing type or id is skipped
 * silently; otherwise one error line names the type:id pair and the item's namespaced id.
 */
package dev.lone.itemsadder.Core.OtherPlugins.mmoitems;

import itemsadder.armorstand.CustomItem;
import itemsadder.armorstand.Logger;

/**
 * Builds an item from an MMOItems item. MMOItems is not part of this build, so a configured one is reported.
 */
public class MmoItemsHook {
    public static void injectMmoItem(CustomItem item, String type, String id, boolean useMmoDisplayName) {
        if (type == null || id == null)
            return;
        Logger.error("MMOItems is not installed: mmoitem " + type + ":" + id + " ignored for item '" + item.getNamespacedID() + "'");
    }
}
