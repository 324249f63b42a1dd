/*
 * Reads recipe definitions from every config file in two steps. preload parses the crafting_table,
 * cooking, smithing and anvil_repair sections. It puts the first three into synchronized
 * RecipeHolder lists and hands anvil recipes straight to the AnvilManager. register then passes
 * the lists to the matching managers and empties them, and it throws if preload never ran. Most
 * bad entries (missing result, unknown material, unresolved ingredient) are logged and skipped, so
 * the rest of the file still loads. Ingredient parsing is shared through resolveIngredient.
 */
package itemsadder.armorstand;

import dev.lone.itemsadder.Main;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import lonelibs.dev.lone.fastnbt.nms.nbt.NItem;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.MemorySection;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;

public class RecipeLoader {
    /**
     * Set as soon as preload starts, even when recipe loading is turned off, so register then runs
     * on empty lists instead of throwing.
     */
    boolean preloaded;
    /**
     * Filled by preload and emptied by register. Each entry pairs a recipe with its file's
     * namespace and its recipe ID.
     */
    List<RecipeHolder> craftingRecipes = Collections.synchronizedList(new ArrayList<>());
    List<RecipeHolder> cookingRecipes = Collections.synchronizedList(new ArrayList<>());
    List<RecipeHolder> smithingRecipes = Collections.synchronizedList(new ArrayList<>());

