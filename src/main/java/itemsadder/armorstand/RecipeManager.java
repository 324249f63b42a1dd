package itemsadder.armorstand;

import dev.lone.itemsadder.Main;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Recipe;
import org.jetbrains.annotations.Nullable;

/**
 * Registers the recipes of one kind and handles, through the server's events, what a server recipe can't.
 */
public abstract class RecipeManager implements Listener {
    final Map<NamespacedKey, LiveRecipe> live = new LinkedHashMap<>();
    final List<ReloadableRecipe> recipes;

    RecipeManager(List<ReloadableRecipe> recipes) {
        this.recipes = recipes;
        EventBus.register(this, Main.getPlugin());
    }

    public void add(CustomRecipe recipe, String namespace, String id) {
        LiveRecipe live = new LiveRecipe(this, new NamespacedKey(namespace, id), recipe, null);
        recipes.add(live);
        live.register();
    }

    /** The server's recipe for it; null for the kinds the server has none of. */
    @Nullable Recipe toServerRecipe(NamespacedKey key, CustomRecipe recipe) {
        return null;
    }

    @Nullable LiveRecipe find(@Nullable Recipe recipe) {
        return recipe instanceof Keyed keyed ? live.get(keyed.getKey()) : null;
    }
}
