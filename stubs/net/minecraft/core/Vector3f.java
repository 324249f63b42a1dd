// Stand-in for the server's rotations value (armor stand poses).
package net.minecraft.core;

/**
 * Kept as given; the server reduces each angle modulo 360.
 */
public class Vector3f {
    private final float x;
    private final float y;
    private final float z;

    public Vector3f(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float b() {
        return x;
    }

    public float c() {
        return y;
    }

    public float d() {
        return z;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
