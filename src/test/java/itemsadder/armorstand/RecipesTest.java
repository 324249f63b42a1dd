/*
 * Checks the recipes the plugin registers with the server: crafting table, cooking, smithing and
 * anvil recipes from the example content, plus those from RULES, which add a permission, return
 * items, machines and attribute moving. Workbench performs crafting, cooking, smithing and anvil
 * use, and keys lists the key of every recipe in the server's recipe list. Later tests check that
 * unresolved recipes are logged and left out, that world-bound recipes come and go with their
 * world, and that reloading does not register anything twice. Each test starts its own server in a
 * temporary directory and stops it in finally.
 */
package itemsadder.armorstand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.lone.itemsadder.Main;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.craftbukkit.Console;
import org.bukkit.craftbukkit.Workbench;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.CookingRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RecipesTest {
    /**
     * In this content, locked needs a permission, twice lists STICK twice, mend gives the shears
     * back with 15 durability restored, tan names an oven besides the furnace, and reshape moves
     * chosen attributes from the base sword.
     */
    static final String RULES = """
            info:
              namespace: rules
            recipes:
              crafting_table:
                locked:
                  permission: rules.locked
                  result: {item: DIAMOND}
                  pattern: ["DD"]
                  ingredients: {D: DIRT}
                twice:
                  shapeless: true
                  result: {item: DIAMOND}
                  ingredients: {a: STICK, b: STICK}
                mend:
                  shapeless: true
                  result: {item: PAPER}
                  ingredients: {a: SHEARS, b: BOOK}
                  return_items:
                    increment_durability: {s: {item: SHEARS, amount: 15}}
              cooking:
                tan:
                  machines: [oven, furnace]
                  ingredient: {item: ROTTEN_FLESH}
                  result: {item: LEATHER}
              smithing:
                reshape:
                  base: IRON_SWORD
                  addition: EMERALD
                  result:
                    item: GOLDEN_SWORD
                    move_attributes: {enchants: false, durability: true, custom_model_data: true, material: true}
            """;

    static ItemStack craft(Player p, String grid) {
        // The grid is nine space-separated cells taken in order, each turned into a stack by
        // Workbench.item; as the damage checks below show, a number after @ is the item's damage.
        return Workbench.craft(p, Arrays.stream(grid.split(" ")).map(Workbench::item).toArray(ItemStack[]::new));
    }

    static List<String> keys() {
        List<String> keys = new ArrayList<>();
        // Each recipe is cast to Keyed, and its key is kept as a namespace:key string.
        Bukkit.recipeIterator().forEachRemaining(r -> keys.add(((Keyed) r).getKey().toString()));
        return keys;
    }

    static int damage(ItemStack item) {
        return ((Damageable) item.getItemMeta()).getDamage();
    }

    @Test
    void craftingTableRecipesCraft(@TempDir Path dir) throws Exception {
        Server server = TestServer.start(dir);
        try {
            Player alex = server.join("Alex", null);
            // The same pickaxe also crafts from a second arrangement of flint and sticks.
            assertEquals(Material.STONE_PICKAXE, craft(alex, "FLINT FLINT FLINT - STICK - - STICK -").getType());
            assertEquals(Material.STONE_PICKAXE, craft(alex, "- FLINT FLINT - FLINT STICK - - STICK").getType());
            // Rubies in the grid give the custom ruby pickaxe, compared with isSimilar so the
            // amount does not matter.
            assertTrue(CoreManager.get().getItem("example:ruby_pickaxe").isSimilar(craft(alex, "example:ruby example:ruby example:ruby - STICK - - STICK -")));
            assertNull(craft(alex, "EMERALD EMERALD EMERALD - STICK - - STICK -"), "a custom ingredient is not its material");
            // The cookie recipe takes shears among its ingredients and yields four cookies.
            ItemStack cookies = craft(alex, "SUGAR - - SHEARS MILK_BUCKET - - - -");
            assertEquals(Material.COOKIE, cookies.getType());
            assertEquals(4, cookies.getAmount());
        } finally {
            server.stop();
        }
    }

    @Test
    void cookingRecipeForEachMachine(@TempDir Path dir) throws Exception {
        Server server = TestServer.start(dir);
        try {
            // The example flesh recipe is registered for the furnace and the smoker, but not for
            // the blast furnace.
            assertEquals(Material.LEATHER, Workbench.cook(Material.FURNACE, new ItemStack(Material.ROTTEN_FLESH)).getType());
            assertEquals(Material.LEATHER, Workbench.cook(Material.SMOKER, new ItemStack(Material.ROTTEN_FLESH)).getType());
            assertNull(Workbench.cook(Material.BLAST_FURNACE, new ItemStack(Material.ROTTEN_FLESH)));
            List<Recipe> book = new ArrayList<>();
            Bukkit.recipeIterator().forEachRemaining(book::add);
            // The smoker version is found by its key's local part alone, without a namespace.
            CookingRecipe smoker = (CookingRecipe) book.stream().filter(r -> ((Keyed) r).getKey().getKey().equals("leather_from_flesh_smoker")).findFirst().get();
            assertEquals(0.5f, smoker.getExperience());
            assertEquals(100, smoker.getCookingTime());
        } finally {
            server.stop();
        }
    }

    @Test
    void smithingRecipeUpgradesTheBase(@TempDir Path dir) throws Exception {
        Server server = TestServer.start(dir);
        try {
            Player alex = server.join("Alex", null);
            // A diamond sword with 300 damage becomes a netherite sword that keeps that damage.
            ItemStack sword = Workbench.smith(alex, Workbench.item("DIAMOND_SWORD@300"), new ItemStack(Material.NETHERITE_INGOT));
            assertEquals(Material.NETHERITE_SWORD, sword.getType());
            assertEquals(300, damage(sword));
            // An iron sword is not the recipe's base, so nothing results.
            assertNull(Workbench.smith(alex, new ItemStack(Material.IRON_SWORD), new ItemStack(Material.NETHERITE_INGOT)));
        } finally {
            server.stop();
        }
    }

    @Test
    void anvilRepairsTheItemWithTheIngredient(@TempDir Path dir) throws Exception {
        Server server = TestServer.start(dir);
        try {
            Player alex = server.join("Alex", null);
            // Flint repairs a stone pickaxe by a quarter of its 131 max durability: 131 / 4 is 32
            // in integer division, so damage 100 drops to 68.
            assertEquals(100 - 131 / 4, damage(Workbench.anvil(alex, Workbench.item("STONE_PICKAXE@100"), new ItemStack(Material.FLINT))));
            assertNull(Workbench.anvil(alex, Workbench.item("STONE_PICKAXE@100"), new ItemStack(Material.STICK)));
            // A ruby restores the ruby pickaxe fully, taking damage from 100 down to 0.
            assertEquals(0, damage(Workbench.anvil(alex, Workbench.item("example:ruby_pickaxe@100"), Workbench.item("example:ruby"))));
            // A ruby does not repair a vanilla diamond pickaxe.
            assertNull(Workbench.anvil(alex, Workbench.item("DIAMOND_PICKAXE@100"), Workbench.item("example:ruby")));
        } finally {
            server.stop();
        }
    }

    @Test
    void unresolvedRecipesAreLoggedAndSkipped(@TempDir Path dir) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Output is captured only during start, when the recipes are loaded and their errors
        // logged.
        System.setOut(new PrintStream(log, true));
        Server server;
        try {
            server = TestServer.start(dir, RULES);
        } finally {
            // Output is restored in finally, so a failed start does not leave it redirected.
            System.setOut(out);
        }
        try {
            assertTrue(log.toString().contains("Ingredient 'sapphire' not found for recipe 'sapphire_gem'. File: contents/recipes.yml"));
            assertTrue(log.toString().contains("Duplicate ingredient 'STICK' found for recipe 'twice'. File: contents/test0.yml"));
            assertTrue(log.toString().contains("Machine 'oven' not found for cooking recipe 'tan'. File contents/test0.yml"));
            List<String> keys = keys();
            assertFalse(keys.contains("example:sapphire_gem"));
            assertFalse(keys.contains("rules:twice"));
            // tan is kept for the furnace as tan_furnace even though oven failed, and the shaped
            // locked recipe is registered with a _0 suffix.
            assertTrue(keys.containsAll(List.of("rules:locked_0", "rules:mend", "rules:tan_furnace", "rules:reshape", "example:sweet_milk")));

            // The config files are keyed by path, in the order getConfigFiles returns them, which
            // is the form preload takes.
            Map<String, ConfigFile> files = new LinkedHashMap<>();
            CoreManager.get().getConfigFiles().forEach(file -> files.put(file.getFilePath(), file));
            RecipeLoader withoutAnvils = new RecipeLoader();
            // Preloads a second loader from the same files, with null in place of the anvil
            // manager.
            withoutAnvils.preload(CoreManager.get(), files, null);
            assertEquals(2, withoutAnvils.smithingRecipes.size(), "no anvil manager skips only the anvil recipes");
        } finally {
            server.stop();
        }
    }

    @Test
    void craftingChecksThePermissionAndHandsBackReturnItems(@TempDir Path dir) throws Exception {
        Server server = TestServer.start(dir, RULES);
        try {
            Player alex = server.join("Alex", null);
            // Without the permission, the locked recipe gives nothing.
            assertNull(craft(alex, "DIRT DIRT - - - - - - -"));
            alex.addPermission("rules.locked");
            assertEquals(Material.DIAMOND, craft(alex, "DIRT DIRT - - - - - - -").getType());

            // Crafted results and returned items land in the inventory in the order checked below:
            // the first cookie craft hands back the bucket and the shears with 10 more damage, 20
            // becoming 30.
            craft(alex, "MILK_BUCKET SUGAR SHEARS@20 - - - - - -");
            // mend returns the shears with 15 durability restored, 20 damage becoming 5, alongside
            // the paper.
            craft(alex, "SHEARS@20 BOOK - - - - - - -");
            // Shears at 230 would reach 240 damage, past the 238 uses shears have, so only the
            // bucket and cookies come back.
            craft(alex, "MILK_BUCKET SUGAR SHEARS@230 - - - - - -");
            List<ItemStack> got = Arrays.stream(alex.getInventory().getContents()).filter(i -> i != null).toList();
            assertEquals("[1x DIAMOND, 1x BUCKET, 1x SHEARS{ damage=30}, 4x COOKIE, 1x SHEARS{ damage=5}, 1x PAPER, 1x BUCKET, 4x COOKIE]",
                    got.toString());
            // The milk crafts also play the cow milk sound to the crafter.
            assertTrue(alex.received.contains("sound entity.cow.milk MASTER 0.5 1.0"));
        } finally {
            server.stop();
        }
    }

    @Test
    void smithingMovesTheAttributesTheRecipeNames(@TempDir Path dir) throws Exception {
        Server server = TestServer.start(dir, RULES);
        try {
            Player alex = server.join("Alex", null);
            // The diamond sword goes through the example netherite recipe, and the iron sword goes
            // through reshape with an emerald.
            for (Material base : List.of(Material.DIAMOND_SWORD, Material.IRON_SWORD)) {
                ItemStack item = Workbench.item(base + "@50");
                ItemMeta meta = item.getItemMeta();
                meta.addEnchant(Enchantment.SHARPNESS, 3, true);
                meta.setCustomModelData(7);
                meta.setDisplayName("Edge");
                item.setItemMeta(meta);
                // Before smithing, each base has 50 damage, Sharpness 3, custom model data 7 and a
                // display name.
                ItemMeta got = Workbench.smith(alex, item, new ItemStack(base == Material.IRON_SWORD ? Material.EMERALD : Material.NETHERITE_INGOT)).getItemMeta();
                assertEquals("Edge", got.getDisplayName());
                // reshape sets enchants to false, so they are dropped, while the netherite recipe
                // keeps them; only reshape moves custom model data, and both keep the damage and
                // the name.
                assertEquals(base == Material.IRON_SWORD ? Map.of() : Map.of(Enchantment.SHARPNESS, 3), got.getEnchants());
                assertEquals(base == Material.IRON_SWORD ? 7 : 0, got.getCustomModelData());
                assertEquals(50, ((Damageable) got).getDamage());
            }
            // material true in reshape keeps the base's material, so a plain iron sword stays iron
            // instead of turning golden.
            assertEquals(Material.IRON_SWORD, Workbench.smith(alex, new ItemStack(Material.IRON_SWORD), new ItemStack(Material.EMERALD)).getType());
        } finally {
            server.stop();
        }
    }

    @Test
    void worldRecipeIsThereWhileItsWorldIsLoaded(@TempDir Path dir) throws Exception {
        Server server = TestServer.start(dir);
        try {
            // Counts every recipe before the mining world loads.
            int others = keys().size();
            Player alex = server.join("Alex", null);
            assertFalse(keys().contains("example:mining/mining_pickaxe_0"));
            Console.run(server, "loadworld mining");
            // Loading mining registers exactly its one recipe.
            assertTrue(keys().contains("example:mining/mining_pickaxe_0"));
            assertEquals(others + 1, keys().size());
            // Alex is in the default world, so the mining recipe does not craft for him.
            assertNull(craft(alex, "GOLD_INGOT GOLD_INGOT GOLD_INGOT - STICK - - STICK -"));
            Player bob = server.join("Bob", "mining");
            assertEquals(Material.IRON_PICKAXE, craft(bob, "GOLD_INGOT GOLD_INGOT GOLD_INGOT - STICK - - STICK -").getType());
            // Bob leaves before the world is unloaded.
            server.quit("Bob");
            Console.run(server, "unloadworld mining");
            assertFalse(keys().contains("example:mining/mining_pickaxe_0"));
            // Unloading removes the recipe, and the count returns to where it started.
            assertEquals(others, keys().size());
        } finally {
            server.stop();
        }
    }

    @Test
    void reloadLeavesOneRegistrationEach(@TempDir Path dir) throws Exception {
        Server server = TestServer.start(dir);
        try {
            Console.run(server, "loadworld mining");
            List<String> before = keys().stream().sorted().toList();
            // The size of ShapedRecipeList.recipes must stay the same across the reloads below.
            int live = ShapedRecipeList.recipes.size();
            // Two reloads in a row show that old registrations are removed before new ones are
            // added.
            Main.reloadRecipes();
            Main.reloadRecipes();
            assertEquals(before, keys().stream().sorted().toList());
            assertEquals(live, ShapedRecipeList.recipes.size());
            // Unloading and loading the world again also leaves one entry per recipe.
            Console.run(server, "unloadworld mining");
            Console.run(server, "loadworld mining");
            assertEquals(live, ShapedRecipeList.recipes.size());
            assertEquals(before.size(), keys().size());
        } finally {
            server.stop();
        }
    }
}
