/*
 * Builds one configured item around a single ItemStack that it owns and an NItem tag wrapper over
 * that same stack, both created in the constructor. Meta changes follow one pattern: fetch the
 * meta, edit it, and write it back with setItemMeta, since Bukkit's getItemMeta hands out a copy.
 * Tag changes go through the wrapper instead. Settings the stack does not hold, such as
 * durability, enchants and usages, wait in fields until refresh, refreshEnchantments and
 * refreshUsages push them onto the stack.
 */
package itemsadder.armorstand;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import dev.lone.LoneLibs.chat.Comp;
import lonelibs.dev.lone.fastnbt.nms.nbt.NItem;
import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * A custom item of a content file: its item stack, which the setters change, and its settings kept beside it.
 */
public class CustomItem {
    public boolean template;
    public String variantOf;
    public Material cropBlock;
    public boolean canBeRecolored;
    /**
     * Fixed once in the constructor as namespace:id, for example ns:ruby.
     */
    public final String lookupKey;
    public final ItemLinks behaviours = new ItemLinks();
    public final ItemLinks events = new ItemLinks();
    private final ConfigFile configFile;
    private final String namespace;
    private final String id;
    private final ItemStack itemStack;
    private final NItem nbt;
    private Settings settings;
    /**
     * Null on items built with the plain constructor; refresh writes durability tags only when
     * this is set.
     */
    private Integer maxDurability;
    private Integer durability;
    private boolean disappearWhenBroken;
    private boolean unbreakable;
    private boolean generate;
    private String modelPath;
    private String parent;
    private List<String> textures;
    private String permission;
    private String allActionsPermission;
    private int cooldown;
    private CooldownDisplay cooldownIndicator;
    private final Map<String, String> neededPlayerStats = new HashMap<>();
    private String glowColor;
    private boolean showDropName;
    /**
     * Empty by default, so refreshEnchantments adds nothing until setEnchants is called.
     */
    private Map<Enchantment, Integer> enchants = Map.of();
    private Integer maxStackSize;
    private boolean fireResistant;
    private boolean hideTooltip;
    private int repairCost;
    private Boolean glint;
    /**
     * Both counters start at -1, so refreshUsages on an item whose usages were never set writes a
     * Usages tag of -1.
     */
    private int maxUsages = -1;
    private int usages = -1;
    private Object executableItem;
    private boolean blockAllEnchants;
    private List<Enchantment> blockedEnchants = List.of();
    private final List<CustomItem> variants = new ArrayList<>();

    public CustomItem(boolean template, ConfigFile configFile, String namespace, String id, Material material) {
        this.template = template;
        this.configFile = configFile;
        this.namespace = namespace;
        this.id = id;
        this.itemStack = new ItemStack(material);
        this.nbt = new NItem(itemStack);
        // Must come after namespace and id are assigned, since getNamespacedID reads them.
        this.lookupKey = getNamespacedID();
    }

    public CustomItem(boolean template, ConfigFile configFile, String namespace, String id, Material material, int maxDurability, int durability, boolean disappearWhenBroken, boolean unbreakable) {
        // Runs the plain constructor first, so the stack and the tag wrapper exist before the
        // durability fields are set.
        this(template, configFile, namespace, id, material);
        this.maxDurability = maxDurability;
        this.durability = durability;
        this.disappearWhenBroken = disappearWhenBroken;
        this.unbreakable = unbreakable;
    }

    /** Marks the finished item's stack with its namespace and id. */
    public static void postProcess(CustomItem item) {
        // Map.of rejects null values, so namespace and id must both be non-null here.
        item.nbt.set("custom_item", Map.of("namespace", item.namespace, "id", item.id));
    }

