package itemsadder.armorstand;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * The central registry: the content files and what the plugin loads from them.
 */
public class CoreManager {
    private static CoreManager instance;

    private final List<ConfigFile> configFiles = new ArrayList<>();
    public final RecipeMaps recipeMaps = new RecipeMaps();

    public CoreManager(File dataFolder) {
        instance = this;
        Path contents = new File(dataFolder, "contents").toPath();
        if (!Files.isDirectory(contents))
            return;
        try (Stream<Path> files = Files.walk(contents)) {
            files.filter(p -> p.toString().endsWith(".yml")).sorted().forEach(p -> {
                String path = dataFolder.toPath().relativize(p).toString().replace(File.separatorChar, '/');
                configFiles.add(new ConfigFile(p.toFile(), path));
                Logger.info("Loaded content file " + path);
            });
        } catch (IOException e) {
            Logger.error("Cannot read " + contents, e);
        }
    }

    public static CoreManager get() {
        return instance;
    }

    public Collection<ConfigFile> getConfigFiles() {
        return configFiles;
    }

    /** A fresh copy of the item named by id, or null. */
    public ItemStack getItem(String id) {
        Material material = Material.matchMaterial(id);
        return material == null ? null : new ItemStack(material);
    }
}
