package itemsadder.armorstand;

/**
 * A HUD that can be shown to players.
 */
public abstract class HudElement {
}
