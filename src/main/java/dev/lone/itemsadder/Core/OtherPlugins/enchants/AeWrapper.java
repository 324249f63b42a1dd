/*
 * Entry points for AdvancedEnchantments custom enchantments: checking an enchant name, and
 * applying one at a level to a CustomItem. Both methods throw IllegalStateException on every call,
 * whatever the arguments.
 */
package dev.lone.itemsadder.Core.OtherPlugins.enchants;

import itemsadder.armorstand.CustomItem;

/**
 * Reaches the AdvancedEnchantments plugin. Only called when it is installed (Main.hasAdvancedEnchantments).
 */
public class AeWrapper {
    public static boolean isCustomEnchant(String name) {
        throw new IllegalStateException("AdvancedEnchantments has no API in this build");
    }

    public static void applyEnchant(CustomItem item, String name, int level) {
        throw new IllegalStateException("AdvancedEnchantments has no API in this build");
    }
}
