/*
 * Ties a CustomRecipe to its RecipeManager under one key, either for all worlds or for one.
 * register puts it in the manager's live map, which find reads, and adds a server recipe when
 * toServerRecipe gives one. unregister removes both by the same key, so the two calls pair up only
 * while the key stays unchanged.
 */
package itemsadder.armorstand;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;
import org.jetbrains.annotations.Nullable;

/**
 * One registration of a recipe with its manager and in the server's recipe book, under its key.
 */
public class LiveRecipe implements ReloadableRecipe {
    final RecipeManager manager;
    final NamespacedKey key;
    final CustomRecipe recipe;
    @Nullable final World world;

    LiveRecipe(RecipeManager manager, NamespacedKey key, CustomRecipe recipe, @Nullable World world) {
        this.manager = manager;
        this.key = key;
        this.recipe = recipe;
        this.world = world;
    }

    /** This recipe bound to a world, under a key of its own. */
    LiveRecipe in(World world) {
        // The world name goes in front of the key: myns:sword in world "nether" becomes
        // myns:nether/sword. Each world copy thus gets its own key and its own live entry, and the
        // world name must fit NamespacedKey's allowed characters.
        return new LiveRecipe(manager, new NamespacedKey(key.getNamespace(), world.getName() + "/" + key.getKey()), recipe, world);
    }

    boolean allows(Player player) {
        // A world-less recipe passes the world check everywhere, and the recipe's own allows must
        // pass as well.
        return (world == null || world.equals(player.getWorld())) && recipe.allows(player);
    }

    @Override
    public void register() {
        manager.live.put(key, this);
        Recipe serverRecipe = manager.toServerRecipe(key, recipe);
        // Recipe kinds that have no server recipe still go into live, so the manager can find
        // them.
        if (serverRecipe != null)
            Bukkit.addRecipe(serverRecipe);
    }

    @Override
    public void unregister() {
        manager.live.remove(key);
        Bukkit.removeRecipe(key);
    }

    @Override
    public @Nullable World getWorld() {
        return world;
    }
}
