// Stand-in for the server's 3D vector.
package net.minecraft.world.phys;

public class Vec3D {
    public final double c;
    public final double d;
    public final double e;

    public Vec3D(double x, double y, double z) {
        this.c = x;
        this.d = y;
        this.e = z;
    }
}
