// Stand-in for the server's entity type: a name and dimensions.
package net.minecraft.world.entity;

public class EntityTypes<T extends Entity> {
    private final String name;
    private final EntitySize size;

    public EntityTypes(String name, float width, float height) {
        this.name = name;
        this.size = new EntitySize(width, height);
    }

    public EntitySize n() {
        return size;
    }

    @Override
    public String toString() {
        return name;
    }
}
