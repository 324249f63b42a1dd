/*
 * Hands out stable numbers per "namespace:id": block ids counted per BlockType, and custom model
 * data per Material starting at 10000. A known id always gets its earlier value back. Configured
 * values should be reserved before any allocation, because allocateModelData only skips values
 * that are already present.
 */
package itemsadder.armorstand;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

/**
 * Hands out block ids per block type and custom model data per material, one value per namespaced id.
 */
public class ModelDataRegistry {
    private static final int FIRST_MODEL_DATA = 10000;
    private final Map<BlockType, Map<String, Integer>> blockIds = new EnumMap<>(BlockType.class);
    private final Map<Material, Map<String, Integer>> modelData = new HashMap<>();

    public static ModelDataRegistry getInstance() {
        return CoreManager.get().modelDataRegistry;
    }

    /** The item's block id (from 1), or -1 when its type has no free id left. */
    public int allocateBlockId(Material material, BlockType type, String namespace, String id) {
        Map<String, Integer> ids = blockIds.computeIfAbsent(type, k -> new HashMap<>());
        Integer known = ids.get(namespace + ":" + id);
        if (known != null)
            return known;
        // Ids are given out as size+1, so they run 1, 2, 3 with no gaps. Once the size reaches
        // type.maxId a new id gets -1, while known ids are still returned.
        if (ids.size() >= type.maxId)
            return -1;
        ids.put(namespace + ":" + id, ids.size() + 1);
        return ids.size();
    }

    /** The item's custom model data: the lowest value from 10000 not yet used for this material. */
    public int allocateModelData(Material material, String namespace, String id) {
        Map<String, Integer> ids = modelData.computeIfAbsent(material, k -> new HashMap<>());
        Integer known = ids.get(namespace + ":" + id);
        if (known != null)
            return known;
        int next = FIRST_MODEL_DATA;
        // Finds the lowest free value: with 10000 and 10002 taken, the next new id gets 10001 and
        // the one after that gets 10003.
        while (ids.containsValue(next))
            next++;
        ids.put(namespace + ":" + id, next);
        return next;
    }

    /** Records a configured model id so allocations skip it. */
    public int reserveModelData(Material material, String namespace, String id, int modelId) {
        // The value is not checked against other ids, so if another id already holds modelId, both
        // keep it. Reserving an id again replaces its value.
        modelData.computeIfAbsent(material, k -> new HashMap<>()).put(namespace + ":" + id, modelId);
        return modelId;
    }
}
