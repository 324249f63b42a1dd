// Stand-in for the server's item type.
package net.minecraft.world.item;

public class Item implements IMaterial {
    private final String name;

    public Item(String name) {
        this.name = name;
    }

    @Override
    public Item asItem() {
        return this;
    }

    @Override
    public String toString() {
        return name;
    }
}
