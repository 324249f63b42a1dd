/*
 * Serves two roles: static flags that load fills from config.yml, and instances that wrap one
 * ConfigurationSection with typed getters. Each getter pair named X(path, def) and XOr(path, def)
 * does the same thing. Reads go to the section every time, so changes to it show through, and set
 * changes the underlying tree.
 */
package itemsadder.armorstand;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * A live view of one section of a content file (writes go to the file's tree), and the plugin's global
 * flags read from config.yml.
 */
public class Settings {
    public static boolean loadRecipes;
    public static boolean loadCraftingRecipes;
    public static boolean loadCookingRecipes;
    public static boolean loadSmithingRecipes;
    public static boolean loadAnvilRepairRecipes;
    public static boolean logErrors;
    public static boolean limitHudDisplay;
    public static String hudFont;
    public static boolean migrateLegacyFurniture;
    public static boolean verboseArmorLogging;
    public static BarColor defaultBossbarColor;
    public static BarStyle defaultBossbarStyle;
    public static boolean advancedEnchantmentsIntegration;
    public static boolean autoHideAttackAttributes;
    public static boolean registrationHookEnabled;
    public static boolean indexHookEnabled;
    public static boolean liquidsEnabled;

    /**
     * Each flag falls back to the default given here when its key is missing. Every call
     * overwrites all flags, so run it before code reads them.
     */
    public static void load(FileConfiguration config) {
        loadRecipes = config.getBoolean("recipes.enabled", true);
        loadCraftingRecipes = config.getBoolean("recipes.crafting_table", true);
        loadCookingRecipes = config.getBoolean("recipes.cooking", true);
        loadSmithingRecipes = config.getBoolean("recipes.smithing", true);
        loadAnvilRepairRecipes = config.getBoolean("recipes.anvil_repair", true);
        logErrors = config.getBoolean("recipes.log-errors", true);
        limitHudDisplay = config.getBoolean("huds.limit-display", false);
        // There is no default, so hudFont is null when huds.font is missing.
        hudFont = config.getString("huds.font");
        migrateLegacyFurniture = config.getBoolean("items.migrate-legacy-furniture", true);
        verboseArmorLogging = config.getBoolean("items.verbose-armor-logging", false);
        // Missing or unknown names fall back to WHITE and SOLID through EnumUtils.
        defaultBossbarColor = EnumUtils.getEnum(config.getString("cooldown.bossbar-color"), BarColor.class, BarColor.WHITE);
        defaultBossbarStyle = EnumUtils.getEnum(config.getString("cooldown.bossbar-style"), BarStyle.class, BarStyle.SOLID);
        advancedEnchantmentsIntegration = config.getBoolean("integrations.advanced-enchantments", true);
        autoHideAttackAttributes = config.getBoolean("items.auto-hide-attack-attributes", true);
        registrationHookEnabled = config.getBoolean("items.registration-hook", false);
        indexHookEnabled = config.getBoolean("items.index-hook", false);
        liquidsEnabled = config.getBoolean("liquids.enabled", true);
    }

    private final ConfigurationSection section;

    public Settings(ConfigurationSection section) {
        this.section = section;
    }

    public String getId() {
        return section.getName();
    }

    public boolean contains(String path) {
        return section.contains(path);
    }

    public void set(String path, Object value) {
        section.set(path, value);
    }

    public boolean getBoolean(String path) {
        // A missing path gives false.
        return section.getBoolean(path);
    }

    public boolean getBoolean(String path, boolean def) {
        return section.getBoolean(path, def);
    }

    public boolean getBooleanOr(String path, boolean def) {
        return section.getBoolean(path, def);
    }

    public Boolean getNullableBoolean(String path, Boolean def) {
        // Only a real boolean value counts, so a string such as "true" or a missing key gives def.
        return section.get(path) instanceof Boolean b ? b : def;
    }

    public String getString(String path) {
        return section.getString(path);
    }

    public String getString(String path, String def) {
        return section.getString(path, def);
    }

    public String getStringOr(String path, String def) {
        return section.getString(path, def);
    }

    public int getInt(String path) {
        // A missing or non-numeric value gives 0.
        return section.getInt(path);
    }

    public int getInt(String path, int def) {
        return section.getInt(path, def);
    }

    public int getIntOr(String path, int def) {
        return section.getInt(path, def);
    }

    public Integer getNullableInt(String path, Integer def) {
        // Any number is truncated, so 2.7 gives 2, and a string gives def.
        return section.get(path) instanceof Number n ? n.intValue() : def;
    }

    public float getFloat(String path) {
        // Read as a double and narrowed to float, and a missing path gives 0.
        return (float) section.getDouble(path);
    }

    public float getFloat(String path, float def) {
        return (float) section.getDouble(path, def);
    }

    public float getFloatOr(String path, float def) {
        return (float) section.getDouble(path, def);
    }

    public double getDoubleOr(String path, double def) {
        return section.getDouble(path, def);
    }

    public Material getMaterial(String path) {
        // The name is matched through Material.matchMaterial, and an unknown name gives null.
        return Material.matchMaterial(section.getString(path));
    }

    public List<String> getStringList(String path) {
        return section.getStringList(path);
    }

    /** A list of strings, or one string as a list of one. */
    public List<String> getTextList(String path) {
        // A single string comes back as a mutable one-element list.
        return section.isList(path) ? getStringList(path) : new ArrayList<>(List.of(section.getString(path)));
    }

    public Settings getSection(String path) {
        ConfigurationSection s = section.getConfigurationSection(path);
        // Returns null when the path is not a section.
        return s == null ? null : new Settings(s);
    }

    public ConfigurationSection getBukkitSection(String path) {
        return section.getConfigurationSection(path);
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return section.getConfigurationSection(path);
    }

    /** The keys of the section at path, or null when there is none. */
    public List<String> getKeys(String path) {
        ConfigurationSection s = section.getConfigurationSection(path);
        // Only the direct child keys, copied into a new list the caller may change.
        return s == null ? null : new ArrayList<>(s.getKeys(false));
    }

    public List<String> getKeys(boolean deep) {
        // With deep set to true, nested paths such as a.b are included.
        return new ArrayList<>(section.getKeys(deep));
    }

    public <E extends Enum<E>> E getEnumOr(String path, Class<E> type, E def) {
        // A missing or unknown name gives def.
        return EnumUtils.getEnum(section.getString(path), type, def);
    }

    /** defIfMissing when the path is absent, defIfInvalid when its value names no constant. */
    public <E extends Enum<E>> E getEnum(String path, E defIfMissing, E defIfInvalid) {
        String name = section.getString(path);
        if (name == null)
            return defIfMissing;
        // The enum class is taken from defIfMissing, so it must not be null even when the path
        // exists.
        return EnumUtils.getEnum(name, defIfMissing.getDeclaringClass(), defIfInvalid);
    }
}
