// Stand-in for the Bukkit API's entity types.
package org.bukkit.entity;

/**
 * Holds only some of Bukkit's entity types, so valueOf fails for others such as ENDERMAN.
 */
public enum EntityType {
    PLAYER, ZOMBIE, SKELETON, CREEPER, SPIDER, COW, PIG, SHEEP, CHICKEN, HORSE, WOLF, VILLAGER, ARMOR_STAND,
    ITEM_FRAME, ITEM_DISPLAY, AREA_EFFECT_CLOUD, ITEM, FISHING_BOBBER
}
