/*
 * getExecutableItem throws IllegalStateException for any id, null included, and never returns a
 * value.
 */
package dev.lone.itemsadder.Core.OtherPlugins.ExecutableItems;

/**
 * Reaches the ExecutableItems plugin. Only called when it is installed (Main.hasExecutableItems).
 */
public class ExecutableItemsHook {
    public static Object getExecutableItem(String id) {
        throw new IllegalStateException("ExecutableItems has no API in this build");
    }
}
