// Stand-in for the Bukkit API's ItemMeta: display name, lore, custom model data, enchantments, flags, attribute
// modifiers and food of an item, and the item's other NBT tags.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;

import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.components.FoodComponent;

public class ItemMeta implements Cloneable, Damageable {
    private String displayName;
    private List<String> lore;
    private Integer customModelData;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private Multimap<Attribute, AttributeModifier> attributes = LinkedHashMultimap.create();
    private FoodComponent food;
    private Map<String, Object> tags = new LinkedHashMap<>();
    private int damage;

    /** A fresh meta of the kind the material's items have. */
    public static ItemMeta forType(Material type) {
        if (type == Material.POTION || type == Material.SPLASH_POTION || type == Material.LINGERING_POTION)
            return new PotionMeta();
        if (type == Material.LEATHER_HORSE_ARMOR || type.name().startsWith("LEATHER_"))
            return new LeatherArmorMeta();
        if (type == Material.WRITTEN_BOOK || type == Material.WRITABLE_BOOK)
            return new BookMeta();
        if (type == Material.PLAYER_HEAD)
            return new SkullMeta();
        // Every other material, AIR included, gets a plain ItemMeta here; Bukkit has more kinds of
        // meta and gives null for AIR.
        return new ItemMeta();
    }

    public boolean hasDisplayName() {
        return displayName != null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        this.displayName = name;
    }

    public boolean hasLore() {
        return lore != null;
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    public boolean hasCustomModelData() {
        return customModelData != null;
    }

    public int getCustomModelData() {
        // Unset data gives 0 here, unlike Bukkit, which throws unless hasCustomModelData is true.
        return customModelData == null ? 0 : customModelData;
    }

    public void setCustomModelData(Integer data) {
        this.customModelData = data;
    }

    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        // The restriction flag is ignored and every level is stored; Bukkit stores a level outside
        // the enchantment's range only when told to ignore the restriction, and otherwise returns
        // false.
        return !Objects.equals(enchants.put(ench, level), level);
    }

    public Map<Enchantment, Integer> getEnchants() {
        return new LinkedHashMap<>(enchants);
    }

    public void addItemFlags(ItemFlag... itemFlags) {
        flags.addAll(Arrays.asList(itemFlags));
    }

    public boolean hasItemFlag(ItemFlag flag) {
        return flags.contains(flag);
    }

    public Set<ItemFlag> getItemFlags() {
        return EnumSet.copyOf(flags);
    }

    public boolean addAttributeModifier(Attribute attribute, AttributeModifier modifier) {
        return attributes.put(attribute, modifier);
    }

    public Multimap<Attribute, AttributeModifier> getAttributeModifiers() {
        // Empty when none are set; Bukkit returns null then.
        return LinkedHashMultimap.create(attributes);
    }

    public FoodComponent getFood() {
        return food == null ? new FoodComponent() : food.clone();
    }

    public void setFood(FoodComponent food) {
        this.food = food == null ? null : food.clone();
    }

    /** Stand-in for the NBT tags CraftBukkit keeps beside the meta: this meta's own map. */
    public Map<String, Object> getUnhandledTags() {
        return tags;
    }

    @Override
    public int getDamage() {
        return damage;
    }

    @Override
    public void setDamage(int damage) {
        this.damage = damage;
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.lore = lore == null ? null : new ArrayList<>(lore);
            copy.enchants = new LinkedHashMap<>(enchants);
            copy.flags = EnumSet.copyOf(getItemFlags());
            copy.attributes = getAttributeModifiers();
            copy.food = food == null ? null : food.clone();
            copy.tags = new LinkedHashMap<>(tags);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemMeta m && m.getClass() == getClass() && Objects.equals(m.displayName, displayName)
                && Objects.equals(m.lore, lore) && Objects.equals(m.customModelData, customModelData)
                && m.enchants.equals(enchants) && m.flags.equals(flags) && m.attributes.equals(attributes)
                && Objects.equals(m.food, food) && m.tags.equals(tags)
                && m.damage == damage;
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, customModelData, enchants, damage);
    }

    @Override
    public String toString() {
        return "{" + (displayName == null ? "" : "name=" + displayName) + (lore == null ? "" : " lore=" + lore)
                + (customModelData == null ? "" : " model=" + customModelData)
                + (enchants.isEmpty() ? "" : " enchants=" + enchants) + (flags.isEmpty() ? "" : " flags=" + flags)
                + (tags.isEmpty() ? "" : " tags=" + tags)
                + (damage == 0 ? "" : " damage=" + damage) + "}";
    }
}
