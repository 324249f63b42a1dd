/*
 * The four display modes that CooldownDisplay can pair with its settings.
 */
package itemsadder.armorstand;

/**
 * How a player is shown that an item's actions are cooling down.
 */
public enum CooldownIndicator {
    HIDDEN, TITLE, HUD, BOSSBAR
}
