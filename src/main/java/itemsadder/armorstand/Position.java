/*
 * Mutable x, y and z coordinates. copy gives a separate object, so a snapshot is not changed by
 * later writes to the original.
 */
package itemsadder.armorstand;

/**
 * A tracked entity position.
 */
public class Position {
    public double x;
    public double y;
    public double z;

    public Position(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Position copy() {
        return new Position(x, y, z);
    }
}
