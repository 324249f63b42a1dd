/*
 * Causes for hiding a HUD, kept per player by HudVisibility.
 */
package dev.lone.itemsadder;

/**
 * Why a HUD or one of its elements is hidden for a player.
 */
public enum HudTrigger {
    TRIGGERS, COMMANDS
}
