package itemsadder.armorstand;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Stream;

/**
 * The central registry: the content files and what the plugin loads from them.
 */
public class CoreManager {
    private static CoreManager instance;

    private final List<ConfigFile> configFiles = new ArrayList<>();
    public final PlayerData playerData;
    public final HudRegistry hudRegistry = new HudRegistry();
    public final Compatibility compatibility = new Compatibility();
    public HudManager hudManager;

    public CoreManager(File dataFolder) {
        instance = this;
        playerData = new PlayerData(new File(dataFolder, "playerdata"));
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
        hudRegistry.load(configFiles);
    }

    public static CoreManager get() {
        return instance;
    }

    public Collection<ConfigFile> getConfigFiles() {
        return configFiles;
    }
}
