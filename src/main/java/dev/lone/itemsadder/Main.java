/*
 * Starts the plugin. It stores the config and flags for the optional plugins, loads and links the
 * content files into a CoreManager, and only then registers services, listeners, recipe managers
 * and, if enabled, the HUD. reloadRecipes rebuilds every recipe registration from the
 * CoreManager's files using the four static managers. Shutdown unloads recipe registrations and
 * clears the ServiceLocator. The static fields are shared with the rest of the plugin through
 * getPlugin and the public flags.
 */
package dev.lone.itemsadder;

import itemsadder.armorstand.AnvilManager;
import itemsadder.armorstand.ArmorStandDisplay;
import itemsadder.armorstand.ArmorStandDisplayV1211;
import itemsadder.armorstand.ArmorStandItemDisplay;
import itemsadder.armorstand.BlockInteractListener;
import itemsadder.armorstand.CapturingSenderV1206;
import itemsadder.armorstand.CapturingSenderV121;
import itemsadder.armorstand.CommandSenderLocator;
import itemsadder.armorstand.ConfigFile;
import itemsadder.armorstand.CookingManager;
import itemsadder.armorstand.CoreManager;
import itemsadder.armorstand.CraftingManager;
import itemsadder.armorstand.DropsListener;
import itemsadder.armorstand.HudManager;
import itemsadder.armorstand.ItemsLoader;
import itemsadder.armorstand.Logger;
import itemsadder.armorstand.RecipeLoader;
import itemsadder.armorstand.ReloadManager;
import itemsadder.armorstand.ServiceLocator;
import itemsadder.armorstand.Settings;
import itemsadder.armorstand.SmithingManager;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's start: reads config.yml, loads the content files and sets each part going.
 */
public class Main extends JavaPlugin {
    /**
     * Assigned in onEnable; null before enable.
     */
    public static FileConfiguration config;
    /**
     * Each flag is read once at enable, so a plugin enabled afterwards is not reflected.
     */
    public static boolean hasGlowAPI;
    public static boolean hasAdvancedEnchantments;
    public static boolean hasExecutableItems;
    /**
     * Set first in onEnable, so getPlugin returns null before enable and this instance afterwards.
     */
    private static Main plugin;
    /**
     * The four managers are created in onEnable before the first reloadRecipes, which passes them
     * to RecipeLoader; an earlier call would pass null.
     */
    private static CraftingManager craftingManager;
    private static CookingManager cookingManager;
    private static SmithingManager smithingManager;
    private static AnvilManager anvilManager;

    public static Plugin getPlugin() {
        return plugin;
    }

    @Override
    public void onEnable() {
        plugin = this;
        // Writes config.yml to the data folder only when it is absent, so getConfig reads the
        // packaged defaults on first run.
        saveDefaultConfig();
        config = getConfig();
        Settings.load(config);
        // isPluginEnabled counts only plugins already enabled at this point, so the result depends
        // on plugin load order.
        hasGlowAPI = getServer().getPluginManager().isPluginEnabled("GlowAPI");
        hasAdvancedEnchantments = getServer().getPluginManager().isPluginEnabled("AdvancedEnchantments");
        hasExecutableItems = getServer().getPluginManager().isPluginEnabled("ExecutableItems");

        CoreManager core = new CoreManager(getDataFolder());
        ItemsLoader itemsLoader = new ItemsLoader(core);
        // Items are loaded before they are linked, and the core is marked initialized only after
        // both steps.
        itemsLoader.loadItems();
        itemsLoader.linkItems();
        core.initialized = true;
        ServiceLocator.register(CapturingSenderV1206.class, CapturingSenderV121.class);
        // Called right after its implementations are registered; the returned runner is discarded
        // here.
        CommandSenderLocator.getCommandRunner();
        // Recipe maps read the same content files the items came from.
        core.recipeMaps.load(core.getConfigFiles());
        new DropsListener().register();
        new BlockInteractListener().register();
        craftingManager = new CraftingManager();
        cookingManager = new CookingManager();
        smithingManager = new SmithingManager();
        anvilManager = new AnvilManager();
        reloadRecipes();
        // A missing huds.enabled key reads as false, so the HUD manager is created only when the
        // key is set true.
        if (config.getBoolean("huds.enabled")) {
            core.hudManager = new HudManager(this, core);
            core.hudManager.init();
        }
        ServiceLocator.register(ArmorStandDisplay.class, ArmorStandItemDisplay.class, ArmorStandDisplayV1211.class);
        Logger.info("Enabled with " + core.getConfigFiles().size() + " content files");
    }

    /** Rebuilds every recipe registration; ReloadManager goes first, as its unload() empties every recipe list. */
    public static void reloadRecipes() {
        ReloadManager.reload();
        // Keys are file paths in getConfigFiles order; a repeated path replaces the earlier file
        // but keeps its first position.
        Map<String, ConfigFile> files = new LinkedHashMap<>();
        CoreManager.get().getConfigFiles().forEach(file -> files.put(file.getFilePath(), file));
        RecipeLoader recipeLoader = new RecipeLoader();
        // preload gets the anvil manager; register gets the other three managers.
        recipeLoader.preload(CoreManager.get(), files, anvilManager);
        recipeLoader.register(craftingManager, cookingManager, smithingManager);
    }

    @Override
    public void onDisable() {
        ReloadManager.unload();
        ServiceLocator.clear();
    }
}
