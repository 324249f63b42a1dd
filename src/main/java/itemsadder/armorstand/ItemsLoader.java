/*
 * Loads custom item definitions from every config file the registry holds and builds the fitting
 * item object for each: plain item, bow, crossbow, block, fire, seed or armor. Each object is then
 * configured from its YAML keys and indexed in the registry's lookup maps, and the file's liquid
 * and foliage tints are registered alongside. Work runs in two phases: loadItems builds and
 * indexes everything, and linkItems then resolves references between items that only work once
 * every file is loaded. The seedResults map carries seed result ids from the first phase to the
 * second. Legacy furniture migration and armor colour fixes write back into the YAML and save the
 * file.
 */
package itemsadder.armorstand;

import com.google.common.collect.ImmutableMap;

import dev.lone.LoneLibs.S;
import dev.lone.LoneLibs.chat.Comp;
import dev.lone.itemsadder.Core.OtherPlugins.ExecutableItems.ExecutableItemsHook;
import dev.lone.itemsadder.Core.OtherPlugins.enchants.AeWrapper;
import dev.lone.itemsadder.Core.OtherPlugins.mmoitems.MmoItemsHook;
import dev.lone.itemsadder.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.components.FoodComponent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;
import org.jetbrains.annotations.Nullable;

/**
 * Stateful loader bound to one registry; loadItems must complete before linkItems, because the
 * linking step looks items up by id in maps that loadItems fills.
 */
public class ItemsLoader {
    /**
     * Raw map from a seed's namespaced id to a List<String> of result item ids, in the same order
     * as the SeedDrop objects added to that seed. An entry exists only when the seed declared a
     * results section; resolveSeedResults reads it by position.
     */
    HashMap seedResults;
    /**
     * Shared registry that receives every block, seed, item, template, liquid and foliage built
     * here, and supplies the text parser, HUD registry and custom armor definitions.
     */
    private final CoreManager registry;

    public ItemsLoader(final CoreManager registry) {
        this.seedResults = new HashMap();
        this.registry = registry;
    }

