/*
 * link takes the CoreManager registry, and its empty body changes nothing when it is called.
 */
package itemsadder.armorstand;

/**
 * An item's behaviours or events. The parts that act on them are not in this build, so linking them to the
 * loaded items has nothing to resolve yet.
 */
public class ItemLinks {
    public void link(CoreManager registry) {
    }
}
