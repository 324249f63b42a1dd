/*
 * Holds one seed result's amount range, chance and fortune flag as fixed values. The item is set
 * later through setItemStack.
 */
package itemsadder.armorstand;

import org.bukkit.inventory.ItemStack;

/**
 * One result a grown seed drops: an amount between min and max with a chance in percent.
 */
public class SeedDrop {
    public final int minAmount;
    public final int maxAmount;
    public final float chance;
    public final boolean ignoreFortune;
    /**
     * Stays null until setItemStack is called, so getItemStack can return null before then.
     */
    private ItemStack itemStack;

    public SeedDrop(int minAmount, int maxAmount, float chance, boolean ignoreFortune) {
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
        this.chance = chance;
        this.ignoreFortune = ignoreFortune;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public void setItemStack(ItemStack itemStack) {
        this.itemStack = itemStack;
    }
}