    /** Writes the attribute modifiers of a slot as lore, as the client would show them. */
    public static void applyAttributesLore(CustomItem item, ItemSlot slot) {
        ItemMeta meta = item.getItemMeta();
        // Starts from the existing lore so the attribute block is appended below it; the blank
        // line separates the two.
        List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<>();
        lore.add("");
        lore.add("\u00a77When " + slot.label + ":");
        meta.getAttributeModifiers().asMap().forEach((attribute, modifiers) -> {
            // The shown total adds a base of 1 for attack damage and 4 for attack speed; every
            // other attribute adds 0.
            double base = attribute == Attribute.GENERIC_ATTACK_DAMAGE ? 1 : attribute == Attribute.GENERIC_ATTACK_SPEED ? 4 : 0;
            double sum = modifiers.stream().filter(m -> m.getSlot() == slot.equipment).mapToDouble(AttributeModifier::getAmount).sum();
            // Turns the enum name into a label: GENERIC_ATTACK_DAMAGE drops its first segment to
            // give ATTACK_DAMAGE, then each word is capitalised, giving Attack Damage.
            String name = Arrays.stream(attribute.name().substring(attribute.name().indexOf('_') + 1).toLowerCase().split("_")).map(w -> Character.toUpperCase(w.charAt(0)) + w.substring(1)).collect(Collectors.joining(" "));
            // Only attributes with a modifier in this slot get a line. With a base, the total is
            // shown in dark green after a space, as in 7 Attack Damage for a +6 damage modifier.
            // Without a base, it is shown in blue with a plus, as in +0.1 Movement Speed. The
            // format keeps at most two decimals.
            if (modifiers.stream().anyMatch(m -> m.getSlot() == slot.equipment))
                lore.add((base > 0 ? "\u00a72 " : "\u00a79+") + new DecimalFormat("#.##").format(base + sum) + " " + name);
        });
        meta.setLore(lore);
        // Writing the meta back is required, since getItemMeta returned a copy.
        item.setItemMeta(meta);
    }

    public String getNamespace() {
        return namespace;
    }

    public String getId() {
        return id;
    }

    public String getNamespacedID() {
        return namespace + ":" + id;
    }

    public ConfigFile getConfigFile() {
        return configFile;
    }

