package itemsadder.armorstand;

/**
 * A HUD showing a value up to a maximum.
 */
public abstract class ItemHudElement extends HudElement {
    public abstract Float getMaxValue();
}