    /**
     * Walks each file, then each item key, and uses continue to drop an item whose definition
     * fails a hard check (unusable material, bad durability, unknown block type, no block id, bad
     * armor slot). Softer problems are logged and the item still loads with a fallback value.
     */
    public void loadItems() {
        for (final ConfigFile configFile : this.registry.getConfigFiles()) {
            // The namespace is recorded before the items are checked, so a file with no items
            // section still contributes its namespace.
            final String namespace = configFile.getString("info.namespace");
            this.registry.namespaces.add(namespace);
            // Null means the file has no items section; that file is then only logged, and its
            // liquids and foliages are skipped too, because they are read inside the else branch.
            final List<String> items = configFile.getKeys("items");
            if (items == null) {
                if (Main.config.getBoolean("debug.items.log-items-loading")) {
                    Logger.info(ChatColor.YELLOW + "    No item found in file " + configFile.getFileName());
                }
            }
            else {
                // Set when an armor colour clash is resolved by writing a new colour into the
                // YAML; the file is saved and reloaded once, after all of its items are processed.
                boolean mustReloadConfigFile = false;
                for (final String itemName : items) {
                    Settings specs = configFile.getSection("items." + itemName);
                    assert specs != null;
                    // Items load unless they explicitly say enabled: false.
                    final boolean enabled = specs.getBooleanOr("enabled", true);
                    if (!enabled) {
                        if (Main.config.getBoolean("debug.items.log-items-loading-disabled")) {
                            Logger.info("    Ignored disabled item: " + itemName + ", namespace: " + namespace);
                        }
                    }
                    else {
                        if (Main.config.getBoolean("debug.items.log-items-loading")) {
                            Logger.info("    Loading item: " + itemName);
                        }
                        // A name that fails the validator is logged and the item is skipped
                        // through the else branch rather than by continue, so later items in the
                        // file still load.
                        if (!Validation.isValidName(itemName)) {
                            Logger.error("Non [a-z0-9_.-] character in custom item name '" + itemName + "' in yml file: " + configFile.getFilePath());
                            Validation.onInvalidName();
                        }
                        else {

                            // Migration runs before any key is read, so the rest of this item's
                            // loading already sees the rewritten furniture entity settings.
                            if (Settings.migrateLegacyFurniture) { // Migrate furniture.entity to item_display
                                migrateFurnitureEntity(configFile, specs);
                            }

                            CustomItem item = null;
                            // The raw string is kept apart from the parsed Material only so the
                            // unknown-material error below can echo what was written; it may be
                            // null when the key is absent.
                            final String materialName = specs.getString("resource.material");
                            Material material = specs.getMaterial("resource.material");
                            final String displayName = specs.getStringOr("display_name", itemName);
                            // The name falls back to the item key, is parsed through the
                            // registry's text parser, and is forced non-italic; the same component
                            // later becomes the written-book title.
                            final Component displayComponent = this.registry.textParser.parseName(displayName).decoration(TextDecoration.ITALIC, false);
                            boolean template = specs.getBooleanOr("template", false);
                            final String variantOf = specs.getStringOr("variant_of", null);
                            // With no material set, the item becomes a POTION when the whole
                            // file's root holds a mob, mob_animation or entity behaviour key; this
                            // tests the file, not this item's own section.
                            if (material == null && (configFile.contains("behaviours.mob") || configFile.contains("behaviours.mob_animation") || configFile.contains("behaviours.entity"))) {
                                material = Material.POTION;
                            }
                            // Three routes follow: a known material (with durability, block, seed
                            // or plain sub-cases), no material but an armor slot, or neither,
                            // which is an error.
                            if (material != null) {
                                // Materials that cannot exist as an item stack are rejected
                                // outright.
                                if (!material.isItem()) {
                                    Logger.error("Failed to load item '" + itemName + "'. Material " + ChatColor.AQUA + material + ChatColor.RED + " is not an obtainable material. File: " + configFile.getFilePath());
                                    continue;
                                }
                                if (specs.contains("durability")) {
                                    if (ItemUtils.hasVanillaDurability(material)) {
                                        // Max durability is taken from durability.max_durability,
                                        // then durability.max_custom_durability, then the
                                        // material's own maximum; current durability defaults to
                                        // that max. With no keys a material whose own maximum is
                                        // 250 gives 250/250.
                                        final int max_durability = specs.getIntOr("durability.max_durability", specs.getIntOr("durability.max_custom_durability", material.getMaxDurability()));
                                        final int durability = specs.getIntOr("durability.custom_durability", specs.getIntOr("durability.durability", max_durability));
                                        // Both checks run before any object is built, so an
                                        // invalid item is never half-registered.
                                        if (max_durability <= 0) {
                                            Logger.error("Failed to load item '" + itemName + "'. max_durability must be > 0. File: " + configFile.getFilePath());
                                            continue;
                                        }
                                        if (durability < 0) {
                                            Logger.error("Failed to load item '" + itemName + "'. durability must >= 0. File: " + configFile.getFilePath());
                                            continue;
                                        }
                                        // Bows and crossbows take extra projectile settings from
                                        // specific_properties; an arrow_damage of -1.0 is the
                                        // default when the key is missing.
                                        if (material == Material.BOW) {
                                            item = new CustomBow(template, configFile, namespace, itemName, material, max_durability, durability, specs.getBooleanOr("durability.disappear_when_broken", true), specs.getBooleanOr("durability.unbreakable", false), specs.getBooleanOr("specific_properties.bow.glow_arrows", false), specs.getBooleanOr("specific_properties.bow.fire_arrows", false), specs.getDoubleOr("specific_properties.bow.arrow_damage", -1.0));
                                        }
                                        else if (material == Material.CROSSBOW) {
                                            item = new CustomCrossbow(template, configFile, namespace, itemName, material, max_durability, durability, specs.getBooleanOr("durability.disappear_when_broken", true), specs.getBooleanOr("durability.unbreakable", false), specs.getBooleanOr("specific_properties.crossbow.glow_arrows", false), specs.getBooleanOr("specific_properties.crossbow.fire_arrows", false), specs.getDoubleOr("specific_properties.crossbow.arrow_damage", -1.0), specs.getBooleanOr("specific_properties.crossbow.multishot", false), specs.getBooleanOr("specific_properties.crossbow.firework", false));
                                        }
                                        else {
                                            item = new CustomItem(template, configFile, namespace, itemName, material, max_durability, durability, specs.getBooleanOr("durability.disappear_when_broken", true), specs.getBooleanOr("durability.unbreakable", false));
                                        }
                                    }
                                    else {
                                        // For materials without vanilla durability both values are
                                        // read as nullable; durability falls back to max, and a
                                        // lone current value also becomes the max. durability: 50
                                        // alone gives 50/50, while neither key builds an item
                                        // without durability.
                                        Integer max_durability_nullable = specs.getNullableInt("durability.max_durability", specs.getNullableInt("durability.max_custom_durability", null));
                                        Integer durability_nullable = specs.getNullableInt("durability.custom_durability", specs.getNullableInt("durability.durability", max_durability_nullable));
                                        if (max_durability_nullable == null && durability_nullable != null) {
                                            max_durability_nullable = durability_nullable;
                                        }
                                        if (max_durability_nullable != null && durability_nullable != null) {
                                            item = new CustomItem(template, configFile, namespace, itemName, material, max_durability_nullable, durability_nullable, specs.getBooleanOr("durability.disappear_when_broken", true), specs.getBooleanOr("durability.unbreakable", false));
                                        }
                                        else {
                                            item = new CustomItem(template, configFile, namespace, itemName, material);
                                        }

                                    }
                                }
                                else if (specs.contains("specific_properties.block.placed_model")) {
                                    // Blocks cannot be templates, so the flag is cleared with a
                                    // warning and the block goes on to load as a normal item.
                                    if (template) {
                                        template = false;
                                        Logger.error("Warning: Blocks cannot be templates. May be fixed in the next updates. " + ChatColor.AQUA + namespace + ":" + itemName + ChatColor.RED + ". File: " + configFile.getFilePath());
                                    }
                                    // An unknown or missing type skips the item. An unknown break
                                    // particles, potion type or book generation takes its default.
                                    final String placed_model_type_name = specs.getString("specific_properties.block.placed_model.type");
                                    // An unknown placed_model type gives null here and the item is
                                    // skipped.
                                    final BlockType placed_model_type = EnumUtils.getEnum(placed_model_type_name, BlockType.class, null);
                                    if (placed_model_type == null) {
                                        Logger.error(ChatColor.RED + "Unknown placed_model type '" + placed_model_type_name + "' for item '" + itemName + "'. File: " + configFile.getFilePath());
                                        continue;
                                    }
                                    // allocateBlockId returns -1 when the block type has no free
                                    // id left; both branches below check for that value and skip
                                    // the item.
                                    int block_id = template ? -999 : ModelDataRegistry.getInstance().allocateBlockId(material, placed_model_type, namespace, itemName);
                                    if (placed_model_type == BlockType.FIRE) {
                                        if (block_id == -1) { // Fire block id would be > 15
                                            Logger.error("ERROR! Fire " + ChatColor.AQUA + namespace + ":" + itemName + ChatColor.RED + " would have a block id > than 15.");
                                            continue;
                                        }
                                        else {
                                            item = new CustomFire(template, configFile, namespace, itemName, material, block_id);
                                        }
                                    }
                                    else {
                                        // An unrecognised break_particles name falls back to
                                        // VANILLA instead of failing the block.
                                        final BreakParticlesType break_particles_type = EnumUtils.getEnum(specs.getStringOr("specific_properties.block.placed_model.break_particles", "VANILLA"), BreakParticlesType.class, BreakParticlesType.VANILLA);
                                        if (block_id == -1) { // Over the max for this block type
                                            Logger.error("ERROR! Block " + ChatColor.AQUA + namespace + ":" + itemName + ChatColor.RED + " would have a block id > than the max limit for blocks of type '" + placed_model_type + "'. In order to add more blocks please use another type of block (REAL, REAL_NOTE, REAL_TRANSPARENT or TILE).");
                                            continue;
                                        }
                                        else {
                                            // The list stays empty when the custom_variants
                                            // section exists but every entry is invalid, and
                                            // becomes null when the section is missing, so
                                            // CustomBlock can tell those two cases apart.
                                            List<BlockVariant> custom_variants = new ArrayList<>();
                                            final ConfigurationSection custom_variants_section = specs.getBukkitSection("specific_properties.block.placed_model.custom_variants");
                                            if (custom_variants_section != null) {
                                                for (final String custom_variant_key : custom_variants_section.getKeys(false)) {
                                                    final ConfigurationSection this_custom_variant_section = custom_variants_section.getConfigurationSection(custom_variant_key);
                                                    // A variant without a model is logged and skipped;
                                                    // the block still loads with its remaining variants.
                                                    String model = this_custom_variant_section.getString("model", null);
                                                    if (model == null) {
                                                        Logger.error("Missing 'model' for 'custom_variant' '" + custom_variant_key + "' of block '" + itemName + "'. File: " + configFile.getFilePath());
                                                    }
                                                    else {
                                                        final Integer angle_x = (Integer)this_custom_variant_section.get("x", null);
                                                        final Integer angle_y = (Integer)this_custom_variant_section.get("y", null);
                                                        // Rotations must be multiples of 90: 45 is rejected,
                                                        // while 0, 90, 180 and 270 pass, as do values such
                                                        // as 360 or -90 because their remainder is also 0.
                                                        if (angle_x != null && angle_x % 90 != 0) {
                                                            Logger.error("Invalid 'x' for '" + model + "' block model. Allowed values: 0,90,180,270. File: " + configFile.getFilePath());
                                                        }
                                                        else if (angle_y != null && angle_y % 90 != 0) {
                                                            Logger.error("Invalid 'y' for '" + model + "' block model. Allowed values: 0,90,180,270. File: " + configFile.getFilePath());
                                                        }
                                                        else {
                                                            // An unqualified model gets the file namespace, so
                                                            // "lamp_on" in namespace "deco" becomes
                                                            // "deco:lamp_on".
                                                            if (!model.contains(":")) {
                                                                model = namespace + ":" + model;
                                                            }
                                                            // weight and uvlock are optional and passed as null
                                                            // when absent; the casts require the YAML values to
                                                            // be an integer and a boolean.
                                                            custom_variants.add(new BlockVariant(model, (Integer)this_custom_variant_section.get("weight", null), angle_x, angle_y, (Boolean)this_custom_variant_section.get("uvlock", null)));
                                                        }
                                                    }
                                                }
                                            }
                                            else {
                                                custom_variants = null;
                                            }
                                            // The configured hardness is stored with 0.2 added, so
                                            // the default 0.5 becomes 0.7. light_level -1 and
                                            // rotx/roty 0 are the defaults.
                                            item = new CustomBlock(template, configFile, namespace, itemName, material, block_id, placed_model_type, break_particles_type, specs.getBooleanOr("specific_properties.block.cancel_drop", false), specs.getIntOr("specific_properties.block.light_level", -1), specs.getStringList("specific_properties.block.break_tools_blacklist"), specs.getStringList("specific_properties.block.break_tools_whitelist"), specs.getStringList("specific_properties.block.events_tools_blacklist"), specs.getStringList("specific_properties.block.events_tools_whitelist"), specs.getFloatOr("specific_properties.block.hardness", 0.5f) + 0.2f, specs.getBooleanOr("specific_properties.block.placed_model.shift_up", false), specs.getBooleanOr("specific_properties.block.placed_model.placeable_on_other_real_wire", false), specs.getBooleanOr("specific_properties.block.placed_model.placeable_on_water", false), specs.getBooleanOr("specific_properties.block.placed_model.placeable_on_lava", false), specs.getIntOr("specific_properties.block.placed_model.rotx", 0), specs.getIntOr("specific_properties.block.placed_model.roty", 0), custom_variants);
                                            final CustomBlock blockItem = (CustomBlock)item;
                                            // Each sound takes a name that defaults to null
                                            // together with its own default volume and pitch; for
                                            // example hit defaults to 0.25 volume and 0.5 pitch.
                                            blockItem.setBreakSound(specs.getStringOr("specific_properties.block.sound.break.name", null), specs.getFloatOr("specific_properties.block.sound.break.volume", 1.0f), specs.getFloatOr("specific_properties.block.sound.break.pitch", 0.8f));
                                            blockItem.setPlaceSound(specs.getStringOr("specific_properties.block.sound.place.name", null), specs.getFloatOr("specific_properties.block.sound.place.volume", 1.0f), specs.getFloatOr("specific_properties.block.sound.place.pitch", 0.8f));
                                            blockItem.setHitSound(specs.getStringOr("specific_properties.block.sound.hit.name", null), specs.getFloatOr("specific_properties.block.sound.hit.volume", 0.25f), specs.getFloatOr("specific_properties.block.sound.hit.pitch", 0.5f));
                                            blockItem.setStepSound(specs.getStringOr("specific_properties.block.sound.step.name", null), specs.getFloatOr("specific_properties.block.sound.step.volume", 0.15f), specs.getFloatOr("specific_properties.block.sound.step.pitch", 1.0f));
                                            blockItem.setFallSound(specs.getStringOr("specific_properties.block.sound.fall.name", null), specs.getFloatOr("specific_properties.block.sound.fall.volume", 0.5f), specs.getFloatOr("specific_properties.block.sound.fall.pitch", 0.75f));
                                            blockItem.setNoExplosion(specs.getBooleanOr("specific_properties.block.no_explosion", false));
                                            blockItem.setBlastResistance(specs.getFloatOr("specific_properties.block.blast_resistance", -1.0f));
                                            // Permission suffixes are set only when their key
                                            // exists, leaving the block's own value otherwise.
                                            if (specs.contains("specific_properties.block.permission_suffix.break")) {
                                                blockItem.setBreakPermissionSuffix(specs.getStringOr("specific_properties.block.permission_suffix.break", null));
                                            }
                                            if (specs.contains("specific_properties.block.permission_suffix.place")) {
                                                blockItem.setPlacePermissionSuffix(specs.getStringOr("specific_properties.block.permission_suffix.place", null));
                                            }
                                            // REAL_NOTE blocks without a configured place sound
                                            // get a stone place sound at volume and pitch 1.0.
                                            if (blockItem.blockType == BlockType.REAL_NOTE && !blockItem.sounds.getPlaceSound().isDefined()) {
                                                blockItem.sounds.setPlaceSound("BLOCK_STONE_PLACE", 1.0f, 1.0f);
                                            }
                                            // The block is put into the three block indexes here,
                                            // ahead of the shared item setup; no continue follows
                                            // this point, so every block indexed here also reaches
                                            // the item indexes at the end.
                                            this.registry.blocks.add(blockItem);
                                            this.registry.blocksByNamespacedId.put(item.getNamespacedID(), blockItem);
                                            this.registry.blocksByBlockId.put(block_id, blockItem);
                                        }
                                    }
                                }
                                else if (specs.contains("specific_properties.seed.crop_block")) {
                                    // The crop block material becomes the key in seedsByCrop,
                                    // mapping the crop back to the seed that plants it.
                                    item = new CustomSeed(template, configFile, namespace, itemName, material, specs.getMaterial("specific_properties.seed.crop_block"));
                                    this.registry.seedsByCrop.put(item.cropBlock, (CustomSeed)item);
                                    // Each result adds a SeedDrop now (defaults: min 1, max 1,
                                    // chance 100, fortune applied), while the result's item id is
                                    // only recorded, since that item may not be loaded yet; both
                                    // lists grow in the same order.
                                    final List<String> results = new ArrayList<String>();
                                    final List<String> result_ids = specs.getKeys("specific_properties.seed.results");
                                    if (result_ids != null) for (final String result_id : result_ids) {
                                        ((CustomSeed)item).addResult(new SeedDrop(specs.getIntOr("specific_properties.seed.results." + result_id + ".min_amount", 1), specs.getIntOr("specific_properties.seed.results." + result_id + ".max_amount", 1), specs.getFloatOr("specific_properties.seed.results." + result_id + ".chance", 100.0f), specs.getBooleanOr("specific_properties.seed.results." + result_id + ".ignore_fortune", false)));
                                        results.add(specs.getString("specific_properties.seed.results." + result_id + ".item"));
                                    }
                                    if (result_ids != null) this.seedResults.put(item.getNamespacedID(), results);
                                }
                                else {
                                    item = new CustomItem(template, configFile, namespace, itemName, material);
                                }
                                // Food settings apply to every item built on the known-material
                                // route, but not to armor built from a slot alone.
                                if (specs.contains("food")) {
                                    final ItemMeta meta = item.getItemMeta();
                                    final FoodComponent component = meta.getFood();
                                    component.setNutrition(specs.getInt("food.nutrition"));
                                    // Saturation reads food.saturation first and falls back to
                                    // food.saturation_modifier.
                                    component.setSaturation(specs.getFloatOr("food.saturation", specs.getFloat("food.saturation_modifier")));
                                    component.setCanAlwaysEat(specs.getBoolean("food.can_always_eat"));
                                    component.setEatSeconds(specs.getFloat("food.eat_seconds"));
                                    final Settings food_effects = specs.getSection("food.effects");
                                    // Each food effect names its potion by namespaced key string
                                    // and is added with its own probability.
                                    if (food_effects != null) {
                                        final List<String> food_effects_keys = specs.getKeys("food.effects");
                                        for (final String food_effect_key : food_effects_keys) {
                                            final Settings effect_settings = food_effects.getSection(food_effect_key);
                                            final PotionEffect effect = new PotionEffect(PotionEffectType.getByKey(NamespacedKey.fromString(effect_settings.getString("potion"))), effect_settings.getInt("duration"), effect_settings.getInt("amplifier"), effect_settings.getBoolean("ambient"), effect_settings.getBoolean("particles"), effect_settings.getBoolean("icon"), null);
                                            component.addEffect(effect, effect_settings.getFloat("probability"));
                                        }
                                    }
                                    meta.setFood(component);
                                    item.setItemMeta(meta);
                                }
                            }
                            else if (specs.contains("specific_properties.armor.slot")) {
                                final String slot_name = specs.getStringOr("specific_properties.armor.slot", null);
                                material = CustomArmor.materialForSlot(ItemSlot.fromString(slot_name));
                                if (material == null) {
                                    Logger.error("Failed to load item " + itemName + ". The slot '" + slot_name + "' is not a valid armor slot. File: " + configFile.getFilePath());
                                    continue;
                                }
                                // Armor durability reads only the max_custom_durability and
                                // custom_durability keys, defaulting to the material's maximum.
                                final int max_durability = specs.getIntOr("durability.max_custom_durability", material.getMaxDurability());
                                // leather_color may be null when no colour is configured, which
                                // also disables the colour-clash handling below.
                                final Color leather_color = RandomUtils.parseColor(specs.getStringOr("specific_properties.armor.color", null));
                                item = new CustomArmor(template, configFile, namespace, itemName, material, max_durability, specs.getIntOr("durability.custom_durability", max_durability), specs.getBooleanOr("durability.disappear_when_broken", true), specs.getBooleanOr("durability.unbreakable", false), leather_color, specs.getBooleanOr("specific_properties.armor.can_wear", true));
                                final CustomArmor specificItem = (CustomArmor)item;
                                // An unqualified custom_armor id gets the file namespace; the
                                // lookup needs customArmors filled before loadItems runs, and an
                                // unknown id is only logged.
                                String custom_armor_id = specs.getStringOr("specific_properties.armor.custom_armor", null);
                                if (custom_armor_id != null) {
                                    if (!custom_armor_id.contains(":")) {
                                        custom_armor_id = namespace + ":" + custom_armor_id;
                                    }
                                    final CustomArmorDefinition custom_armor = this.registry.customArmors.get(custom_armor_id);
                                    if (custom_armor != null) {
                                        if (Settings.verboseArmorLogging) {
                                            Logger.info(ChatColor.GREEN + "Set custom_armor '" + custom_armor_id + "' for item '" + specificItem.getNamespacedID() + "'. File: " + specificItem.getConfigFile().getFilePath());
                                        }
                                        specificItem.setCustomArmor(custom_armor);
                                    }
                                    else {
                                        Logger.error("Unknown custom_armor '" + custom_armor_id + "' for item '" + specificItem.getNamespacedID() + "'. File: " + specificItem.getConfigFile().getFilePath());
                                    }
                                }
                                // Colour-based armor keeps one item per colour per slot. On a
                                // clash findFreeSimilarColor looks for a nearby unused colour; if
                                // none is found, the item keeps its clashing colour and is not
                                // added to the slot map.
                                if (specificItem.getCustomArmor() == null && leather_color != null) {
                                    final int item_color_int = leather_color.asRGB();
                                    final HashMap<Integer, CustomItem> registered_colors = this.registry.armorColorsBySlot.get(specificItem.slot);
                                    if (registered_colors != null && registered_colors.containsKey(item_color_int)) {
                                        boolean color_fix_ok = false;
                                        if (Settings.verboseArmorLogging) {
                                            Logger.warn(ChatColor.YELLOW + "Armor piece " + specificItem.slot + " " + registered_colors.get(item_color_int).getNamespacedID() + " is using the same color as " + specificItem.getNamespacedID() + ". Trying to generate a new similar color...");
                                        }
                                        final Integer new_item_color_int = ColorUtils.findFreeSimilarColor(item_color_int, registered_colors);
                                        if (new_item_color_int == null) {
                                            if (Settings.verboseArmorLogging) {
                                                Logger.error(ChatColor.RED + "Failed to find a proper color for armor piece " + specificItem.slot + " " + specificItem.getNamespacedID() + ". Decide another color. File: " + configFile.getFilePath());
                                            }
                                        }
                                        else {
                                            if (Settings.verboseArmorLogging) {
                                                Logger.error(ChatColor.GREEN + "Fixed color for armor '" + specificItem.getNamespacedID() + "'. File: " + configFile.getFilePath());
                                            }
                                            final Color new_item_color = RandomUtils.toColor(new_item_color_int);
                                            specificItem.setColor(new_item_color);
                                            // The new colour is written back into the item's YAML
                                            // so the next load starts from the free colour; this
                                            // is what triggers the save and reload after the
                                            // file's loop.
                                            specs.set("specific_properties.armor.color", RandomUtils.toColorString(new_item_color_int));
                                            this.registry.armorColorsBySlot.computeIfAbsent(specificItem.slot, k -> new HashMap<>()).put(new_item_color_int, specificItem);
                                            color_fix_ok = true;
                                        }
                                        if (color_fix_ok) {
                                            mustReloadConfigFile = true;
                                        }
                                    }
                                    else {
                                        // The first item to use a colour in a slot claims it; a
                                        // later item with the same colour is the one that gets
                                        // moved.
                                        this.registry.armorColorsBySlot.computeIfAbsent(specificItem.slot, k -> new HashMap<>()).put(item_color_int, specificItem);
                                    }
                                }
                            }
                            else {
                                // Neither a material nor an armor slot: the raw material string,
                                // possibly null, is reported and the item is skipped.
                                Logger.error(ChatColor.RED + "Unknown material '" + materialName + "' for item '" + itemName + "'. File: " + configFile.getFilePath());
                                continue;
                            }
                            // From here every branch shares the same setup. item is non-null,
                            // because every path that leaves it null ends in continue.
                            item.setSettings(specs);
                            item.setVariantOf(variantOf);
                            item.setTemplate(template);
                            // With generate false a model_path is required; a missing one falls
                            // back to the barrier model, and a path that fails validation sets no
                            // model path here.
                            if (!specs.getBoolean("resource.generate")) {
                                item.setGenerate(false);
                                final String modelPath = specs.getString("resource.model_path");
                                if (modelPath == null) {
                                    item.setModelPath("minecraft:item/barrier");
                                    Logger.error("Missing model_path attribute for item '" + item.getNamespacedID() + "' with attribute 'generate: false'. File: " + configFile.getFilePath());
                                }
                                else if (Validation.isValidModelPath(modelPath)) {
                                    item.setModelPath(modelPath);
                                }
                                if (Main.config.getBoolean("debug.items.log-items-loading")) {
                                    Logger.info("      generate = false, model_path: " + item.getModelPath());
                                }
                            }
                            else {
                                // With generate true, every item except armor needs textures;
                                // without any, a placeholder texture name is used so generation
                                // can still run.
                                item.setGenerate(true);
                                item.setTextures(specs.getStringList("resource.textures"));
                                if (!(item instanceof CustomArmor) && (item.getTextures() == null || item.getTextures().size() == 0)) {
                                    Logger.error("No texture for '" + item.getNamespacedID() + "' with 'generate: true'. File: " + configFile.getFilePath());
                                    item.setTextures(S.finalList("missing_texture_check_server_logs"));
                                }
                                item.setParent(specs.getStringOr("resource.parent", null));
                                if (Main.config.getBoolean("debug.items.log-items-loading")) {
                                    Logger.info("      parent: " + item.getParent());
                                }
                            }
                            // This check reads the item's own section, unlike the file-wide check
                            // that chose POTION as the default material.
                            if (specs.contains("behaviours.mob")) {
                                item.getNbt().setInt("HideFlags", 32);
                            }
                            if (item.getType() == Material.POTION || item.getType() == Material.SPLASH_POTION || item.getType() == Material.LINGERING_POTION) {
                                // An unknown potion type falls back to WATER and the colour
                                // defaults to "WHITE".
                                final PotionType basetype = EnumUtils.getEnum(specs.getStringOr("specific_properties.potion.type", "WATER"), PotionType.class, PotionType.WATER);
                                final String potion_color = specs.getStringOr("specific_properties.potion.color", "WHITE");
                                // parseColorInt returns -1 for a colour it cannot parse; the
                                // colour is then only logged and left unset.
                                final int potion_color_int = RandomUtils.parseColorInt(potion_color);
                                if (potion_color_int == -1) {
                                    Logger.error("Missing potion.color '" + potion_color + "' for item '" + item.getNamespacedID() + "'. File: " + configFile.getFilePath());
                                }
                                final PotionMeta meta2 = (PotionMeta)item.getItemMeta();
                                // Existing custom effects are cleared first so only the configured
                                // ones remain on the item.
                                meta2.clearCustomEffects();
                                meta2.setBasePotionType(basetype);
                                if (specs.contains("specific_properties.potion.effects")) {
                                    final ConfigurationSection effects_section = specs.getBukkitSection("specific_properties.potion.effects");
                                    for (final String effect_id : effects_section.getKeys(false)) {
                                        final String effect_type = effects_section.getString(effect_id + ".type", null);
                                        if (effect_type == null) {
                                            Logger.error("Missing type for custom potion effect of item '" + item.getNamespacedID() + "'. File: " + configFile.getFilePath());
                                        }
                                        else {
                                            PotionEffectType type;
                                            // A bare name such as "SPEED" is looked up by name,
                                            // while "minecraft:speed" is split into namespace and
                                            // key; only the first two colon parts are used.
                                            if (!effect_type.contains(":")) {
                                                type = PotionEffectType.getByName(effect_type);
                                            }
                                            else {
                                                final String[] effect_type_split = effect_type.split(":");
                                                type = PotionEffectType.getByKey(new NamespacedKey(effect_type_split[0], effect_type_split[1]));
                                            }
                                            if (type == null) {
                                                Logger.error("Unknown type for custom potion effect of item '" + item.getNamespacedID() + "'. File: " + configFile.getFilePath());
                                            }
                                            else {
                                                // Duration and amplifier default to 0 and ambient to
                                                // false; an unknown or missing type skips only that
                                                // effect.
                                                final int duration = effects_section.getInt(effect_id + ".duration", 0);
                                                final int amplifier = effects_section.getInt(effect_id + ".amplifier", 0);
                                                final boolean ambient = effects_section.getBoolean(effect_id + ".ambient", false);
                                                meta2.addCustomEffect(new PotionEffect(type, duration, amplifier, ambient), false);
                                            }
                                        }
                                    }
                                }
                                else {
                                    // Without configured effects, the additional tooltip is
                                    // hidden.
                                    meta2.addItemFlags(ItemFlag.HIDE_ADDITIONAL_TOOLTIP);
                                }
                                if (potion_color_int != -1) {
                                    meta2.setColor(Color.fromRGB(potion_color_int));
                                }
                                item.setItemMeta(meta2);
                            }
                            else if (item.getType() == Material.LEATHER_HORSE_ARMOR) {
                                final String color_name = specs.getStringOr("specific_properties.leather_horse_armor.color", "WHITE");
                                // A value of -1 means the colour name
                                // did not parse, and then no colour is applied.
                                final int horse_armor_color = RandomUtils.parseColorInt(color_name);
                                // As with potions, an unparseable colour is only logged and the
                                // meta keeps no colour.
                                if (horse_armor_color == -1) {
                                    Logger.error("Missing leather_horse_armor.color '" + color_name + "' for item '" + item.getNamespacedID() + "'. File: " + configFile.getFilePath());
                                }
                                // Recolouring in the crafting table is off unless enabled.
                                item.canBeRecolored = specs.getBooleanOr("specific_properties.leather_horse_armor.can_be_recolored_in_crafting_table", false);
                                final LeatherArmorMeta meta3 = (LeatherArmorMeta)item.getItemMeta();
                                // A zero-amount armor modifier for the BODY slot is added under a
                                // random UUID, and attributes and dye are hidden from the tooltip.
                                meta3.addAttributeModifier(Attribute.GENERIC_ARMOR, new AttributeModifier(UUID.randomUUID(), "generic.armor", 0.0, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlot.BODY));
                                meta3.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
                                if (horse_armor_color != -1) {
                                    meta3.setColor(Color.fromRGB(horse_armor_color));
                                }
                                meta3.addItemFlags(ItemFlag.HIDE_DYE);
                                item.setItemMeta(meta3);
                            }
                            else if (item.getType() == Material.WRITTEN_BOOK) {
                                // The book title is the legacy-text form of the parsed display
                                // name; the author defaults to a single space and an unknown
                                // generation falls back to TATTERED.
                                BookUtils.setTitle(item, Comp.legacy(displayComponent));
                                BookUtils.setAuthor(item, specs.getStringOr("specific_properties.book.author", " "));
                                BookUtils.setGeneration(item, EnumUtils.getEnum(specs.getStringOr("specific_properties.book.generation", "TATTERED"), BookMeta.Generation.class, BookMeta.Generation.TATTERED));
                                // Books without pages get an empty page list.
                                if (specs.contains("specific_properties.book.pages")) {
                                    BookUtils.setPages(item, specs.getTextList("specific_properties.book.pages"));
                                }
                                else {
                                    BookUtils.setPages(item, new ArrayList<>());
                                }
                            }
                            // permission_suffix wins over permission when both are set.
                            item.setPermission(specs.getStringOr("permission_suffix", specs.getString("permission")));
                            // events_cooldown is read first, then events_settings.cooldown.ticks;
                            // -1 is the default when both are missing.
                            item.setCooldown(specs.getIntOr("events_cooldown", specs.getIntOr("events_settings.cooldown.ticks", -1)));
                            // The indicator defaults to TITLE when unset, but an unrecognised name
                            // becomes HIDDEN, as does any indicator while HUDs are disabled; so
                            // the huds.enabled test inside the HUD case always passes.
                            CooldownIndicator cooldownIndicator = EnumUtils.getEnum(specs.getStringOr("events_settings.cooldown.indicator", "TITLE"), CooldownIndicator.class, CooldownIndicator.HIDDEN);
                            if (!Main.config.getBoolean("huds.enabled")) {
                                cooldownIndicator = CooldownIndicator.HIDDEN;
                            }
                            switch (cooldownIndicator) {
                                case HUD: {
                                    if (Main.config.getBoolean("huds.enabled")) {
                                        Float customHudMaxValue = null;
                                        @Nullable String customHud = specs.getString("events_settings.cooldown.custom_hud");
                                        // Without a custom_hud the small built-in cooldown bar is
                                        // used. Only an ItemHudElement supplies a max value. An unknown
                                        // HUD id is logged and leaves the indicator unset.
                                        if (customHud == null) {
                                            // Without a custom_hud the built-in small cooldown bar
                                            // is used.
                                            customHud = "_iainternal:small_cooldown_bar";
                                        }
                                        final HudElement hud = this.registry.hudRegistry.registeredHuds.get(customHud);
                                        if (hud instanceof ItemHudElement) {
                                            customHudMaxValue = ((ItemHudElement)hud).getMaxValue();
                                        }
                                        if (hud != null) {
                                            item.setCooldownIndicator(new CooldownDisplay(cooldownIndicator, customHud, customHudMaxValue));
                                        }
                                        else {
                                            Logger.error("Unknown cooldown hud '" + customHud + "' for item '" + item.getNamespacedID() + "'. File: " + configFile.getFilePath());
                                        }
                                        break;
                                    }
                                    break;
                                }
                                case BOSSBAR: {
                                    // Bossbar colour and style fall back to the global defaults in
                                    // Settings.
                                    final BarColor bar_color = specs.getEnumOr("events_settings.cooldown.bossbar.color", BarColor.class, Settings.defaultBossbarColor);
                                    final BarStyle style = specs.getEnumOr("events_settings.cooldown.bossbar.style", BarStyle.class, Settings.defaultBossbarStyle);
                                    item.setCooldownIndicator(new CooldownDisplay(cooldownIndicator, bar_color, style));
                                    break;
                                }
                                // Every other indicator, HIDDEN included, is stored without extra
                                // parameters.
                                default: {
                                    item.setCooldownIndicator(new CooldownDisplay(cooldownIndicator));
                                    break;
                                }
                            }
                            item.setAllActionsPermission(specs.getStringOr("all_actions_permission", null));
                            // Each key under events_needed_player_stats is a statistic name mapped
                            // to its required value string.
                            if (specs.contains("events_needed_player_stats")) {
                                final ConfigurationSection stats_section = specs.getBukkitSection("events_needed_player_stats");
                                for (final String statistic_key : stats_section.getKeys(false)) {
                                    item.addNeededPlayerStat(statistic_key, stats_section.getString(statistic_key));
                                }
                            }
                            // Glow colour is read only when the glow integration flag is on and
                            // drop.glow.enabled is true.
                            if (Main.hasGlowAPI && specs.getBooleanOr("drop.glow.enabled", false)) {
                                final String glow_color = specs.getStringOr("drop.glow.color", null);
                                if (glow_color != null) {
                                    item.setGlowColor(glow_color);
                                }
                            }
                            item.setShowDropName(specs.getBooleanOr("drop.show_name", false));
                            item.refresh();
                            // Entries are parsed by colon count: "sharpness" gives level 1,
                            // "sharpness:3" gives level 3, "ns:key" is a namespaced lookup at
                            // level 1, and "ns:key:2" is the same at level 2. A level that is not
                            // an integer falls back to 1.
                            if (specs.contains("enchants")) {
                                final Map<Enchantment, Integer> enchants = new HashMap<Enchantment, Integer>();
                                for (final String enchant : specs.getStringList("enchants")) {
                                    final String[] split = enchant.split(":");
                                    Enchantment vanillaEnchant = null;
                                    int level = 1;
                                    final String enchantName = split[0];
                                    if (split.length == 1) {
                                        vanillaEnchant = EnumUtils.getEnchantment(enchantName);
                                    }
                                    else if (split.length == 2) {
                                        if (RandomUtils.isInteger(split[1])) {
                                            vanillaEnchant = EnumUtils.getEnchantment(enchantName);
                                            level = RandomUtils.parseIntOr(split[1], 1);
                                        }
                                        else {
                                            vanillaEnchant = Enchantment.getByKey(new NamespacedKey(enchantName, split[1]));
                                        }
                                    }
                                    else if (split.length == 3) {
                                        vanillaEnchant = Enchantment.getByKey(new NamespacedKey(enchantName, split[1]));
                                        level = RandomUtils.parseIntOr(split[2], 1);
                                    }
                                    // Names that resolve to no vanilla enchant are offered to
                                    // AeWrapper when that integration is active, using only the
                                    // first colon part. A name it does not recognise there is
                                    // dropped without a log, and errors are logged instead of
                                    // thrown.
                                    if (vanillaEnchant == null) {
                                        if (Main.hasAdvancedEnchantments && Settings.advancedEnchantmentsIntegration) {
                                            try {
                                                if (AeWrapper.isCustomEnchant(enchantName)) {
                                                    AeWrapper.applyEnchant(item, enchantName, level);
                                                    item.refreshEnchantments();
                                                }
                                            }
                                            catch (Throwable exception) {
                                                Logger.error("Error applying AdvancedEnchantments enchant '" + enchantName + "' for item '" + item.getNamespacedID(), exception);
                                            }
                                        }
                                        else {
                                            Logger.error("Unknown vanilla/custom enchant '" + enchantName + "' for item '" + item.getNamespacedID() + "'. File: " + configFile.getFilePath());
                                        }
                                    }
                                    else {
                                        enchants.put(vanillaEnchant, level);
                                    }
                                }
                                // Only resolved vanilla enchants reach this map; they are added
                                // unsafely, so levels above the vanilla maximum are kept, and an
                                // immutable copy is stored on the item.
                                item.addUnsafeEnchantments(enchants);
                                item.setEnchants(ImmutableMap.copyOf(enchants));
                                item.refreshEnchantments();
                            }
                            // Each lore line is parsed by the registry's text parser and written
                            // straight into the item's NBT, then the item is refreshed.
                            if (specs.contains("lore")) {
                                final List<Component> lore = new ArrayList<Component>();
                                for (final String loreLine : specs.getStringList("lore")) {
                                    lore.add(this.registry.textParser.parseLore(loreLine));
                                }
                                ItemUtils.setLore(item.getNbt(), lore);
                                item.refresh();
                            }
                            // Unknown flags are logged and skipped, and the remaining flags are
                            // still applied.
                            if (specs.contains("item_flags")) {
                                final Set<ItemFlag> flags = new HashSet<ItemFlag>();
                                for (final String flag : specs.getStringList("item_flags")) {
                                    final ItemFlag itemFlag = EnumUtils.getItemFlag(flag);
                                    if (itemFlag != null) {
                                        flags.add(itemFlag);
                                    }
                                    else {
                                        Logger.error("Unknown item flag '" + flag + "' for item '" + item.getNamespacedID() + "'. File: " + configFile.getFilePath());
                                    }
                                }
                                item.setItemFlags(flags);
                            }
                            // The layout is attribute_modifiers.<key>.<attribute>: a plain number
                            // means an "add" of that amount, while a subsection supplies value and
                            // operation. getKeys(true) also lists nested ".value" and ".operation"
                            // keys; those are skipped and handled through their parent.
                            final List<String> attribute_modifiers_keys = specs.getKeys("attribute_modifiers");
                            if (attribute_modifiers_keys == null) {
                                if (Main.config.getBoolean("debug.recipes.log-attribute-modifiers-loading")) {
                                    Logger.info(ChatColor.YELLOW + "    No attribute_modifiers found for item " + item.getNamespacedID());
                                }
                            }
                            else {
                                boolean there_are_speed = false;
                                boolean there_are_damage = false;
                                // Read before any modifier is added, so only an explicit
                                // HIDE_ATTRIBUTES flag from item_flags turns off the auto-hiding
                                // below.
                                final boolean hide_attributes = item.hasItemFlag(ItemFlag.HIDE_ATTRIBUTES);
                                for (final String attribute_modifier_key : attribute_modifiers_keys) {
                                    final ConfigurationSection attribute_modifier_section = specs.getBukkitSection("attribute_modifiers." + attribute_modifier_key);
                                    for (final String modifier_key : attribute_modifier_section.getKeys(true)) {
                                        if (!modifier_key.endsWith("operation")) {
                                            if (modifier_key.endsWith("value")) {
                                                continue;
                                            }
                                            double amount;
                                            String operation;
                                            // For example attackDamage: 6 adds 6 with operation
                                            // "add", while a subsection with no value key is
                                            // skipped entirely.
                                            if (!(attribute_modifier_section.get(modifier_key) instanceof ConfigurationSection)) {
                                                amount = attribute_modifier_section.getDouble(modifier_key, 0.0);
                                                operation = "add";
                                            }
                                            else {
                                                if (!attribute_modifier_section.contains(modifier_key + ".value")) {
                                                    continue;
                                                }
                                                amount = attribute_modifier_section.getDouble(modifier_key + ".value", 0.0);
                                                operation = attribute_modifier_section.getString(modifier_key + ".operation", "add");
                                            }
                                            // Both spellings of damage and speed attributes count
                                            // towards the auto-hide decision.
                                            if (modifier_key.contains("attackDamage") || modifier_key.contains("attack_damage")) {
                                                there_are_damage = true;
                                            }
                                            if (modifier_key.contains("attackSpeed") || modifier_key.contains("attack_speed")) {
                                                there_are_speed = true;
                                            }
                                            item.addAttributeModifier(modifier_key, attribute_modifier_key, amount, operation);
                                        }
                                    }
                                }
                                // Melee items that set damage or speed and do not already hide
                                // attributes get the defaults added, HIDE_ATTRIBUTES set, and a
                                // main-hand attribute lore written in place of the hidden tooltip.
                                if (Settings.autoHideAttackAttributes && !hide_attributes && ItemUtils.isMeleeItem(item) && (there_are_damage || there_are_speed)) {
                                    ItemUtils.addDefaultAttributes(item);
                                    item.addItemFlag(ItemFlag.HIDE_ATTRIBUTES);
                                    CustomItem.applyAttributesLore(item, ItemSlot.MAINHAND);
                                }
                            }
                            // Stack size and glint are nullable, so a missing key leaves the
                            // item's existing value rather than forcing one.
                            item.setMaxStackSize(specs.getNullableInt("max_stack_size", null));
                            item.setFireResistant(specs.getBooleanOr("fire_resistant", false));
                            item.setHideTooltip(specs.getBooleanOr("hide_tooltip", false));
                            item.setRepairCost(specs.getIntOr("durability.repair_cost", 0));
                            item.setGlint(specs.getNullableBoolean("glint", null));
                            // A usages value of -1 means no usage limit; any other value sets both
                            // the maximum and the current count.
                            final int uses = specs.getIntOr("durability.usages", -1);
                            if (uses != -1) {
                                item.setMaxUsages(uses);
                                item.setUsages(uses);
                                item.refreshUsages();
                            }
                            item.setDisplayName(displayComponent);
                            // Called for every item; the type and id are null when the item has no
                            // mmoitem section.
                            MmoItemsHook.injectMmoItem(item, specs.getStringOr("mmoitem.type", null), specs.getStringOr("mmoitem.id", null), specs.getBooleanOr("mmoitem.use_mmoitem_displayname", false));
                            if (Main.hasExecutableItems) {
                                final String executable_id = specs.getStringOr("executableitem.id", null);
                                if (executable_id != null) {
                                    // A NullPointerException from the hook is reported as an
                                    // unknown ExecutableItems id, and the item still loads.
                                    try {
                                        item.setExecutableItem(ExecutableItemsHook.getExecutableItem(executable_id));
                                    }
                                    catch (NullPointerException ex) {
                                        Logger.error("Error loading ExecutableItems integration for item " + item.getNamespacedID() + ". Please check if the ExecutableItem of id '" + executable_id + "' exists in ExecutableItems plugin. File: " + configFile.getFilePath());
                                    }
                                }
                            }
                            // Raw NBT is injected after the other settings; a parse failure is
                            // logged with its message and the item stays loaded.
                            final String nbt = specs.getStringOr("nbt", null);
                            if (nbt != null) {
                                try {
                                    item.injectNbt(nbt);
                                }
                                catch (Exception e) {
                                    Logger.error("Error injecting NBT in item '" + item.getNamespacedID() + "'. Check if the 'nbt' property is valid. Error: " + e.getMessage() + "\nFile: " + configFile.getFilePath());
                                }
                            }
                            // Runs after NBT injection, so a custom model data set there is kept.
                            // Non-templates without a nonzero value either reserve
                            // resource.model_id or get the next free number for the material.
                            if (!item.template && (!item.hasCustomModelData() || item.getCustomModelData() == 0)) {
                                if (!specs.contains("resource.model_id")) {
                                    item.setCustomModelData(ModelDataRegistry.getInstance().allocateModelData(material, namespace, itemName));
                                }
                                else {
                                    item.setCustomModelData(ModelDataRegistry.getInstance().reserveModelData(material, namespace, itemName, specs.getInt("resource.model_id")));
                                }
                            }
                            if (Main.config.getBoolean("debug.items.log-items-loading")) {
                                Logger.info("      Assigned custom_model_data: " + item.getCustomModelData());
                            }
                            // Names are collected until "all" is met, which also blocks every
                            // enchant and stops the scan; names listed before it stay in the list.
                            if (specs.contains("blocked_enchants")) {
                                final List<Enchantment> blocked = new ArrayList<Enchantment>();
                                for (final String enchName : specs.getStringList("blocked_enchants")) {
                                    if (enchName.equalsIgnoreCase("all")) {
                                        item.setBlockAllEnchants(true);
                                        break;
                                    }
                                    blocked.add(Enchantment.getByName(enchName));
                                }
                                item.setBlockedEnchants(blocked);
                            }
                            // Registration and index hooks run only when their settings are on,
                            // before the item is finally processed.
                            if (Settings.registrationHookEnabled) {
                                ItemRegistrationHook.register(item);
                            }
                            if (Settings.indexHookEnabled) {
                                ItemIndexHook.register(item);
                            }
                            // postProcess runs before indexing, so lookups never hold an item that
                            // is not finished.
                            CustomItem.postProcess(item);
                            // Normal items go into six lookup maps keyed by namespaced id, id,
                            // lookup key, material and namespace; templates go only into the two
                            // template maps, so they are never found by material or namespace.
                            if (!item.template) {
                                this.registry.itemsByNamespacedId.put(item.getNamespacedID(), item);
                                this.registry.itemsById.put(item.getId(), item);
                                this.registry.itemsByKey.put(item.lookupKey, item);
                                this.registry.itemsByMaterial.computeIfAbsent(item.getType(), k -> new ArrayList<>()).add(item);
                                this.registry.itemsByMaterialAndNamespacedId.computeIfAbsent(item.getType(), k -> new HashMap<>()).put(item.getNamespacedID(), item);
                                this.registry.itemsByNamespace.computeIfAbsent(item.getNamespace(), k -> new HashMap<>()).put(item.getId(), item);
                            }
                            else {
                                this.registry.templatesByNamespacedId.put(item.getNamespacedID(), item);
                                this.registry.templatesById.put(item.getId(), item);
                            }
                            if (Main.config.getBoolean("debug.items.log-items-loading")) {
                                Logger.info("Loaded item: " + item.getNamespacedID());
                            }
                        }
                    }
                }
                // Saving and reloading once per file persists every colour fix made in its items
                // loop.
                if (mustReloadConfigFile) {
                    configFile.save();
                    configFile.reload();
                }
                // Foliages are read only inside this branch, so a file without a liquids section,
                // or with liquids disabled, loads no foliages either.
                if (!configFile.contains("liquids")) {
                    continue;
                }
                if (!Settings.liquidsEnabled) {
                    Logger.warn("Liquids load skipped. Enable them in config.yml if you want to load them. File: " + configFile.getFilePath());
                }
                else {
                    final List<String> liquids = configFile.getKeys("liquids");
                    for (final String liquidID : liquids) {
                        final ConfigurationSection specs = configFile.getBukkitSection("liquids." + liquidID);
                        // An unparseable colour becomes -1; the liquid is still registered with
                        // that value.
                        final int liquidColor = RandomUtils.parseColorInt(specs.getString("color"));
                        final ColoredResource liquid = new ColoredResource(namespace, liquidID, liquidColor);
                        this.registry.liquids.put(liquid.getNamespacedID(), liquid);
                        // The tint is passed in the first colour position, with -1 for the other
                        // two; foliages below fill the second position instead.
                        TintRegistry.register(liquid.getNamespace(), liquid.getId(), liquidColor, -1, -1);
                        if (Main.config.getBoolean("debug.other.log-liquids-loading")) {
                            Logger.info("Loaded liquid: " + liquid.getNamespacedID());
                        }
                    }
                    final List<String> foliages = configFile.getKeys("foliages");
                    // A missing foliages section gives null keys and the loop is skipped.
                    if (foliages != null) for (final String foliageID : foliages) {
                        final ConfigurationSection specs = configFile.getBukkitSection("foliages." + foliageID);
                        final int foliageColor = RandomUtils.parseColorInt(specs.getString("color"));
                        final ColoredResource foliage = new ColoredResource(namespace, foliageID, foliageColor);
                        this.registry.foliages.put(foliage.getNamespacedID(), foliage);
                        TintRegistry.register(foliage.getNamespace(), foliage.getId(), -1, foliageColor, -1);
                        if (Main.config.getBoolean("debug.other.log-liquids-loading")) {
                            Logger.info("Loaded foliage: " + foliage.getNamespacedID());
                        }
                    }
                }
            }
        }
        // Once the registry is initialized, every non-template item is passed to registerItem with
        // a null first argument after loading.
        if (this.registry.isInitialized()) {
            this.registry.itemsByNamespacedId.forEach((id, item) -> this.registry.registerItem(null, item));
        }
    }

