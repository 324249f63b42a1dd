/*
 * Carries a right-click on a block to the plugin's listeners through EventBus. The clicked block's
 * material is captured into an InteractType when the event is built, so isValid can later check
 * the live block against it. handled keeps whether the originating click was already cancelled,
 * while cancelled is a separate flag that listeners may set.
 */
package itemsadder.armorstand;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * The plugin's own event: a player right-clicked a block.
 */
public class BlockInteractEvent extends Event implements Cancellable {
    /** What was interacted with. */
    public static class InteractType {
        /**
         * Holds the material seen at click time; it never changes after construction.
         */
        public final MaterialHolder materialHolder;

        public InteractType(Material material) {
            this.materialHolder = new MaterialHolder(material);
        }
    }

    public static class MaterialHolder {
        private final Material material;

        MaterialHolder(Material material) {
            this.material = material;
        }

        public Material getMaterial() {
            return material;
        }
    }

    private final Player player;
    private final Block block;
    private final InteractType interactType;
    /**
     * Fixed at construction; setCancelled does not touch it.
     */
    private final boolean handled;
    private boolean cancelled;

    public BlockInteractEvent(Player player, Block block, InteractType interactType, boolean handled) {
        this.player = player;
        this.block = block;
        this.interactType = interactType;
        this.handled = handled;
    }

    public Player getPlayer() {
        return player;
    }

    public Block getBlock() {
        return block;
    }

    public InteractType getInteractType() {
        return interactType;
    }

    /** The block is still what was clicked. */
    public boolean isValid() {
        // Example: a STONE click whose block has since been broken reads AIR here, so this returns
        // false.
        return block.getType() == interactType.materialHolder.getMaterial();
    }

    /** Something else already took the click. */
    public boolean isHandled() {
        return handled;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
