/*
 * Lets a drop recipe limit where it applies, checked against either an entity or a block.
 */
package itemsadder.armorstand;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

/**
 * A condition a drop recipe needs to drop, checked on the dead mob or the broken block.
 */
public interface RecipeCondition {
    boolean matches(Entity entity);

    boolean matches(Block block);

    /** Only in the worlds named. */
    record Worlds(List<String> names) implements RecipeCondition {
        @Override
        public boolean matches(Entity entity) {
            // Names must match exactly, case included, and an empty list matches nothing.
            return names.contains(entity.getWorld().getName());
        }

        @Override
        public boolean matches(Block block) {
            return names.contains(block.getWorld().getName());
        }
    }
}