    /**
     * Each category is read only when its Settings flag is on. A null anvilManager skips the
     * anvil_repair sections entirely.
     */
    public void preload(CoreManager coreManager, Map<String, ConfigFile> configs, @Nullable AnvilManager anvilManager) {
        preloaded = true;

        if (!Settings.loadRecipes)
            return;

        for (ConfigFile config : configs.values()) {
            String namespace = config.getString("info.namespace");

            // A file with no recipes section is skipped as a whole. The skip is logged only when
            // the debug option is on.
            if (config.getKeys("recipes") == null)
            {
                if (Main.config.getBoolean("debug.recipes.log-recipes-loading"))
                    Logger.info(ChatColor.YELLOW + "    No recipes found in file " + config.getFileName());
                continue;
            }

            // <editor-fold desc="Crafting Table" defaultstate="collapsed">
            if (Settings.loadCraftingRecipes)
            {
                // A missing crafting_table section yields an empty list instead of null, so the
                // loop simply does nothing. The cooking, smithing and anvil_repair blocks use the
                // same guard.
                List<String> tablesIds = Objects.requireNonNullElse(config.getKeys("recipes.crafting_table"), List.of());
                for (String recipeId : tablesIds) {
                    Settings recipesSection = config.getSection("recipes.crafting_table." + recipeId);
                    // Recipes default to enabled, so only an explicit enabled: false skips them.
                    if (!recipesSection.getBoolean("enabled", true)) {
                        if (Main.config.getBoolean("debug.recipes.log-recipes-loading-disabled"))
                            Logger.info("    Ignored disabled crafting_table recipe: " + recipeId);
                        continue;
                    }

                    if (Main.config.getBoolean("debug.recipes.log-recipes-loading"))
                        Logger.info(ChatColor.WHITE + "Loading crafting_table recipe: " + recipeId);

                    // The amount defaults to 1 and is written onto the result stack after lookup,
                    // so result.amount: 4 gives a stack of 4.
                    int resultItemAmount = recipesSection.getInt("result.amount", 1);
                    boolean shapeless = recipesSection.getBoolean("shapeless", false);

                    String resultItemId = recipesSection.getString("result.item");
                    ItemStack finalItemStack = coreManager.getItem(resultItemId);
                    // Without a result item there is nothing to craft, so the recipe is dropped
                    // before either the shapeless or the shaped branch runs.
                    if (finalItemStack == null) {
                        Logger.info(ChatColor.YELLOW + "Result item '" + resultItemId + "' not found in crafting recipe '" + recipeId + "'. File " + config.getFilePath());
                        continue;
                    }

                    finalItemStack.setAmount(resultItemAmount);

                    // Shapeless recipes are built once from the ingredients section and end with
                    // continue, so they never reach the pattern loop below.
                    if (shapeless) {
                        ConfigurationSection ingredientsCfg = recipesSection.getConfigurationSection("ingredients");
                        if (ingredientsCfg == null) {
                            Logger.warn("Missing 'ingredients' attribute for recipe '" + recipeId + "'. File: " + config.getFilePath());
                            continue;
                        }
                        Set<String> keys = ingredientsCfg.getKeys(false);
                        List<RecipeIngredient> ingredientsList = new ArrayList<>();
                        boolean ingredientNotFound = false;
                        boolean createdDuplicate = false;
                        // Each ingredient is resolved even after an earlier failure, so all
                        // missing and conflicting ingredients are logged in one pass before the
                        // recipe is dropped.
                        for (String key : keys) {
                            IngredientResult r = resolveIngredient(coreManager, ingredientsCfg, key, recipeId, config);
                            Ingredient ingredient = r.ingredient;
                            String ingredientId = r.name;

                            if (ingredient != null) {
                                // Only the first character of the key is used as the ingredient
                                // symbol.
                                RecipeIngredient recipeIngredient = new RecipeIngredient(key.charAt(0), ingredient);
                                // The new ingredient is compared with all earlier ones, and any
                                // conflict flags the whole recipe. It is still added, so later
                                // ingredients are also checked against it.
                                for (RecipeIngredient recipeIngredient2 : ingredientsList) {
                                    if (recipeIngredient2.conflictsWith(recipeIngredient.getItem())) {
                                        Logger.warn("Duplicate ingredient '" + ingredientId + "' found for recipe '" + recipeId + "'. File: " + config.getFilePath());
                                        createdDuplicate = true;
                                    }
                                }

                                ingredientsList.add(recipeIngredient);
                            } else {
                                Logger.warn("Ingredient '" + ingredientId + "' not found for recipe '" + recipeId + "'. File: " + config.getFilePath());
                                ingredientNotFound = true;
                            }
                        }

                        // A single missing or conflicting ingredient discards the whole shapeless
                        // recipe.
                        if (ingredientNotFound || createdDuplicate) {
                            continue;
                        }

                        // return_items.replace maps a source item ID (the key) to the ID of the
                        // item it is swapped for. A pair with either side unknown is logged and
                        // left out, and the recipe still loads without it.
                        Map<ItemStack, ItemStack> replaceResultItemMap = new HashMap<>();
                        if (recipesSection.contains("return_items.replace")) {
                            ConfigurationSection rriSect = recipesSection.getConfigurationSection("return_items.replace");
                            Set<String> tempKeys = rriSect.getKeys(false);
                            for (String key : tempKeys) {
                                ItemStack originalItem = coreManager.getItem(key);
                                if (originalItem == null) {
                                    Logger.warn("Replace item not found '" + key + "' for recipe '" + recipeId + "'. File: " + config.getFilePath());
                                    continue;
                                }
                                ItemStack replaceItem = coreManager.getItem(rriSect.getString(key));
                                if (replaceItem == null) {
                                    Logger.warn("Replacement item not found '" + rriSect.getString(key) + "' for recipe '" + recipeId + "'. File: " + config.getFilePath());
                                    continue;
                                }
                                replaceResultItemMap.put(originalItem, replaceItem);
                            }
                        }

                        Map<ItemStack, Integer> decrementResultItemMap = new HashMap<>();
                        // Each decrement_durability child gives an item ID and an amount. Unknown
                        // items are dropped without a log line, and a missing amount reads as the
                        // ConfigurationSection default of 0.
                        if (recipesSection.contains("return_items.decrement_durability")) {
                            ConfigurationSection dcSection = recipesSection.getConfigurationSection("return_items.decrement_durability");
                            Set<String> tempKeys = dcSection.getKeys(false);
                            for (String key : tempKeys) {
                                ItemStack reduceDurItem = coreManager.getItem(dcSection.getString(key + ".item"));
                                if (reduceDurItem != null) decrementResultItemMap.put(reduceDurItem, dcSection.getInt(key + ".amount"));
                            }
                        }

                        Map<ItemStack, Integer> incrementResultItemMap = new HashMap<>();
                        // Same layout as decrement_durability, collected into a separate map.
                        if (recipesSection.contains("return_items.increment_durability")) {
                            ConfigurationSection idcSection = recipesSection.getConfigurationSection("return_items.increment_durability");
                            Set<String> tempKeys = idcSection.getKeys(false);
                            for (String key : tempKeys) {
                                ItemStack increaseDurItem = coreManager.getItem(idcSection.getString(key + ".item"));
                                if (increaseDurItem != null) incrementResultItemMap.put(increaseDurItem, idcSection.getInt(key + ".amount"));
                            }
                        }

                        // Any construction error is caught, so one broken recipe only logs an
                        // error. The sound defaults are an empty name, volume 0.3, pitch 1 and no
                        // category.
                        try {
                            // The shapeless branch reads only the permission key, while the shaped
                            // branch below prefers permission_suffix.
                            String permission = recipesSection.getString("permission", null);
                            CraftingRecipe recipe = new CraftingRecipe(config, recipesSection.getId(), permission, replaceResultItemMap, decrementResultItemMap, incrementResultItemMap,
                                new SoundSettings(
                                    recipesSection.getString("return_items.play_sound.name", ""),
                                    recipesSection.getFloat("return_items.play_sound.volume", 0.3f),
                                    recipesSection.getFloat("return_items.play_sound.pitch", 1f),
                                    recipesSection.getString("return_items.play_sound.category", null))
                            , finalItemStack, ingredientsList);
                            // Shapeless recipes are stored under the plain recipe ID, with no
                            // numeric suffix.
                            craftingRecipes.add(new RecipeHolder(recipe, namespace, recipeId));
                        } catch (Throwable th) {
                            Logger.error("Failed to load recipe '" + recipeId + "'. File: " + config.getFilePath(), th);
                        }
                        continue;
                    }

                    // SHAPED
                    int i = 0;
                    // Each key starting with pattern becomes its own shaped recipe, sharing the
                    // ingredients, result and return items. i counts the recipes built, so two
                    // valid pattern keys register as recipeId_0 and recipeId_1.
                    List<String> cKeys = recipesSection.getKeys(false);
                    for (String cKey : cKeys) {
                        if (!cKey.startsWith("pattern"))
                            continue;
                        List<RecipeIngredient> ingredientList = new ArrayList<>();
                        // Ingredients are resolved again for each pattern key, so an ingredient
                        // error is logged once per pattern and skips only that pattern.
                        ConfigurationSection ingredientsSection = recipesSection.getConfigurationSection("ingredients");
                        if (ingredientsSection == null) {
                            Logger.warn("Missing 'ingredients' attribute for recipe '" + recipeId + "'. File: " + config.getFilePath());
                            continue;
                        }

                        Set<String> keys = ingredientsSection.getKeys(false);
                        boolean ingredientNotFound = false;
                        for (String key : keys) {
                            IngredientResult r = resolveIngredient(coreManager, ingredientsSection, key, recipeId, config);
                            Ingredient ingredient = r.ingredient;
                            String ingredientId = r.name;

                            if (ingredient != null) {
                                ingredientList.add(new RecipeIngredient(key.charAt(0), ingredient));
                            } else {
                                Logger.warn("Ingredient not found '" + ingredientId + "' for recipe '" + recipeId + "'. File: " + config.getFilePath());
                                ingredientNotFound = true;
                            }
                        }

                        if(ingredientNotFound)
                            continue;

                        // Return-item maps are rebuilt for each pattern under the same rules as in
                        // the shapeless branch.
                        Map<ItemStack, ItemStack> replaceResultItemMap = new HashMap<>();
                        if (recipesSection.contains("return_items.replace")) {
                            ConfigurationSection rriSect = recipesSection.getConfigurationSection("return_items.replace");
                            Set<String> tempKeys = rriSect.getKeys(false);
                            for (String key : tempKeys) {
                                ItemStack originalItem = coreManager.getItem(key);
                                if (originalItem == null) {
                                    Logger.warn("Replace item not found '" + key + "' for recipe '" + recipeId + "'. File: " + config.getFilePath());
                                    continue;
                                }
                                ItemStack replaceItem = coreManager.getItem(rriSect.getString(key));
                                if (replaceItem == null) {
                                    Logger.warn("Replacement item not found '" + rriSect.getString(key) + "' for recipe '" + recipeId + "'. File: " + config.getFilePath());
                                    continue;
                                }
                                replaceResultItemMap.put(originalItem, replaceItem);
                            }
                        }

                        Map<ItemStack, Integer> decrementResultItemMap = new HashMap<>();
                        if (recipesSection.contains("return_items.decrement_durability")) {
                            ConfigurationSection dcSection = recipesSection.getConfigurationSection("return_items.decrement_durability");
                            Set<String> tempKeys = dcSection.getKeys(false);
                            for (String key : tempKeys) {
                                ItemStack reduceDurItem = coreManager.getItem(dcSection.getString(key + ".item"));
                                if (reduceDurItem != null) decrementResultItemMap.put(reduceDurItem, dcSection.getInt(key + ".amount"));
                            }
                        }

                        Map<ItemStack, Integer> incrementResultItemMap = new HashMap<>();
                        if (recipesSection.contains("return_items.increment_durability")) {
                            ConfigurationSection idcSection = recipesSection.getConfigurationSection("return_items.increment_durability");
                            Set<String> tempKeys = idcSection.getKeys(false);
                            for (String key : tempKeys) {
                                ItemStack increaseDurItem = coreManager.getItem(idcSection.getString(key + ".item"));
                                if (increaseDurItem != null) incrementResultItemMap.put(increaseDurItem, idcSection.getInt(key + ".amount"));
                            }
                        }

                        try {
                            // permission_suffix wins over permission, and with both absent the
                            // permission is null.
                            String permission = recipesSection.getString("permission_suffix", recipesSection.getString("permission", null));
                            // The pattern key's string list becomes the shape rows, for example
                            // three strings such as "AAA", " B " and " B ".
                            List<String> pattern = recipesSection.getStringList(cKey);
                            CraftingRecipe recipe = new CraftingRecipe(config, recipesSection.getId(), permission, replaceResultItemMap, decrementResultItemMap, incrementResultItemMap,
                                new SoundSettings(
                                    recipesSection.getString("return_items.play_sound.name", ""),
                                    recipesSection.getFloat("return_items.play_sound.volume", 0.3f),
                                    recipesSection.getFloat("return_items.play_sound.pitch", 1f),
                                    recipesSection.getString("return_items.play_sound.category", null))
                            , finalItemStack, pattern.toArray(new String[0]), ingredientList);
                            // i advances only after a successful build, so a pattern that fails
                            // leaves no gap in the numbering.
                            craftingRecipes.add(new RecipeHolder(recipe, namespace, recipeId + "_" + i));
                            i++;
                        } catch (Throwable th) {
                            Logger.error("Failed to load recipe '" + recipeId + "'. File: " + config.getFilePath(), th);
                        }
                    }
                }
            }
            // </editor-fold>

            // <editor-fold desc="Cooking" defaultstate="collapsed">
            if (Settings.loadCookingRecipes)
            {
                List<String> ids = Objects.requireNonNullElse(config.getKeys("recipes.cooking"), List.of());
                for (String recipeId : ids) {
                    Settings recipeSection = config.getSection("recipes.cooking." + recipeId);
                    if (!recipeSection.getBoolean("enabled", true)) {
                        if (Main.config.getBoolean("debug.recipes.log-recipes-loading-disabled"))
                            Logger.info("    Ignored disabled cooking recipe: " + recipeId);
                        continue;
                    }

                    if (Main.config.getBoolean("debug.recipes.log-recipes-loading"))
                        Logger.info(ChatColor.WHITE + "Loading cooking recipe: " + recipeId);


                    // One cooking recipe is built for each listed machine material, all under the
                    // same recipeId. An unknown material name skips only that machine, and an
                    // empty machines list builds nothing.
                    List<String> machines = recipeSection.getStringList("machines");
                    for (String machine : machines) {
                        Material machineType = EnumUtils.getEnum(machine, Material.class, null);
                        if (machineType == null) {
                            Logger.info(ChatColor.YELLOW + "Machine '" + machine + "' not found for cooking recipe '" + recipeId + "'. File " + config.getFilePath());
                            continue;
                        }
                        // The result item is looked up again for each machine, so each cooking
                        // recipe gets the stack from its own lookup.
                        String resultItemId = recipeSection.getString("result.item");
                        ItemStack finalItemStack = coreManager.getItem(resultItemId);
                        if (finalItemStack == null) {
                            Logger.info(ChatColor.YELLOW + "Result item '" + resultItemId + "' not found in cooking recipe '" + recipeId + "'. File " + config.getFilePath());
                            continue;
                        }

                        finalItemStack.setAmount(recipeSection.getInt("result.amount", 1));
                        String ingredientItemId = recipeSection.getString("ingredient.item", "");

                        // The ingredient is resolved through findItemObject with the file path. A
                        // null result drops only this machine's recipe.
                        Object ingredientItem = coreManager.findItemObject(ingredientItemId, config.getFilePath());
                        if (ingredientItem != null) {
                            // Defaults are permission_suffix, then permission, then an empty
                            // string; exp -1; and cook_time 200.
                            CookingRecipe recipe = new CookingRecipe(
                                config,
                                recipeSection.getId(),
                                recipeSection.getString("permission_suffix", recipeSection.getString("permission", "")),
                                finalItemStack,
                                new CookingIngredient(ingredientItem),
                                recipeSection.getFloat("exp", -1),
                                recipeSection.getInt("cook_time", 200)
                            );
                            // The machine type is set after construction, before the holder is
                            // stored.
                            recipe.setMachine(machineType);

                            cookingRecipes.add(new RecipeHolder(recipe, namespace, recipeId));
                        } else {
                            Logger.info(ChatColor.YELLOW + "Ingredient item " + ingredientItemId + " not found for cooking recipe '" + recipeId + "'. File " + config.getFilePath());
                        }
                    }
                }
            }
            // </editor-fold>

            // <editor-fold desc="Smithing" defaultstate="collapsed">
            if (Settings.loadSmithingRecipes)
            {
                List<String> ids = Objects.requireNonNullElse(config.getKeys("recipes.smithing"), List.of());
                for (String recipeId : ids) {
                    Settings recipeSection = config.getSection("recipes.smithing." + recipeId);
                    if (!recipeSection.getBoolean("enabled", true)) {
                        if (Main.config.getBoolean("debug.recipes.log-recipes-loading-disabled"))
                            Logger.info("    Ignored disabled smithing recipe: " + recipeId);
                        continue;
                    }

                    if (Main.config.getBoolean("debug.recipes.log-recipes-loading"))
                        Logger.info(ChatColor.WHITE + "Loading smithing recipe: " + recipeId);

                    String resultItemId = recipeSection.getString("result.item");
                    ItemStack finalItemStack = coreManager.getItem(resultItemId);
                    if (finalItemStack == null) {
                        Logger.info(ChatColor.YELLOW + "Result item '" + resultItemId + "' not found in smithing recipe '" + recipeId + "'. File " + config.getFilePath());
                        continue;
                    }

                    finalItemStack.setAmount(recipeSection.getInt("result.amount", 1));

                    String baseItemId = recipeSection.getString("base", "");
                    String additionItemId = recipeSection.getString("addition", "");
                    // Both base and addition are looked up before either is checked, so both
                    // missing items are reported in the same pass.
                    Object baseItem = coreManager.findItemObject(baseItemId, config.getFilePath());
                    Object additionItem = coreManager.findItemObject(additionItemId, config.getFilePath());

                    if (baseItem == null) {
                        Logger.info(ChatColor.YELLOW + "Base item '" + baseItemId + "' not found for smithing recipe '" + recipeId + "'. File " + config.getFilePath());
                    }
                    if (additionItem == null) {
                        Logger.info(ChatColor.YELLOW + "Addition item '" + additionItemId + "' not found for smithing recipe '" + recipeId + "'. File " + config.getFilePath());
                    }

                    if (baseItem != null && additionItem != null) {
                        // By default the move_attributes flags carry over enchants and other NBT,
                        // but not durability, custom model data or material.
                        RecipeHolder recipe = new RecipeHolder(new SmithingRecipe(
                            config,
                            recipeSection.getId(),
                            recipeSection.getString("permission_suffix", recipeSection.getString("permission", "")),
                            finalItemStack,
                            new SmithingIngredient(baseItem),
                            new SmithingIngredient(additionItem),
                            recipeSection.getBoolean("result.move_attributes.enchants", true),
                            recipeSection.getBoolean("result.move_attributes.durability", false),
                            recipeSection.getBoolean("result.move_attributes.custom_model_data", false),
                            recipeSection.getBoolean("result.move_attributes.material", false),
                            recipeSection.getBoolean("result.move_attributes.other_nbt", true)
                        ), namespace, recipeId);

                        smithingRecipes.add(recipe);
                    }
                }
            }
            // </editor-fold>

            // <editor-fold desc="Anvil Repair" defaultstate="collapsed">
            if (Settings.loadAnvilRepairRecipes && anvilManager != null)
            {
                // Anvil repair recipes bypass the holder lists and are added to the AnvilManager
                // straight away, so register never touches them.
                List<String> ids = Objects.requireNonNullElse(config.getKeys("recipes.anvil_repair"), List.of());
                for (String recipeId : ids) {
                    Settings recipeSection = config.getSection("recipes.anvil_repair." + recipeId);
                    if (!recipeSection.getBoolean("enabled", true)) {
                        if (Main.config.getBoolean("debug.recipes.log-recipes-loading-disabled"))
                            Logger.info("    Ignored disabled anvil_repair recipe: " + recipeId);
                        continue;
                    }

                    if (Main.config.getBoolean("debug.recipes.log-recipes-loading"))
                        Logger.info(ChatColor.WHITE + "Loading anvil_repair recipe: " + recipeId);

                    String resultItemId = recipeSection.getString("item");
                    ItemStack finalItemStack = coreManager.getItem(resultItemId);
                    if (finalItemStack == null) {
                        // Missing items in anvil_repair are logged at debug level, and only when
                        // Settings.logErrors is on.
                        if (Settings.logErrors)
                            Logger.debug("Result item '" + resultItemId + "' not found in anvil_repair recipe '" + recipeId + "'. File: " + config.getFilePath());
                        continue;
                    }

                    String ingredientId = recipeSection.getString("ingredient");
                    ItemStack ingredient = coreManager.getItem(ingredientId);

                    if (ingredient == null) {
                        if (Settings.logErrors)
                            Logger.debug("Ingredient item '" + ingredientId + "' not found in anvil_repair recipe '" + recipeId + "'. File: " + config.getFilePath());
                        continue;
                    }

                    AnvilRepairRecipe recipe = new AnvilRepairRecipe(
                        config,
                        recipeSection.getId(),
                        recipeSection.getString("permission_suffix", recipeSection.getString("permission", "")),
                        finalItemStack,
                        ingredient
                    );

                    anvilManager.add(recipe, namespace, recipeId);
                }
            }
            // </editor-fold>
        }
    }