    public Settings getSettings() {
        return settings;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public void setVariantOf(String variantOf) {
        this.variantOf = variantOf;
    }

    public void setTemplate(boolean template) {
        this.template = template;
    }

    public Material getType() {
        return itemStack.getType();
    }

    /** A copy of the item's stack. */
    public ItemStack getItemStack() {
        // Cloned, so callers may change the returned stack without touching this item's own.
        return itemStack.clone();
    }

    /**
     * Bukkit returns a copy of the meta; edits stick only after they are passed to setItemMeta.
     */
    public ItemMeta getItemMeta() {
        return itemStack.getItemMeta();
    }

    public void setItemMeta(ItemMeta meta) {
        itemStack.setItemMeta(meta);
    }

    public NItem getNbt() {
        return nbt;
    }

    public void injectNbt(String snbt) {
        nbt.merge(snbt);
    }

    /** Writes the durability, kept beside the stack, into the stack's tags. */
    public void refresh() {
        if (maxDurability != null) {
            // Tags are written only for items given a maximum, that is, those built with the
            // durability constructor.
            nbt.setInt("CustomDurability", durability);
            nbt.setInt("MaxCustomDurability", maxDurability);
            // The vanilla bar is scaled to the custom ratio: with a vanilla max of 250, durability
            // 40 of 100 gives 250 - 40*250/100 = 150 damage. The long product keeps large values
            // from overflowing an int, and maxDurability must not be zero. A material whose
            // vanilla durability is 0 gets no Damage tag.
            int vanillaMax = getType().getMaxDurability();
            if (vanillaMax > 0)
                nbt.setInt("Damage", vanillaMax - (int) ((long) durability * vanillaMax / maxDurability));
        }
        // The Unbreakable tag is written only when the setting is true; a false setting leaves any
        // existing tag as it is.
        if (unbreakable)
            nbt.setInt("Unbreakable", 1);
    }

    public Integer getMaxDurability() {
        return maxDurability;
    }

    public Integer getDurability() {
        return durability;
    }

    public void setGenerate(boolean generate) {
        this.generate = generate;
    }

    public String getModelPath() {
        return modelPath;
    }

    public void setModelPath(String modelPath) {
        this.modelPath = modelPath;
    }

    public List<String> getTextures() {
        return textures;
    }

    public void setTextures(List<String> textures) {
        this.textures = textures;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setCooldown(int cooldown) {
        this.cooldown = cooldown;
    }

    public void setCooldownIndicator(CooldownDisplay cooldownIndicator) {
        this.cooldownIndicator = cooldownIndicator;
    }

    public void setAllActionsPermission(String allActionsPermission) {
        this.allActionsPermission = allActionsPermission;
    }

    public void addNeededPlayerStat(String stat, String value) {
        neededPlayerStats.put(stat, value);
    }

    public void setGlowColor(String glowColor) {
        this.glowColor = glowColor;
    }

    public void setShowDropName(boolean showDropName) {
        this.showDropName = showDropName;
    }

    public void addUnsafeEnchantments(Map<Enchantment, Integer> enchantments) {
        ItemMeta meta = getItemMeta();
        // The true flag lets levels go past the vanilla maximum, for example sharpness 10. An
        // enchantment already on the stack takes the new level.
        enchantments.forEach((e, level) -> meta.addEnchant(e, level, true));
        setItemMeta(meta);
    }

    public void setEnchants(Map<Enchantment, Integer> enchants) {
        this.enchants = enchants;
    }

    /** Puts the configured enchants back on the stack. */
    public void refreshEnchantments() {
        // Re-adds the stored enchants to the current meta; with the default empty map nothing
        // changes.
        addUnsafeEnchantments(enchants);
    }

    public void setItemFlags(Set<ItemFlag> flags) {
        ItemMeta meta = getItemMeta();
        // Flags are only ever added here, so the stack keeps every flag set so far.
        meta.addItemFlags(flags.toArray(new ItemFlag[0]));
        setItemMeta(meta);
    }

    public boolean hasItemFlag(ItemFlag flag) {
        return getItemMeta().hasItemFlag(flag);
    }

    public void addItemFlag(ItemFlag flag) {
        setItemFlags(Set.of(flag));
    }

    /** A modifier of an attribute such as attackDamage or attack_speed, in a slot such as mainhand. */
    public void addAttributeModifier(String attributeKey, String slotKey, double amount, String operation) {
        // Normalises the key: camel case gets underscores and a leading generic. or player. is
        // cut. So attackDamage and generic.attack_damage both become ATTACK_DAMAGE once getEnum
        // upper-cases them.
        String name = attributeKey.replaceAll("([a-z])([A-Z])", "$1_$2").replaceFirst("^(generic|player)\\.", "");
        // Tries GENERIC_ first and falls back to PLAYER_. The PLAYER_ lookup always runs, since it
        // is evaluated as the default argument.
        Attribute attribute = EnumUtils.getEnum("GENERIC_" + name, Attribute.class, EnumUtils.getEnum("PLAYER_" + name, Attribute.class, null));
        ItemSlot slot = ItemSlot.fromString(slotKey);
        // An unknown attribute or slot is logged with the file path and skipped, leaving the meta
        // untouched.
        if (attribute == null || slot == null) {
            Logger.error("Unknown attribute modifier '" + slotKey + "." + attributeKey + "' for item '" + getNamespacedID() + "'. File: " + configFile.getFilePath());
            return;
        }
        // Any operation name other than the two listed, such as add, becomes ADD_NUMBER.
        AttributeModifier.Operation op = switch (operation.toLowerCase()) {
            case "multiply_base" -> AttributeModifier.Operation.ADD_SCALAR;
            case "multiply" -> AttributeModifier.Operation.MULTIPLY_SCALAR_1;
            default -> AttributeModifier.Operation.ADD_NUMBER;
        };
        ItemMeta meta = getItemMeta();
        // Each call adds a new modifier with a random UUID, so two calls with the same values
        // stack two modifiers.
        meta.addAttributeModifier(attribute, new AttributeModifier(UUID.randomUUID(), attributeKey, amount, op, slot.equipment));
        setItemMeta(meta);
    }

    public void setMaxStackSize(Integer maxStackSize) {
        this.maxStackSize = maxStackSize;
    }

    public void setFireResistant(boolean fireResistant) {
        this.fireResistant = fireResistant;
    }

    public void setHideTooltip(boolean hideTooltip) {
        this.hideTooltip = hideTooltip;
    }

    public void setRepairCost(int repairCost) {
        this.repairCost = repairCost;
    }

    public void setGlint(Boolean glint) {
        this.glint = glint;
    }

    public void setMaxUsages(int maxUsages) {
        this.maxUsages = maxUsages;
    }

    public void setUsages(int usages) {
        this.usages = usages;
    }

    public void refreshUsages() {
        // Writes the stored count as it is, -1 if setUsages was never called.
        nbt.setInt("Usages", usages);
    }

    public void setDisplayName(Component name) {
        ItemMeta meta = getItemMeta();
        meta.setDisplayName(Comp.legacy(name));
        setItemMeta(meta);
    }

    public void setExecutableItem(Object executableItem) {
        this.executableItem = executableItem;
    }

    public boolean hasCustomModelData() {
        return getItemMeta().hasCustomModelData();
    }

    public int getCustomModelData() {
        return getItemMeta().getCustomModelData();
    }

    public void setCustomModelData(int customModelData) {
        nbt.setInt("CustomModelData", customModelData);
    }

    public void setBlockAllEnchants(boolean blockAllEnchants) {
        this.blockAllEnchants = blockAllEnchants;
    }

    public void setBlockedEnchants(List<Enchantment> blockedEnchants) {
        this.blockedEnchants = blockedEnchants;
    }

    public Collection<CustomItem> getVariants() {
        // The live list, so variants added later by addVariant appear in it.
        return variants;
    }

    public void addVariant(CoreManager registry, CustomItem variant) {
        variants.add(variant);
    }
}
