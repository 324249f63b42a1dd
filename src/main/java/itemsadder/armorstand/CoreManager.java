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
import org.jetbrains.annotations.Nullable;

/**
 * The central registry: the content files and what the plugin loads from them.
 */
public class CoreManager {
    private static CoreManager instance;

    private final List<ConfigFile> configFiles = new ArrayList<>();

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

    public @Nullable ItemStack getItem(String id) {
        Material material = Material.matchMaterial(id);
        return material == null ? null : new ItemStack(material);
    }

    public @Nullable Ingredient getIngredient(String id) {
        ItemStack item = getItem(id);
        return item == null ? null : new Ingredient(item);
    }

    /** The item a cooking or smithing recipe of the file names, or null. */
    public @Nullable Object findItemObject(String id, String filePath) {
        return getItem(id);
    }
}
