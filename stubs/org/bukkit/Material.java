// Stand-in for the Bukkit API's Material: a plain set of materials with their block, item, food and
// durability traits.
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR(T.BLOCK),
    STONE(T.BLOCK | T.ITEM),
    DIRT(T.BLOCK | T.ITEM),
    GRASS_BLOCK(T.BLOCK | T.ITEM),
    COBBLESTONE(T.BLOCK | T.ITEM),
    OAK_LOG(T.BLOCK | T.ITEM),
    OAK_PLANKS(T.BLOCK | T.ITEM),
    SAND(T.BLOCK | T.ITEM),
    GRAVEL(T.BLOCK | T.ITEM),
    GLASS(T.BLOCK | T.ITEM),
    DIAMOND_ORE(T.BLOCK | T.ITEM),
    IRON_ORE(T.BLOCK | T.ITEM),
    COAL_ORE(T.BLOCK | T.ITEM),
    DEEPSLATE(T.BLOCK | T.ITEM),
    FARMLAND(T.BLOCK | T.ITEM),
    NOTE_BLOCK(T.BLOCK | T.ITEM),
    MUSHROOM_STEM(T.BLOCK | T.ITEM),
    BROWN_MUSHROOM_BLOCK(T.BLOCK | T.ITEM),
    RED_MUSHROOM_BLOCK(T.BLOCK | T.ITEM),
    CHORUS_PLANT(T.BLOCK | T.ITEM),
    FURNACE(T.BLOCK | T.ITEM),
    BLAST_FURNACE(T.BLOCK | T.ITEM),
    SMOKER(T.BLOCK | T.ITEM),
    CAMPFIRE(T.BLOCK | T.ITEM),
    CRAFTING_TABLE(T.BLOCK | T.ITEM),
    ANVIL(T.BLOCK | T.ITEM),
    SMITHING_TABLE(T.BLOCK | T.ITEM),
    SPAWNER(T.BLOCK | T.ITEM),
    TORCH(T.BLOCK | T.ITEM),
    PUMPKIN(T.BLOCK | T.ITEM),
    MELON(T.BLOCK | T.ITEM),
    OAK_LEAVES(T.BLOCK | T.ITEM),
    BIRCH_LEAVES(T.BLOCK | T.ITEM),
    HAY_BLOCK(T.BLOCK | T.ITEM),
    SUGAR_CANE(T.BLOCK | T.ITEM),
    PLAYER_HEAD(T.BLOCK | T.ITEM),
    KELP(T.BLOCK | T.ITEM),
    WATER(T.BLOCK),
    LAVA(T.BLOCK),
    FIRE(T.BLOCK),
    SOUL_FIRE(T.BLOCK),
    TRIPWIRE(T.BLOCK),
    WHEAT(T.BLOCK),
    CARROTS(T.BLOCK),
    POTATOES(T.BLOCK),
    BEETROOTS(T.BLOCK),
    SWEET_BERRY_BUSH(T.BLOCK),
    STICK(T.ITEM),
    DIAMOND(T.ITEM),
    IRON_INGOT(T.ITEM),
    GOLD_INGOT(T.ITEM),
    EMERALD(T.ITEM),
    COAL(T.ITEM),
    NETHERITE_INGOT(T.ITEM),
    FLINT(T.ITEM),
    STRING(T.ITEM),
    PAPER(T.ITEM),
    BOOK(T.ITEM),
    WRITTEN_BOOK(T.ITEM),
    WRITABLE_BOOK(T.ITEM),
    ENCHANTED_BOOK(T.ITEM),
    POTION(T.ITEM),
    SPLASH_POTION(T.ITEM),
    LINGERING_POTION(T.ITEM),
    GLASS_BOTTLE(T.ITEM),
    ARROW(T.ITEM),
    WHEAT_SEEDS(T.ITEM),
    BEETROOT_SEEDS(T.ITEM),
    MELON_SEEDS(T.ITEM),
    PUMPKIN_SEEDS(T.ITEM),
    BONE(T.ITEM),
    GUNPOWDER(T.ITEM),
    LEATHER(T.ITEM),
    FEATHER(T.ITEM),
    EGG(T.ITEM),
    SUGAR(T.ITEM),
    BUCKET(T.ITEM),
    WATER_BUCKET(T.ITEM),
    LAVA_BUCKET(T.ITEM),
    MILK_BUCKET(T.ITEM),
    REDSTONE(T.ITEM),
    GLOWSTONE_DUST(T.ITEM),
    LEATHER_HORSE_ARMOR(T.ITEM),
    IRON_HORSE_ARMOR(T.ITEM),
    ARMOR_STAND(T.ITEM),
    ITEM_FRAME(T.ITEM),
    NAME_TAG(T.ITEM),
    SADDLE(T.ITEM),
    EXPERIENCE_BOTTLE(T.ITEM),
    NETHERITE_UPGRADE_SMITHING_TEMPLATE(T.ITEM),
    BONE_MEAL(T.ITEM),
    INK_SAC(T.ITEM),
    SLIME_BALL(T.ITEM),
    BLAZE_ROD(T.ITEM),
    ENDER_PEARL(T.ITEM),
    APPLE(T.ITEM | T.EDIBLE),
    BREAD(T.ITEM | T.EDIBLE),
    CARROT(T.ITEM | T.EDIBLE),
    POTATO(T.ITEM | T.EDIBLE),
    BAKED_POTATO(T.ITEM | T.EDIBLE),
    BEETROOT(T.ITEM | T.EDIBLE),
    COD(T.ITEM | T.EDIBLE),
    SALMON(T.ITEM | T.EDIBLE),
    TROPICAL_FISH(T.ITEM | T.EDIBLE),
    PUFFERFISH(T.ITEM | T.EDIBLE),
    COOKED_COD(T.ITEM | T.EDIBLE),
    COOKED_SALMON(T.ITEM | T.EDIBLE),
    BEEF(T.ITEM | T.EDIBLE),
    COOKED_BEEF(T.ITEM | T.EDIBLE),
    PORKCHOP(T.ITEM | T.EDIBLE),
    COOKED_PORKCHOP(T.ITEM | T.EDIBLE),
    CHICKEN(T.ITEM | T.EDIBLE),
    COOKED_CHICKEN(T.ITEM | T.EDIBLE),
    MUTTON(T.ITEM | T.EDIBLE),
    COOKED_MUTTON(T.ITEM | T.EDIBLE),
    ROTTEN_FLESH(T.ITEM | T.EDIBLE),
    MELON_SLICE(T.ITEM | T.EDIBLE),
    SWEET_BERRIES(T.ITEM | T.EDIBLE),
    GOLDEN_APPLE(T.ITEM | T.EDIBLE),
    COOKIE(T.ITEM | T.EDIBLE),
    WOODEN_SWORD(T.ITEM, 59),
    WOODEN_PICKAXE(T.ITEM, 59),
    WOODEN_AXE(T.ITEM, 59),
    WOODEN_SHOVEL(T.ITEM, 59),
    WOODEN_HOE(T.ITEM, 59),
    STONE_SWORD(T.ITEM, 131),
    STONE_PICKAXE(T.ITEM, 131),
    STONE_AXE(T.ITEM, 131),
    STONE_SHOVEL(T.ITEM, 131),
    STONE_HOE(T.ITEM, 131),
    IRON_SWORD(T.ITEM, 250),
    IRON_PICKAXE(T.ITEM, 250),
    IRON_AXE(T.ITEM, 250),
    IRON_SHOVEL(T.ITEM, 250),
    IRON_HOE(T.ITEM, 250),
    GOLDEN_SWORD(T.ITEM, 32),
    GOLDEN_PICKAXE(T.ITEM, 32),
    GOLDEN_AXE(T.ITEM, 32),
    GOLDEN_SHOVEL(T.ITEM, 32),
    GOLDEN_HOE(T.ITEM, 32),
    DIAMOND_SWORD(T.ITEM, 1561),
    DIAMOND_PICKAXE(T.ITEM, 1561),
    DIAMOND_AXE(T.ITEM, 1561),
    DIAMOND_SHOVEL(T.ITEM, 1561),
    DIAMOND_HOE(T.ITEM, 1561),
    NETHERITE_SWORD(T.ITEM, 2031),
    NETHERITE_PICKAXE(T.ITEM, 2031),
    NETHERITE_AXE(T.ITEM, 2031),
    NETHERITE_SHOVEL(T.ITEM, 2031),
    NETHERITE_HOE(T.ITEM, 2031),
    LEATHER_HELMET(T.ITEM, 55),
    LEATHER_CHESTPLATE(T.ITEM, 80),
    LEATHER_LEGGINGS(T.ITEM, 75),
    LEATHER_BOOTS(T.ITEM, 65),
    CHAINMAIL_HELMET(T.ITEM, 165),
    CHAINMAIL_CHESTPLATE(T.ITEM, 240),
    CHAINMAIL_LEGGINGS(T.ITEM, 225),
    CHAINMAIL_BOOTS(T.ITEM, 195),
    IRON_HELMET(T.ITEM, 165),
    IRON_CHESTPLATE(T.ITEM, 240),
    IRON_LEGGINGS(T.ITEM, 225),
    IRON_BOOTS(T.ITEM, 195),
    GOLDEN_HELMET(T.ITEM, 77),
    GOLDEN_CHESTPLATE(T.ITEM, 112),
    GOLDEN_LEGGINGS(T.ITEM, 105),
    GOLDEN_BOOTS(T.ITEM, 91),
    DIAMOND_HELMET(T.ITEM, 363),
    DIAMOND_CHESTPLATE(T.ITEM, 528),
    DIAMOND_LEGGINGS(T.ITEM, 495),
    DIAMOND_BOOTS(T.ITEM, 429),
    NETHERITE_HELMET(T.ITEM, 407),
    NETHERITE_CHESTPLATE(T.ITEM, 592),
    NETHERITE_LEGGINGS(T.ITEM, 555),
    NETHERITE_BOOTS(T.ITEM, 481),
    TURTLE_HELMET(T.ITEM, 275),
    BOW(T.ITEM, 384),
    CROSSBOW(T.ITEM, 465),
    FISHING_ROD(T.ITEM, 64),
    SHEARS(T.ITEM, 238),
    FLINT_AND_STEEL(T.ITEM, 64),
    TRIDENT(T.ITEM, 250),
    SHIELD(T.ITEM, 336),
    ELYTRA(T.ITEM, 432),
    CARROT_ON_A_STICK(T.ITEM, 25);

    private interface T {
        int BLOCK = 1;
        int ITEM = 2;
        int EDIBLE = 4;
    }

    private final int traits;
    private final short maxDurability;

    Material(int traits) {
        this(traits, 0);
    }

    Material(int traits, int maxDurability) {
        this.traits = traits;
        this.maxDurability = (short) maxDurability;
    }

    public boolean isBlock() {
        return (traits & T.BLOCK) != 0;
    }

    public boolean isItem() {
        return (traits & T.ITEM) != 0;
    }

    public boolean isEdible() {
        return (traits & T.EDIBLE) != 0;
    }

    public boolean isAir() {
        return this == AIR;
    }

    public short getMaxDurability() {
        return maxDurability;
    }

    /**
     * Derived from durability alone, so only damageable items stack to 1 and all else to 64;
     * Bukkit gives each item its own size, e.g. WATER_BUCKET, SADDLE and POTION stack to 1 and
     * ENDER_PEARL and EGG to 16, where this gives 64.
     */
    public int getMaxStackSize() {
        return maxDurability > 0 ? 1 : 64;
    }

    public NamespacedKey getKey() {
        return NamespacedKey.minecraft(name().toLowerCase(Locale.ROOT));
    }

    /**
     * A null name gives null here, where Bukkit throws, and spaces are not turned into
     * underscores, so "oak log" gives null here but OAK_LOG in Bukkit.
     */
    public static Material matchMaterial(String name) {
        if (name == null)
            return null;
        String n = name.toUpperCase(Locale.ROOT);
        if (n.startsWith("MINECRAFT:"))
            n = n.substring(10);
        try {
            return valueOf(n);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
