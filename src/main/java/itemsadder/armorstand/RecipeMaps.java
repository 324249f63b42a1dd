/*
 * Reads the loots sections of content files into lookup tables and answers drop queries from them.
 * Entity, block and harvest loots are filed by their "type" value, and fishing loots go into one
 * list. The mob and block-break getters return the stored list as it is. The harvest and fishing
 * getters keep only recipes whose conditions all match the block. The entity, block-break and
 * harvest getters give null for a type that has no recipes.
 */
package itemsadder.armorstand;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

/**
 * The drop recipes of the content files' "loots" sections: mobs by entity type, broken and harvested
 * blocks by material, and fishing.
 */
public class RecipeMaps {
    private final Map<EntityType, List<DropRecipe>> entityDrops = new EnumMap<>(EntityType.class);
    private final Map<Material, List<BlockRecipe>> blockBreak = new EnumMap<>(Material.class);
    private final Map<Material, List<HarvestRecipe>> blockInteract = new EnumMap<>(Material.class);
    private final List<FishRecipe> fish = new ArrayList<>();

    /**
     * The block is not used, and the result is null when no loot names this entity type.
     */
    public List<DropRecipe> getEntityDrops(Block block, EntityType type) {
        return entityDrops.get(type);
    }

    public List<BlockRecipe> getBlockBreakRecipes(Block block, Material type) {
        return blockBreak.get(type);
    }

    /** The harvest recipes of the clicked material whose conditions match the block. */
    public List<HarvestRecipe> getBlockInteractRecipes(Block block, BlockInteractEvent.InteractType type) {
        // The material comes from the interact type. The result is null when no harvest loot names
        // that material, and otherwise a filtered list that may be empty.
        return matching(blockInteract.get(type.materialHolder.getMaterial()), block);
    }

    /** The fishing recipes whose conditions match where the catch is. */
    public List<FishRecipe> getFishRecipes(Block block) {
        return matching(fish, block);
    }

    private static <R extends LootRecipe> List<R> matching(List<R> recipes, Block block) {
        // allMatch is true for an empty condition list, so a recipe without conditions always
        // passes. toList gives an unmodifiable list.
        return recipes == null ? null : recipes.stream().filter(r -> r.conditions.stream().allMatch(c -> c.matches(block))).toList();
    }

    /**
     * Loading appends and never clears, so loading the same files twice files every recipe twice.
     */
    public void load(Collection<ConfigFile> files) {
        for (ConfigFile file : files)
            for (String kind : List.of("entities", "blocks", "harvest", "fishing")) {
                // The path is loots.<kind>.<id>, and a file without that section gives null and is
                // skipped.
                List<String> ids = file.getKeys("loots." + kind);
                if (ids != null)
                    for (String id : ids)
                        load(kind, id, file.getSection("loots." + kind + "." + id), file.getFilePath());
            }
    }

    private void load(String kind, String id, Settings s, String path) {
        List<LootRecipe.Drop> drops = new ArrayList<>();
        List<String> dropIds = s.getKeys("drops");
        // A loot without a drops section becomes a recipe with no drops.
        for (String d : dropIds == null ? List.<String>of() : dropIds) {
            ItemStack item = CoreManager.get().getItem(s.getString("drops." + d + ".item"));
            // An unknown item skips only that drop, with a warning, and the loot still loads.
            if (item == null) {
                Logger.warn("Unknown item '" + s.getString("drops." + d + ".item") + "' in drop '" + d + "' of loot '" + id + "'. File " + path);
                continue;
            }
            // Defaults are an amount of 1 to 1 and a chance of 100, so a bare item always drops
            // once.
            drops.add(new LootRecipe.Drop(item, s.getInt("drops." + d + ".min_amount", 1), s.getInt("drops." + d + ".max_amount", 1), s.getDoubleOr("drops." + d + ".chance", 100)));
        }
        List<RecipeCondition> conditions = new ArrayList<>();
        // Without a worlds key there is no world condition, so the loot applies everywhere.
        if (s.contains("worlds"))
            conditions.add(new RecipeCondition.Worlds(s.getStringList("worlds")));
        List<Material> tools = s.getStringList("tools").stream().map(Material::matchMaterial).toList();
        if (kind.equals("fishing")) {
            // Fishing loots need no type and are kept in file order.
            fish.add(new FishRecipe(id, drops, conditions));
            return;
        }
        // The type is read both as an entity and as a material, and the kind decides which one
        // counts. A type that is only valid for another kind falls through to the warning. Several
        // loots on one type are all kept, in load order.
        String type = s.getString("type");
        EntityType entity = EnumUtils.getEnum(type, EntityType.class, null);
        Material material = Material.matchMaterial(type);
        if (kind.equals("entities") && entity != null)
            entityDrops.computeIfAbsent(entity, k -> new ArrayList<>()).add(new DropRecipe(id, drops, conditions, s.getBoolean("ignore_spawner", false)));
        else if (kind.equals("blocks") && material != null)
            blockBreak.computeIfAbsent(material, k -> new ArrayList<>()).add(new BlockRecipe(id, drops, conditions, material, tools));
        else if (kind.equals("harvest") && material != null)
            blockInteract.computeIfAbsent(material, k -> new ArrayList<>()).add(new HarvestRecipe(id, drops, conditions, material, tools));
        else
            Logger.warn("Unknown type '" + type + "' of loot '" + id + "'. File " + path);
    }
}
