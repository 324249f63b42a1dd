package dev.lone.itemsadder;

import itemsadder.armorstand.ArmorStandDisplay;
import itemsadder.armorstand.ArmorStandDisplayV1211;
import itemsadder.armorstand.ArmorStandItemDisplay;
import itemsadder.armorstand.CoreManager;
import itemsadder.armorstand.ServiceLocator;
import itemsadder.armorstand.Settings;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's start: reads config.yml, loads the content files and sets each part going.
 */
public class Main extends JavaPlugin {
    public static FileConfiguration config;
    public static boolean hasGlowAPI;
    public static boolean hasAdvancedEnchantments;
    public static boolean hasExecutableItems;
    private static Main plugin;

    public static Plugin getPlugin() {
        return plugin;
    }

    @Override
    public void onEnable() {
        plugin = this;
        saveDefaultConfig();
        config = getConfig();
        Settings.load(config);
        hasGlowAPI = getServer().getPluginManager().isPluginEnabled("GlowAPI");
        hasAdvancedEnchantments = getServer().getPluginManager().isPluginEnabled("AdvancedEnchantments");
        hasExecutableItems = getServer().getPluginManager().isPluginEnabled("ExecutableItems");

        CoreManager core = new CoreManager(getDataFolder());
        ServiceLocator.register(ArmorStandDisplay.class, ArmorStandItemDisplay.class, ArmorStandDisplayV1211.class);
        itemsadder.armorstand.Logger.info("Enabled with " + core.getConfigFiles().size() + " content files");
    }

    @Override
    public void onDisable() {
        ServiceLocator.clear();
    }
}