    /**
     * Throws unless preload has run. Each list goes to its manager when its setting is on, and
     * smithing also needs a non-null manager. All three lists are then cleared, so calling again
     * without a new preload registers nothing.
     */
    public void register(@Nullable CraftingManager cm, @Nullable CookingManager cookManager, @Nullable SmithingManager sm) {
        if (!preloaded)
        {
            throw new RuntimeException("bro you should first preload the recipes.");
        }

        // RecipeHolder state is reset before any list is registered.
        RecipeHolder.reset();

        if (Settings.loadCraftingRecipes)
            RecipeHolder.register(cm, craftingRecipes);

        if (Settings.loadCookingRecipes)
            RecipeHolder.register(cookManager, cookingRecipes);

        if (sm != null && Settings.loadSmithingRecipes)
            RecipeHolder.register(sm, smithingRecipes);

        // The lists are cleared even for categories that were skipped because their setting was
        // off.
        craftingRecipes.clear();
        cookingRecipes.clear();
        smithingRecipes.clear();
    }


    /**
     * Returns the ingredient, or null, together with the item name used, so that callers can log
     * which ID failed. A plain string value goes straight to CoreManager.getIngredient, and a
     * sub-section is parsed as a special ingredient.
     */
    private static IngredientResult resolveIngredient(CoreManager coreManager, ConfigurationSection iCfg, String key, String recipeId, ConfigFile config) {
        Ingredient ingredient = null;
        String itemName;

        // A section value must give an item that is a Material name. Without one, or with an
        // unknown name, the result is a null ingredient.
        if (iCfg.get(key) instanceof MemorySection memorySection) { // special ingredient types
            itemName = memorySection.getString("item", null);
            if (itemName == null) {
                Logger.warn("Missing 'item' property for ingredient '" + key + "' of recipe '" + recipeId + "'. File: " + config.getFilePath());
                return IngredientResult.of(null, itemName);
            }

            Material material = EnumUtils.getEnum(itemName, Material.class, null);
            if (material == null) {
                Logger.warn("Item '" + itemName + "' not found for ingredient '" + key + "' of recipe '" + recipeId + "'. File: " + config.getFilePath());
                return IngredientResult.of(null, itemName);
            }

            // A POTION or SPLASH_POTION with potion_type becomes a PotionIngredient whose item
            // carries that type in its Potion NBT string. Other materials, or potions without
            // potion_type, fall through to the normal lookup by name.
            if (material == Material.POTION || material == Material.SPLASH_POTION) {
                String potionType = memorySection.getString("potion_type", null);
                if (potionType != null) {
                    NItem potionItem = new NItem(new ItemStack(material));
                    potionItem.setString("Potion", potionType);
                    ingredient = new PotionIngredient(potionItem.getItem());
                }
            }
        } else {
            itemName = iCfg.getString(key);
        }
        // For a plain string entry such as B: STICK, this is the only lookup made.
        if (ingredient == null)
            ingredient = coreManager.getIngredient(itemName);

        return IngredientResult.of(ingredient, itemName);
    }
}
