/*
 * Only air blocks are rejected; every other material counts as supported.
 */
package itemsadder.armorstand;

import org.bukkit.block.Block;

/**
 * Block checks.
 */
public class BlockUtils {
    /** Whether the block may get custom break drops. */
    public static boolean isSupported(Block block) {
        return !block.getType().isAir();
    }
}
