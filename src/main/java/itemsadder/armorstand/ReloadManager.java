/*
 * Rebuilds world-bound recipes. reload first unloads everything, then registers a fresh
 * WorldListener, feeds each config file to the four world maps, and registers every recipe in the
 * four recipe lists. World load and unload events come back here to add or drop recipes for a
 * single world.
 */
package itemsadder.armorstand;

import java.util.List;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.event.Listener;

public class ReloadManager implements Listener {
    static WorldListener listener;

    public static void reload() {
        unload();
        listener = new WorldListener();

        CoreManager coreManager = CoreManager.get();
        for (ConfigFile configFile : coreManager.getConfigFiles()) {
            CraftingWorldMap.load(configFile);
            CookingWorldMap.load(configFile);
            SmithingWorldMap.load(configFile);
            AnvilWorldMap.load(configFile);
        }

        enableAll(ShapedRecipeList.recipes);
        enableAll(CookingRecipeList.recipes);
        enableAll(SmithingRecipeList.recipes);
        enableAll(AnvilRecipeList.recipes);
    }

    public static void unload() {
        if (listener != null ) {
            EventBus.unregister(listener);
        }
        clearAll(ShapedRecipeList.recipes);
        clearAll(CookingRecipeList.recipes);
        clearAll(SmithingRecipeList.recipes);
        clearAll(AnvilRecipeList.recipes);
    }


    static void clearAll(List<ReloadableRecipe> list) {
        // removeIf returning true for each entry unregisters every recipe and empties the list in
        // one pass.
        list.removeIf(recipe -> { recipe.unregister(); return true; } );
    }

    static void enableAll(List<ReloadableRecipe> list) {
        list.forEach(ReloadableRecipe::register);
    }

    static void onWorldLoad(World world, Map<String, WorldRecipeEntry> map) {
        // Each entry loads itself for the new world, whatever its map key.
        map.forEach((worldName, entry) -> entry.loadFor(world, entry));
    }

    static void onWorldUnload(World world, List<ReloadableRecipe> list) {
        list.removeIf(recipe -> {
            // Only recipes bound to the unloaded world are unregistered and removed, and the rest
            // stay registered.
            if (! world.equals(recipe.getWorld()))
                return false;
            recipe.unregister();
            return true;
        });
    }
}
