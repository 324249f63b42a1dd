package itemsadder.armorstand;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One YAML content file.
 */
public class ConfigFile {
    private final File file;
    private final String filePath;
    private YamlConfiguration yaml;

    public ConfigFile(File file, String filePath) {
        this.file = file;
        this.filePath = filePath;
        reload();
    }

    public void reload() {
        yaml = YamlConfiguration.loadConfiguration(file);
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
        return yaml.getString(path);
    }

    public boolean contains(String path) {
        return yaml.contains(path);
    }

    /** The keys of the section at path, or null when there is none. */
    public List<String> getKeys(String path) {
        ConfigurationSection s = yaml.getConfigurationSection(path);
        return s == null ? null : new ArrayList<>(s.getKeys(false));
    }

    public Settings getSection(String path) {
        ConfigurationSection s = yaml.getConfigurationSection(path);
        return s == null ? null : new Settings(s);
    }

    public ConfigurationSection getBukkitSection(String path) {
        return yaml.getConfigurationSection(path);
    }
}
