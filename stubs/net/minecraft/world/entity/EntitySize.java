// Stand-in for the server's entity dimensions.
package net.minecraft.world.entity;

public class EntitySize {
    private final float height;

    /**
     * The width is dropped here; the server's size keeps it.
     */
    public EntitySize(float width, float height) {
        this.height = height;
    }

    public float b() {
        return height;
    }
}
