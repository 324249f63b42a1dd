/*
 * Caches one YamlConfiguration per player UUID, read by load and kept in memory. has, get and set
 * all use that cache, so load must run first or they throw NullPointerException. Every set writes
 * the whole file back right away.
 */
package itemsadder.armorstand;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Each player's HUD values, one YAML file a player (named by UUID) in the data folder.
 */
public class PlayerData {
    private final File folder;
    private final Map<UUID, YamlConfiguration> loaded = new ConcurrentHashMap<>();

    public PlayerData(File folder) {
        this.folder = folder;
    }

    private File file(Player p) {
        return new File(folder, p.getUniqueId() + ".yml");
    }

    public boolean isLoaded(Player p) {
        return loaded.containsKey(p.getUniqueId());
    }

    /** Reads the player's file now, once. */
    public void load(Player p) {
        // computeIfAbsent reads the file only on the first load, and a missing file gives an empty
        // configuration.
        loaded.computeIfAbsent(p.getUniqueId(), id -> YamlConfiguration.loadConfiguration(file(p)));
    }

    public boolean has(Player p, String key) {
        return loaded.get(p.getUniqueId()).contains(key);
    }

    public Object get(Player p, String key, Object def) {
        return loaded.get(p.getUniqueId()).get(key, def);
    }

    public void set(Player p, String key, Object value) {
        YamlConfiguration data = loaded.get(p.getUniqueId());
        data.set(key, value);
        // Creates the data folder so the first save has somewhere to go.
        folder.mkdirs();
        try {
            data.save(file(p));
        } catch (IOException e) {
            // A failed save is only logged, and the new value stays in memory.
            Logger.error("Cannot save " + file(p), e);
        }
    }
}
