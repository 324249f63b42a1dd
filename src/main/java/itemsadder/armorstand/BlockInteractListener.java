/*
 * Turns server right-click-block interactions into BlockInteractEvents, and registers itself on
 * EventBus under the plugin instance.
 */
package itemsadder.armorstand;

import dev.lone.itemsadder.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Fires BlockInteractEvent when a player right-clicks a block.
 */
public class BlockInteractListener implements ItemsAdderListener {
    public void register() {
        EventBus.register(this, Main.getPlugin());
    }

    /**
     * MONITOR runs after every other priority, so isCancelled below is the click's final state,
     * which is passed on as handled.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    private void onInteract(PlayerInteractEvent event) {
        // Air clicks and left clicks are ignored.
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK)
            return;
        BlockInteractEvent.InteractType type = new BlockInteractEvent.InteractType(event.getClickedBlock().getType());
        EventBus.call(new BlockInteractEvent(event.getPlayer(), event.getClickedBlock(), type, event.isCancelled()));
    }
}
