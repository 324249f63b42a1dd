/*
 * Starts a test server in a temporary directory for each test, drives it with console lines such
 * as join, kill, break, interact and fish, and then checks which items lie in the world or sit in
 * the player's inventory. The helper run sends its lines in order, then collects and removes every
 * dropped item in one world, so each assertion sees only the drops from its own lines. The first
 * four tests cover the example content's own loot. The last three add RULES to test spawner,
 * world, tool, game mode and fishing conditions. Every test stops its server in finally, so the
 * next test starts fresh.
 */
package itemsadder.armorstand;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.Console;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DropsTest {
    /**
     * Extra loot: two skeleton recipes for any world, one of which ignores spawner mobs; one
     * skeleton recipe limited to nether; a DIRT block recipe limited to nether; and a fishing
     * recipe that adds APPLE to the possible catches.
     */
    private static final String RULES = """
            loots:
              entities:
                skeleton_arrow:
                  type: SKELETON
                  ignore_spawner: true
                  drops: {arrow: {item: ARROW}}
                skeleton_bone:
                  type: SKELETON
                  drops: {bone: {item: BONE}}
                skeleton_nether:
                  type: SKELETON
                  worlds: [nether]
                  drops: {diamond: {item: DIAMOND}}
              blocks:
                dirt_nether:
                  type: DIRT
                  worlds: [nether]
                  drops: {coal: {item: COAL}}
              fishing:
                second_catch:
                  drops: {apple: {item: APPLE}}
            """;

    /** Runs console lines, then takes the items lying in the world and returns their amounts and types. */
    private static List<String> run(Server server, String world, String... lines) {
        for (String line : lines)
            Console.run(server, line);
        List<String> items = new ArrayList<>();
        // Only the named world is scanned, so drops in any other world stay there for a later call
        // on that world.
        for (Entity e : Bukkit.getWorld(world).getEntities())
            if (e instanceof Item i) {
                // A drop at block X 2 is written by its type alone, and a drop anywhere else gets
                // its X appended, so seeds at X 4 read WHEAT_SEEDS@4.
                items.add(i.getItemStack().getType() + (i.getLocation().getBlockX() == 2 ? "" : "@" + i.getLocation().getBlockX()));
                // Removing each item after reading it keeps one call's drops out of the next
                // call's list.
                e.remove();
            }
        return items;
    }

    @Test
    void mobKilledByAPlayerDropsItsRecipesItemsWhereItDied(@TempDir Path dir) throws Exception {
        Server server = TestServer.start(dir);
        try {
            // The example zombie recipe gives BONE and GOLD_INGOT; Alex joins first so the kill
            // has a player to credit.
            assertEquals(List.of("BONE", "GOLD_INGOT"), run(server, "world", "join Alex", "kill Alex ZOMBIE"));
            // A spawner-born zombie still drops BONE but no gold, so the gold recipe skips spawner
            // mobs.
            assertEquals(List.of("BONE"), run(server, "world", "kill Alex ZOMBIE spawner"));
        } finally {
            server.stop();
        }
    }

    @Test
    void stoneBrokenWithAPickaxeDropsFlint(@TempDir Path dir) throws Exception {
        Server server = TestServer.start(dir);
        try {
            // The stone is placed at X 5 and broken while an iron pickaxe is held, which satisfies
            // the stone recipe's tool condition.
            for (String line : List.of("join Alex", "setblock world 5 64 0 STONE", "hold Alex IRON_PICKAXE", "break Alex 5 64 0"))
                Console.run(server, line);
            ItemStack flint = ((Item) Bukkit.getWorld("world").getEntities().stream().filter(e -> e instanceof Item).findFirst().orElseThrow()).getItemStack();
            // ItemStack's toString gives amount and type, so the single drop is one stack of two
            // flint.
            assertEquals("2x FLINT", flint.toString());
        } finally {
            server.stop();
        }
    }

    @Test
    void rightClickWithShearsHarvestsTheBlock(@TempDir Path dir) throws Exception {
        Server server = TestServer.start(dir);
        try {
            // A right click with shears is enough to harvest, and the seeds land at the hay's X of
            // 4.
            assertEquals(List.of("WHEAT_SEEDS@4"), run(server, "world", "join Alex", "setblock world 4 64 0 HAY_BLOCK", "hold Alex SHEARS", "interact Alex 4 64 0"));
        } finally {
            server.stop();
        }
    }

    @Test
    void edibleCatchIsReplacedByTheFishingResult(@TempDir Path dir) throws Exception {
        Server server = TestServer.start(dir);
        try {
            run(server, "world", "join Alex", "fish Alex SALMON");
            // The edible catch is swapped for the fishing result, so the first inventory slot
            // holds EMERALD instead of SALMON.
            assertEquals("EMERALD", server.getPlayer("Alex").getInventory().getContents()[0].getType().name());
        } finally {
            server.stop();
        }
    }

    @Test
    void mobRulesSpawnerAndWorldConditions(@TempDir Path dir) throws Exception {
        Server server = TestServer.start(dir, RULES);
        try {
            // In world, both unrestricted skeleton recipes fire and the nether-only one does not.
            assertEquals(List.of("ARROW", "BONE"), run(server, "world", "join Alex", "kill Alex SKELETON"));
            // The spawner-ignoring recipe comes first and must not stop the later ones.
            assertEquals(List.of("BONE"), run(server, "world", "kill Alex SKELETON spawner"));
            // Bob joins straight into nether, where the world-limited DIAMOND recipe adds to the
            // other two.
            assertEquals(List.of("ARROW", "BONE", "DIAMOND"), run(server, "nether", "join Bob nether", "kill Bob SKELETON"));
            // The zombie recipe limited to "world" gives no gold in the nether.
            assertEquals(List.of("BONE"), run(server, "nether", "kill Bob ZOMBIE"));
        } finally {
            server.stop();
        }
    }

    @Test
    void blockRulesToolCreativeAndWorldConditions(@TempDir Path dir) throws Exception {
        Server server = TestServer.start(dir, RULES);
        try {
            run(server, "world", "join Alex", "join Bob nether", "setblock world 5 64 0 STONE", "setblock world 6 64 0 HAY_BLOCK");
            // Shears can't break stone for flint and a stick can't harvest hay, so neither action
            // drops anything.
            assertEquals(List.of(), run(server, "world", "hold Alex SHEARS", "break Alex 5 64 0", "hold Alex STICK", "interact Alex 6 64 0"));
            // In creative mode the correct tools drop nothing either.
            assertEquals(List.of(), run(server, "world", "gamemode Alex creative", "setblock world 5 64 0 STONE",
                    "hold Alex STONE_PICKAXE", "break Alex 5 64 0", "hold Alex SHEARS", "interact Alex 6 64 0"));
            // Back in survival with the right tools, both rules fire; the stone has to be set
            // again because the creative break removed it.
            assertEquals(List.of("FLINT@5", "WHEAT_SEEDS@6"), run(server, "world", "gamemode Alex survival", "setblock world 5 64 0 STONE",
                    "hold Alex STONE_PICKAXE", "break Alex 5 64 0", "hold Alex SHEARS", "interact Alex 6 64 0"));
            // The DIRT recipe is limited to nether, so breaking dirt in world gives nothing.
            assertEquals(List.of(), run(server, "world", "setblock world 7 64 0 DIRT", "break Alex 7 64 0"));
            // Bob, who joined into nether on the first line of the test, breaks the same spot
            // there and gets COAL.
            assertEquals(List.of("COAL@7"), run(server, "nether", "setblock nether 7 64 0 DIRT", "break Bob 7 64 0"));
        } finally {
            server.stop();
        }
    }

    @Test
    void fishingRulesOnlyFreshEdibleCatchesAndEveryRecipeCanBePicked(@TempDir Path dir) throws Exception {
        Server server = TestServer.start(dir, RULES);
        try {
            // STRING is not edible, so it lands unchanged and stays in the set.
            run(server, "world", "join Alex", "fish Alex STRING");
            // Forty COD catches give each fishing result a chance to be picked: the example's
            // EMERALD and COOKIE and the rules' APPLE. COD itself never appears because every
            // edible catch is replaced.
            for (int i = 0; i < 40; i++)
                Console.run(server, "fish Alex COD");
            // A set ignores how many of each item were caught and which slot each went to.
            Set<String> got = new HashSet<>();
            for (ItemStack item : server.getPlayer("Alex").getInventory().getContents())
                got.add(item.getType().name());
            assertEquals(new HashSet<>(Arrays.asList("STRING", "EMERALD", "COOKIE", "APPLE")), got);
        } finally {
            server.stop();
        }
    }
}