    /**
     * Rewrites a legacy furniture entity to item_display in place and saves the file, so each item
     * is migrated only once; items without furniture, or already on item_display, are left
     * untouched.
     */
    private void migrateFurnitureEntity(ConfigFile configFile, Settings specs) {
        if (!specs.contains("behaviours.furniture")) {
            return;
        }
        // Null here ends the migration without changing anything.
        @Nullable EntityType entityType = specs.getEnum("behaviours.furniture.entity", EntityType.ARMOR_STAND, null);
        if (entityType == null) return;
        // The raw string is compared as well, so an entity already set to item_display is never
        // rewritten.
        if ("item_display".equals(specs.getString("behaviours.furniture.entity"))) return;

        // The entity is switched for every furniture type that reaches this point, including types
        // that get no adjust_legacy_model.
        specs.set("behaviours.furniture.entity", "item_display");
        boolean hasLegacy = true;
        switch (entityType) {
            case ITEM_FRAME -> specs.set("behaviours.furniture.display_transformation.adjust_legacy_model", "item_frame");
            case ARMOR_STAND -> {
                // A small armor stand gets its own legacy adjustment, and the small flag is
                // removed because the size now lives in that adjustment.
                if (specs.getBooleanOr("behaviours.furniture.small", false)) {
                    specs.set("behaviours.furniture.display_transformation.adjust_legacy_model", "small_armor_stand");
                    specs.set("behaviours.furniture.small", null);
                } else {
                    specs.set("behaviours.furniture.display_transformation.adjust_legacy_model", "armor_stand");
                }
            }
            // Any other entity type gets no legacy model adjustment and no hitbox change.
            default -> hasLegacy = false;
        }
        if (hasLegacy) {
            // Only item frames and armor stands have their hitbox width offset changed.
            if (specs.contains("behaviours.furniture.hitbox.width_offset")) {
                // Invert the hitbox width offset for the item_display entity
                specs.set("behaviours.furniture.hitbox.width_offset", -specs.getFloat("behaviours.furniture.hitbox.width_offset"));
            }
        }
        // Saved right away for each migrated item; the file is not reloaded here, and the live
        // specs already hold the new values.
        configFile.save();
    }


