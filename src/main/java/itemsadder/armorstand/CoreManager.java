/*
 * Holds the single live registry, reached through get(). The constructor walks the contents folder
 * for YAML files, wraps each in a ConfigFile and hands them to the HUD registry; the public maps
 * are filled as items, blocks and recipes load. Item lookups try namespaced ids before plain ids
 * and custom items before vanilla materials, and they search templates only on request.
 */
package itemsadder.armorstand;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.Nullable;

/**
 * The central registry: the content files and what the plugin loads from them.
 */
public class CoreManager {
    /**
     * Overwritten by each new CoreManager, so get() returns the latest one.
     */
    private static CoreManager instance;

    private final List<ConfigFile> configFiles = new ArrayList<>();
    public final RecipeMaps recipeMaps = new RecipeMaps();
    /**
     * Insertion order is kept and duplicates are dropped.
     */
    public final Set<String> namespaces = new LinkedHashSet<>();
    public final TextParser textParser = new TextParser();
    public final ModelDataRegistry modelDataRegistry = new ModelDataRegistry();
    public final List<CustomBlock> blocks = new ArrayList<>();
    public final Map<String, CustomBlock> blocksByNamespacedId = new HashMap<>();
    public final Map<Integer, CustomBlock> blocksByBlockId = new HashMap<>();
    public final Map<Material, CustomSeed> seedsByCrop = new HashMap<>();
    public final Map<String, CustomArmorDefinition> customArmors = new HashMap<>();
    public final Map<ItemSlot, HashMap<Integer, CustomItem>> armorColorsBySlot = new EnumMap<>(ItemSlot.class);
    public final HudRegistry hudRegistry = new HudRegistry();
    /**
     * Keeps registration order, unlike the other item maps.
     */
    public final Map<String, CustomItem> itemsByNamespacedId = new LinkedHashMap<>();
    public final Map<String, CustomItem> itemsById = new HashMap<>();
    public final Map<String, CustomItem> itemsByKey = new HashMap<>();
    public final Map<Material, List<CustomItem>> itemsByMaterial = new HashMap<>();
    public final Map<Material, HashMap<String, CustomItem>> itemsByMaterialAndNamespacedId = new HashMap<>();
    public final Map<String, HashMap<String, CustomItem>> itemsByNamespace = new HashMap<>();
    public final Map<String, CustomItem> templatesByNamespacedId = new HashMap<>();
    public final Map<String, CustomItem> templatesById = new HashMap<>();
    public final Map<String, ColoredResource> liquids = new HashMap<>();
    public final Map<String, ColoredResource> foliages = new HashMap<>();
    /** Set once the content files' items are loaded and linked. */
    public boolean initialized;
    public final PlayerData playerData;
    public final Compatibility compatibility = new Compatibility();
    public HudManager hudManager;

    public CoreManager(File dataFolder) {
        // Set first, so get() already returns this object while the rest of the constructor runs.
        instance = this;
        playerData = new PlayerData(new File(dataFolder, "playerdata"));
        Path contents = new File(dataFolder, "contents").toPath();
        // Without a contents directory, no file is read and the HUD registry is not loaded.
        if (!Files.isDirectory(contents))
            return;
        try (Stream<Path> files = Files.walk(contents)) {
            // Sorting makes the load order stable; for example, contents/a/x.yml comes before
            // contents/b.yml.
            files.filter(p -> p.toString().endsWith(".yml")).sorted().forEach(p -> {
                // The path is relative to the data folder and uses forward slashes on any
                // platform, for example contents/blocks/ores.yml.
                String path = dataFolder.toPath().relativize(p).toString().replace(File.separatorChar, '/');
                configFiles.add(new ConfigFile(p.toFile(), path));
                Logger.info("Loaded content file " + path);
            });
        } catch (IOException e) {
            // Files added before the error stay registered, and the HUD registry still loads them.
            Logger.error("Cannot read " + contents, e);
        }
        hudRegistry.load(configFiles);
    }

    public static CoreManager get() {
        return instance;
    }

    public Collection<ConfigFile> getConfigFiles() {
        return configFiles;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Registers an item of a plugin (null for the content files) in the item lookups. */
    public void registerItem(Plugin plugin, CustomItem item) {
        // A second item with the same key replaces the first in that map. Plain ids and lookup
        // keys from different namespaces can collide this way.
        itemsByNamespacedId.put(item.getNamespacedID(), item);
        itemsById.put(item.getId(), item);
        itemsByKey.put(item.lookupKey, item);
    }

    /** The item by namespaced id, else by plain id; templates too when includeTemplates. */
    public CustomItem findItem(String id, boolean includeTemplates) {
        // Example: ns:ruby hits the namespaced map, while plain ruby misses it and falls back to
        // itemsById.
        CustomItem item = itemsByNamespacedId.getOrDefault(id, itemsById.get(id));
        if (item == null && includeTemplates)
            item = templatesByNamespacedId.getOrDefault(id, templatesById.get(id));
        return item;
    }

    public CustomItem getCustomItem(String id) {
        return findItem(id, false);
    }

    public boolean isCustomItem(String id) {
        return getCustomItem(id) != null;
    }

    /** A new stack of the custom item (namespaced or plain id), else of the vanilla material of that name, else null. */
    public ItemStack getItem(String id) {
        CustomItem item = getCustomItem(id);
        if (item != null)
            return item.getItemStack();
        // Reached only when no custom item has this id, so a custom item shadows a vanilla
        // material of the same name.
        Material material = Material.matchMaterial(id);
        return material == null ? null : new ItemStack(material);
    }

    public @Nullable Ingredient getIngredient(String id) {
        ItemStack item = getItem(id);
        return item == null ? null : new Ingredient(item);
    }

    /** The item a cooking or smithing recipe of the file names, or null. */
    public @Nullable Object findItemObject(String id, String filePath) {
        // Answers exactly as getItem does, so the result is an ItemStack or null, which
        // CookingIngredient relies on.
        return getItem(id);
    }
}
