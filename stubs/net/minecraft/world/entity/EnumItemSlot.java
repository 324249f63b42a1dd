// Stand-in for the server's equipment slots, looked up by name.
package net.minecraft.world.entity;

public enum EnumItemSlot {
    a("mainhand"), b("offhand"), c("feet"), d("legs"), e("chest"), f("head"), g("body");

    private final String name;

    EnumItemSlot(String name) {
        this.name = name;
    }

    public static EnumItemSlot a(String name) {
        for (EnumItemSlot slot : values())
            if (slot.name.equals(name))
                return slot;
        throw new IllegalArgumentException("Invalid slot '" + name + "'");
    }

    @Override
    public String toString() {
        return name;
    }
}
