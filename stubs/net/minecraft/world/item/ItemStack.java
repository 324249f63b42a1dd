// Stand-in for the server's item stack: an item, a count, data components and enchantments
// (added with a(Enchantment, int) in 1.20.6 and a(Holder, int) in 1.21).
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.enchantment.Enchantment;

public class ItemStack {
    private final Item item;
    private final int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    @SuppressWarnings("unchecked")
    public <T> T b(DataComponentType<? super T> type, T value) {
        return (T) components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T c(DataComponentType<? extends T> type) {
        return (T) components.remove(type);
    }

    /**
     * Overwrites any earlier level; the server keeps the higher of the two levels and stores
     * enchantments in an item data component.
     */
    public void a(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    public void a(Holder<Enchantment> enchantment, int level) {
        a(enchantment.a(), level);
    }

    @Override
    public String toString() {
        return item + " x" + count + (components.isEmpty() ? "" : " " + components)
                + (enchantments.isEmpty() ? "" : " enchantments " + enchantments);
    }
}
