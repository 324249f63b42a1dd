/*
 * Lists the placement kinds of custom blocks, each with its highest allowed block id.
 */
package itemsadder.armorstand;

/**
 * How a custom block is placed in the world, with the highest block id each kind has room for (the free states
 * of the vanilla block it reuses).
 */
public enum BlockType {
    /**
     * TILE is effectively unbounded.
     */
    REAL(189), REAL_NOTE(750), REAL_TRANSPARENT(63), REAL_WIRE(127), TILE(Integer.MAX_VALUE), FIRE(15);

    public final int maxId;

    BlockType(int maxId) {
        this.maxId = maxId;
    }
}
