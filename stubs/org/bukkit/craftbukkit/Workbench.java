// Stand-in for the server's crafting table, furnaces, smithing table and anvil: finds the recipe in the
// recipe book, fires the events plugins hook into and prints what comes out.
package org.bukkit.craftbukkit;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Predicate;

import itemsadder.armorstand.CoreManager;

import org.bukkit.Bukkit;
import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.event.inventory.PrepareInventoryResultEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.inventory.PrepareSmithingEvent;
import org.bukkit.inventory.BlastingRecipe;
import org.bukkit.inventory.CampfireRecipe;
import org.bukkit.inventory.CookingRecipe;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.SmithingInventory;
import org.bukkit.inventory.SmithingTransformRecipe;
import org.bukkit.inventory.SmokingRecipe;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

public final class Workbench {
    private Workbench() {
    }

    /** An item from MATERIAL or a custom item id, each with an optional @DAMAGE; "-" is none. */
    public static ItemStack item(String s) {
        if (s.equals("-"))
            return null;
        String[] p = s.split("@");
        ItemStack item = CoreManager.get().getItem(p[0]);
        if (item == null)
            throw new IllegalArgumentException("Unknown item or material " + p[0]);
        if (p.length > 1) {
            ItemMeta meta = item.getItemMeta();
            ((Damageable) meta).setDamage(Integer.parseInt(p[1]));
            item.setItemMeta(meta);
        }
        return item;
    }

    public static void list() {
        Bukkit.recipeIterator().forEachRemaining(r -> System.out.println("[Server] recipe " + ((Keyed) r).getKey()
                + " " + r.getClass().getSimpleName() + " -> " + r.getResult()));
    }

    /** Crafts a 3x3 grid (row by row, null for empty); returns the result the player took, or null. */
    public static ItemStack craft(Player player, ItemStack[] grid) {
        Recipe recipe = find(r -> r instanceof ShapedRecipe s ? shaped(s, grid) : r instanceof ShapelessRecipe l && shapeless(l, grid));
        InventoryView view = new InventoryView(player, new CraftingInventory(grid, recipe));
        PrepareItemCraftEvent prepare = new PrepareItemCraftEvent(view);
        Bukkit.getPluginManager().callEvent(prepare);
        ItemStack result = prepare.getInventory().getResult();
        System.out.println("[Server] " + player.getName() + " crafts " + (recipe == null ? "no recipe" : ((Keyed) recipe).getKey())
                + ": " + (result == null ? "no result" : result));
        if (result == null)
            return null;
        CraftItemEvent craft = new CraftItemEvent(view);
        Bukkit.getPluginManager().callEvent(craft);
        if (craft.isCancelled())
            return null;
        // The ingredients stay in the grid here, whereas a server takes them out of the crafting
        // matrix when the result is taken.
        player.getInventory().addItem(result.clone());
        return result;
    }

    public static ItemStack cook(Material machine, ItemStack input) {
        Class<?> type = switch (machine) {
            case BLAST_FURNACE -> BlastingRecipe.class;
            case SMOKER -> SmokingRecipe.class;
            case CAMPFIRE -> CampfireRecipe.class;
            default -> FurnaceRecipe.class;
        };
        // The result comes back at once and no smelt event fires, whereas a real furnace, smoker
        // or campfire waits out the cooking time and fires its events.
        CookingRecipe r = (CookingRecipe) find(x -> type.isInstance(x) && ((CookingRecipe) x).getInputChoice().test(input));
        System.out.println("[Server] " + machine + " cooks " + input + ": " + (r == null ? "nothing"
                : r.getResult() + " (" + r.getExperience() + " exp, " + r.getCookingTime() + " ticks)"));
        return r == null ? null : r.getResult();
    }

    public static ItemStack smith(Player player, ItemStack base, ItemStack addition) {
        Recipe r = find(x -> x instanceof SmithingTransformRecipe s && s.getBase().test(base) && s.getAddition().test(addition));
        return take(player, new SmithingInventory(null, base, addition, r), r == null ? null : r.getResult(), PrepareSmithingEvent::new, "smiths");
    }

    public static ItemStack anvil(Player player, ItemStack item, ItemStack ingredient) {
        Inventory anvil = new Inventory(2);
        anvil.setItem(0, item);
        anvil.setItem(1, ingredient);
        // The result starts as null, so only a plugin handling PrepareAnvilEvent yields anything;
        // a server works out vanilla repairs, renames and enchant merges before firing the event.
        return take(player, anvil, null, PrepareAnvilEvent::new, "uses the anvil");
    }

    private static ItemStack take(Player player, Inventory inv, ItemStack result,
            BiFunction<InventoryView, ItemStack, PrepareInventoryResultEvent> event, String what) {
        PrepareInventoryResultEvent e = event.apply(new InventoryView(player, inv), result);
        Bukkit.getPluginManager().callEvent(e);
        System.out.println("[Server] " + player.getName() + " " + what + ": " + (e.getResult() == null ? "no result" : e.getResult()));
        if (e.getResult() != null)
            player.getInventory().addItem(e.getResult().clone());
        return e.getResult();
    }

    private static Recipe find(Predicate<Recipe> test) {
        for (Iterator<Recipe> it = Bukkit.recipeIterator(); it.hasNext();) {
            Recipe r = it.next();
            if (test.test(r))
                return r;
        }
        return null;
    }

    private static boolean shaped(ShapedRecipe r, ItemStack[] grid) {
        String[] rows = r.getShape();
        int width = Arrays.stream(rows).mapToInt(String::length).max().orElse(0);
        // Only the shape as written is tried at each offset; vanilla crafting also accepts a
        // shaped recipe mirrored left to right.
        for (int dy = 0; dy + rows.length <= 3; dy++)
            for (int dx = 0; dx + width <= 3; dx++)
                if (fits(r, rows, grid, dx, dy))
                    return true;
        return false;
    }

    private static boolean fits(ShapedRecipe r, String[] rows, ItemStack[] grid, int dx, int dy) {
        for (int i = 0; i < 9; i++) {
            int y = i / 3 - dy, x = i % 3 - dx;
            char c = y >= 0 && y < rows.length && x >= 0 && x < rows[y].length() ? rows[y].charAt(x) : ' ';
            RecipeChoice choice = r.getChoiceMap().get(c);
            if (choice == null ? grid[i] != null : grid[i] == null || !choice.test(grid[i]))
                return false;
        }
        return true;
    }

    private static boolean shapeless(ShapelessRecipe r, ItemStack[] grid) {
        List<RecipeChoice> left = r.getChoiceList();
        for (ItemStack item : grid) {
            if (item == null)
                continue;
            RecipeChoice c = left.stream().filter(x -> x.test(item)).findFirst().orElse(null);
            if (c == null)
                return false;
            left.remove(c);
        }
        return left.isEmpty();
    }
}
