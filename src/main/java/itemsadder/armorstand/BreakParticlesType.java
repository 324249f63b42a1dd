/*
 * The two sources a custom block's break particles can be drawn from, stored as
 * CustomBlock.breakParticlesType.
 */
package itemsadder.armorstand;

/**
 * Where a custom block's break particles come from: a vanilla block or the item's own texture.
 */
public enum BreakParticlesType {
    VANILLA, ITEM
}
