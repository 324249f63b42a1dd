/*
 * Forwards world load and unload events to ReloadManager for the crafting, cooking, smithing and
 * anvil recipe stores. It registers itself with the event bus in its constructor, so creating one
 * is enough to start receiving events.
 */
package itemsadder.armorstand;

import dev.lone.itemsadder.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.event.world.WorldUnloadEvent;

public class WorldListener implements Listener {
    /**
     * Package-private, so it is created from within this package, as ReloadManager.reload does
     * after unregistering the previous listener.
     */
    WorldListener() {
        EventBus.register(this, Main.getPlugin());
    }

    @EventHandler
    private void onWorldLoad(WorldLoadEvent e) {
        ReloadManager.onWorldLoad(e.getWorld(), CraftingWorldMap.worldEntries);
        ReloadManager.onWorldLoad(e.getWorld(), CookingWorldMap.worldEntries);
        ReloadManager.onWorldLoad(e.getWorld(), SmithingWorldMap.worldEntries);
        ReloadManager.onWorldLoad(e.getWorld(), AnvilWorldMap.worldEntries);
    }

    @EventHandler
    private void onWorldUnload(WorldUnloadEvent e) {
        ReloadManager.onWorldUnload(e.getWorld(), ShapedRecipeList.recipes);
        ReloadManager.onWorldUnload(e.getWorld(), CookingRecipeList.recipes);
        ReloadManager.onWorldUnload(e.getWorld(), SmithingRecipeList.recipes);
        ReloadManager.onWorldUnload(e.getWorld(), AnvilRecipeList.recipes);
    }
}
