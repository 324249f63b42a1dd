/*
 * Collects the HUD bars of every content file under namespace:id keys. A file without huds is
 * skipped, and a repeated id replaces the earlier element while keeping its first position.
 */
package itemsadder.armorstand;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every HUD element defined under huds: in the content files, by namespace:id, in file order.
 */
public class HudRegistry {
    public final Map<String, HudElement> registeredHuds = new LinkedHashMap<>();

    public void load(Collection<ConfigFile> files) {
        for (ConfigFile file : files) {
            List<String> ids = file.getKeys("huds");
            if (ids == null) continue;
            for (String id : ids) {
                // The namespace is read from each file's own info.namespace.
                String namespacedId = file.getString("info.namespace") + ":" + id;
                registeredHuds.put(namespacedId, new ItemHudElement(namespacedId, file.getSection("huds." + id)));
            }
        }
    }
}
