/*
 * Wraps one YAML file together with its path relative to the data folder. The constructor loads
 * the file at once; reload replaces both the YamlConfiguration and the Settings view built over
 * it. Every lookup goes through that view.
 */
package itemsadder.armorstand;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One YAML content file.
 */
public class ConfigFile {
    private final File file;
    /**
     * Used only for messages, such as the save error below.
     */
    private final String filePath;
    private YamlConfiguration yaml;
    /** The whole file as a section; the lookups below are its. */
    private Settings root;

    public ConfigFile(File file, String filePath) {
        this.file = file;
        this.filePath = filePath;
        reload();
    }

    public void reload() {
        yaml = YamlConfiguration.loadConfiguration(file);
        // Rebuilt on each reload so lookups never read the previous YAML.
        root = new Settings(yaml);
    }

    public void save() {
        try {
            yaml.save(file);
        } catch (IOException e) {
            Logger.error("Cannot save " + filePath, e);
        }
    }

    public String getFileName() {
        return file.getName();
    }

    public String getFilePath() {
        return filePath;
    }

    public String getString(String path) {
        return root.getString(path);
    }

    public boolean contains(String path) {
        return root.contains(path);
    }

    /** The keys of the section at path, or null when there is none. */
    public List<String> getKeys(String path) {
        return root.getKeys(path);
    }

    public Settings getSection(String path) {
        return root.getSection(path);
    }

    public ConfigurationSection getBukkitSection(String path) {
        return root.getBukkitSection(path);
    }
}