    /**
     * Second phase, run after loadItems: templates link behaviours and then events, while items
     * link events and then behaviours. Only non-template items resolve break particles, seed
     * results and variants, because those may name items from any file.
     */
    public void linkItems() {
        for (final CustomItem template : this.registry.templatesByNamespacedId.values()) {
            template.behaviours.link(this.registry);
            template.events.link(this.registry);
        }
        for (final CustomItem item : this.registry.itemsByNamespacedId.values()) {
            item.events.link(this.registry);
            item.behaviours.link(this.registry);
            this.resolveBreakParticles(item);
            this.resolveSeedResults(item);
            this.linkVariantOf(item);
        }
    }

    /**
     * Templates are skipped. When the named parent is found, this item is added to it as a
     * variant; otherwise the error names both items and the file.
     */
    public void linkVariantOf(final CustomItem item) {
        if (item.variantOf != null && !item.template) {
            final CustomItem variantOf = this.registry.findItem(item.variantOf, false);
            if (variantOf == null) {
                Logger.error("Unknown variant_of for item '" + item.getNamespacedID() + "'. Make sure '" + item.variantOf + "' exists. '" + item.getNamespacedID() + "'. File: " + item.getConfigFile().getFilePath());
            }
            else {
                variantOf.addVariant(this.registry, item);
            }
        }
    }

