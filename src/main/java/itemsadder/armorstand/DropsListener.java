/*
 * Turns gameplay events into custom drops. Player kills, survival block breaks, block interactions
 * and fishing each look up recipes in CoreManager's recipe maps for the location and type
 * involved. They then fire each recipe whose tool and condition checks pass. Spawner-spawned mobs
 * get FromSpawner metadata when they spawn, and the death handler reads it so that recipes set to
 * ignore spawners skip those mobs. A fired drop recipe gets onDrop and then onDropFinished, with
 * the player's held item and the location.
 */
package itemsadder.armorstand;

import dev.lone.itemsadder.Main;

import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.SpawnerSpawnEvent;
import org.bukkit.event.player.PlayerFishEvent;

public class DropsListener implements ItemsAdderListener {

    public void register()
    {
        EventBus.register(this, Main.getPlugin());
    }

    /**
     * MONITOR with ignoreCancelled runs after the other handlers and skips deaths that another
     * handler cancelled. Only kills credited to a player go on.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
    private void onEntityDeath(EntityDeathEvent event) {
        LivingEntity entity = event.getEntity();

        if(entity.getKiller() == null)
            return;
        if(entity.getKiller().getType() != EntityType.PLAYER)
            return;

        List<DropRecipe> drops = CoreManager.get().recipeMaps.getEntityDrops(entity.getLocation().getBlock(), entity.getType());
        if(drops != null && drops.size() > 0)
        for(DropRecipe dropRecipe : drops)
        {
            // Relies on the FromSpawner tag set in onSpawnerSpawn, so a recipe that ignores
            // spawners drops nothing for mobs from a spawner.
            if(dropRecipe.ignoresSpawner() && entity.hasMetadata("FromSpawner"))
                continue;

            boolean passAllConditions = true;

            // A recipe fires only if every condition matches the dead entity, and the first
            // failing one ends the check. A recipe without conditions always fires.
            if(dropRecipe.hasConditions())
                for(RecipeCondition condition : dropRecipe.getConditions())
                    if(!condition.matches(entity))
                    {
                        passAllConditions = false;
                        break;
                    }

            if(passAllConditions) {
                // onDrop always comes before onDropFinished, and both get the killer's current
                // held item and the death location.
                dropRecipe.onDrop(entity.getKiller().getItemInHand(), entity.getLocation());
                dropRecipe.onDropFinished(entity.getKiller().getItemInHand(), entity.getLocation());
            }
        }
    }

    /**
     * Runs at HIGHEST rather than MONITOR, and still skips breaks that are already cancelled.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    private void onBlockBreak(BlockBreakEvent event) {
        if(EventBus.shouldIgnore(event))
            return;

        // Breaks made in creative mode give no custom drops.
        if(event.getPlayer().getGameMode() == GameMode.CREATIVE)
            return;

        Block block = event.getBlock();
        if(!BlockUtils.isSupported(block))
            return;

        List<BlockRecipe> recipes = CoreManager.get().recipeMaps.getBlockBreakRecipes(block, block.getType());
        if(recipes != null && recipes.size() > 0)
            for(BlockRecipe blockRecipe : recipes)
            {
                // A recipe whose tool check fails for the held item and the broken block's type is
                // skipped. The others still need all their conditions to match the block.
                if(!blockRecipe.matchesTool(event.getPlayer().getItemInHand(), block.getType()))
                    continue;

                boolean passAllConditions = true;

                if(blockRecipe.hasConditions())
                    for(RecipeCondition condition : blockRecipe.getConditions())
                        if(!condition.matches(block))
                        {
                            passAllConditions = false;
                            break;
                        }

                if(passAllConditions) {
                    blockRecipe.onDrop(event.getPlayer().getItemInHand(), block.getLocation());
                    blockRecipe.onDropFinished(event.getPlayer().getItemInHand(), block.getLocation());
                }
            }
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    private void onBlockInteract(BlockInteractEvent event) {
        // Creative players, invalid events and events already marked as handled give no harvest
        // drops.
        if(event.getPlayer().getGameMode() == GameMode.CREATIVE)
            return;
        if(!event.isValid())
            return;
        if(event.isHandled())
            return;

        Block block = event.getBlock();

        List<HarvestRecipe> recipes = CoreManager.get().recipeMaps.getBlockInteractRecipes(block, event.getInteractType());
        if(recipes != null && recipes.size() > 0)
            for(HarvestRecipe harvestRecipe : recipes)
            {
                // No condition list is checked here. Only the tool test against the interact
                // type's material decides whether a harvest recipe fires.
                if(!harvestRecipe.matchesTool(event.getPlayer().getItemInHand(), event.getInteractType().materialHolder.getMaterial()))
                    continue;

                harvestRecipe.onDrop(event.getPlayer().getItemInHand(), block.getLocation());
                harvestRecipe.onDropFinished(event.getPlayer().getItemInHand(), block.getLocation());
            }
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    private void onPlayerFish(PlayerFishEvent event) {
        if(event.getCaught() == null)
            return;

        if(event.getState() == PlayerFishEvent.State.CAUGHT_ENTITY || event.getState() == PlayerFishEvent.State.CAUGHT_FISH)
        {
            // Only an entity that has lived at most 3 ticks is accepted, which is the one this
            // catch just spawned. It must also be an edible item, so a caught fish passes while
            // inedible loot is left alone.
            if(event.getCaught().getTicksLived() > 3)
                return;
            if(!(event.getCaught() instanceof Item))
                return;
            if(!((Item)event.getCaught()).getItemStack().getType().isEdible())
                return;

            List<FishRecipe> recipes = CoreManager.get().recipeMaps.getFishRecipes(event.getCaught().getLocation().getBlock());
            // One recipe is picked at random from those mapped at the catch location, and it
            // handles the caught item and the player through onCatch.
            if(recipes != null && recipes.size() > 0)
                recipes.get(RandomUtils.nextInt(0, recipes.size()-1)).onCatch((Item) event.getCaught(), event.getPlayer());
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    private void onSpawnerSpawn(SpawnerSpawnEvent event) {
        // Tags each spawner-spawned entity so that onEntityDeath can tell it apart. With
        // ignoreCancelled, cancelled spawns are not tagged.
        event.getEntity().setMetadata("FromSpawner", SpawnerMetadata.VALUE);
    }
}
