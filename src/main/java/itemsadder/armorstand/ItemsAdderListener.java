package itemsadder.armorstand;

import org.bukkit.event.Listener;

/**
 * A listener of the plugin's own, registered through EventBus.
 */
public interface ItemsAdderListener extends Listener {
}