    /**
     * The i-th stored result id belongs to the i-th SeedDrop, since both were appended in the same
     * loop. Drops are filled by index first and the unresolved ones removed afterwards, because
     * removing them inside the loop would shift every later index.
     */
    public void resolveSeedResults(final CustomItem item) {
        if (item instanceof CustomSeed) {
            if (!this.seedResults.containsKey(item.getNamespacedID())) {
                Logger.info(ChatColor.YELLOW + "Seed '" + item.getNamespacedID() + "' has no results (file '" + item.getConfigFile().getFileName() + "' )");
                return;
            }
            // Example: ids [a, missing, c] fill drops 0 and 2, then drop 1 is removed, leaving two
            // drops.
            int i = 0;
            for (final String result_id : (List<String>) this.seedResults.get(item.getNamespacedID())) {
                final ItemStack result_item = this.registry.getItem(result_id);
                // getItem returns an ItemStack for the id, or null when no such item exists; that
                // drop then keeps a null stack until the removeIf below.
                if (result_item != null) {
                    ((SeedDrop) ((CustomSeed) item).getResults().get(i)).setItemStack(result_item);
                } else {
                    Logger.info(ChatColor.YELLOW + "Seed '" + item.getNamespacedID() + "' has unknown item result '" + result_id + "'. File: " + item.getConfigFile().getFilePath());
                }
                ++i;
            }
            ((CustomSeed) item).getResults().removeIf(drop -> drop.getItemStack() == null);
        }
    }

    /**
     * Resolved during linking because the name may point to a custom item from a later file; only
     * CustomBlock items that set break_particles_material are affected.
     */
    public void resolveBreakParticles(final CustomItem item) {
        if (item.getSettings().contains("specific_properties.block.placed_model.break_particles_material") && item instanceof CustomBlock) {
            final String material_name = item.getSettings().getStringOr("specific_properties.block.placed_model.break_particles_material", "");
            assert material_name != null;
            // The name is upper-cased before the vanilla lookup, so "stone" matches STONE; a
            // vanilla material must be a block, and an item such as a diamond is rejected with its
            // own error.
            if (EnumUtils.exists(material_name.toUpperCase(), Material.class)) {
                if (Material.valueOf(material_name.toUpperCase()).isBlock()) {
                    ((CustomBlock) item).breakParticles.setMaterial(Material.valueOf(material_name.toUpperCase()));
                } else {
                    Logger.error("Invalid break_particles_material '" + material_name + "' for item '" + item.getNamespacedID() + "'. It's an ITEM, not a BLOCK. Please use a BLOCK material name. File: " + item.getConfigFile().getFilePath());
                }
            } else if (this.registry.isCustomItem(material_name)) {
                ((CustomBlock) item).breakParticles.setCustomItem(this.registry.getCustomItem(material_name));
            } else {
                // Names that are neither a vanilla material nor a registered custom item leave the
                // break particles unchanged.
                Logger.error("Invalid break_particles_material '" + material_name + "' for item '" + item.getNamespacedID() + "' please make sure it's a vanilla material or a custom item. File: " + item.getConfigFile().getFilePath());
            }
        }
    }
}
