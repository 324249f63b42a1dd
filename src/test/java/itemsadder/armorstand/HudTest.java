/*
 * Drives the HUD through console lines and checks the action bars each player is sent. Bar text is
 * read from Player.received with escaped font characters turned back into real ones. glyphs strips
 * private-use characters so only the visible full and empty marks are compared, and positions
 * replays the spacing characters to find where each mark is drawn. The tests cover what join
 * stores, pausing for another plugin's action bar, how values follow the game and persist, the
 * calls other code makes on HudManager, the layout, and when a bar is resent.
 */
package itemsadder.armorstand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dev.lone.itemsadder.HudTrigger;
import dev.lone.itemsadder.HudVisibility;

import org.bukkit.Server;
import org.bukkit.craftbukkit.Console;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The example defines example:hunger (10 glyphs '#'/'-', x -70, food_level) and example:stamina
// (5 glyphs '='/'.', x 20, default 5, only in "world", reset_on_respawn); every glyph is 6 px wide.
class HudTest {
    /**
     * The example's full bar on join: food 20 fills all ten hunger glyphs, and stamina's default
     * shows three '=' followed by two '.'.
     */
    private static final String HUD = "##########===..";

    /** The action bars a player was shown, font escapes turned back into characters. */
    static List<String> bars(Player p) {
        // Only lines starting with 'actionbar: ' count; substring(11) drops that prefix, which is
        // eleven characters long.
        return p.received.stream().filter(l -> l.startsWith("actionbar: ")).map(l -> {
            // The pattern matches a literal backslash, a u and four uppercase hex digits, and each
            // match is replaced by the char with that code, so escaped text compares equal to real
            // characters.
            Matcher m = Pattern.compile("\\\\u([0-9A-F]{4})").matcher(l.substring(11));
            return m.replaceAll(r -> String.valueOf((char) Integer.parseInt(r.group(1), 16)));
        }).toList();
    }

    static String glyphs(String bar) {
        // Removes every character in the private-use range, which covers the spacing and other
        // font characters, leaving only the visible glyph characters.
        return bar.replaceAll("[\uE000-\uF8FF]", "");
    }

    static String last(Player p) {
        List<String> bars = bars(p);
        // Returns null when no bar has been sent yet, otherwise the glyphs of the newest bar.
        return bars.isEmpty() ? null : glyphs(bars.get(bars.size() - 1));
    }

    /** Where each glyph kind first appears, in pixels from the screen centre, once the client centres the bar. */
    static Map<Character, Integer> positions(String bar) {
        Map<Character, Integer> at = new HashMap<>();
        int cursor = 0;
        // Walks the bar with a pixel cursor that starts at 0 and records the cursor position where
        // each glyph character is first seen.
        for (char c : bar.toCharArray()) {
            // Characters F801 to F808 move the cursor left by 1, 2, 4 and so on up to 128 pixels,
            // and F821 to F828 move it right by the same powers of two; for example, F803 moves 4
            // pixels left.
            if (c >= '\uF801' && c <= '\uF808') cursor -= 1 << (c - '\uF801');
            else if (c >= '\uF821' && c <= '\uF828') cursor += 1 << (c - '\uF821');
            else if (c < '\uE000') {
                at.putIfAbsent(c, cursor);
                cursor += 6;
            }
        }
        // The client centres the whole bar, so its left edge sits half its width left of centre: a
        // bar 200 pixels wide starts at -100, and every recorded position is shifted by that
        // amount.
        int start = -cursor / 2;
        at.replaceAll((c, x) -> x + start);
        return at;
    }

    /**
     * Sends each line to the console in order and returns the server so the call can chain
     * getPlayer.
     */
    static Server run(Server server, String... lines) {
        for (String l : lines)
            Console.run(server, l);
        return server;
    }

    @Test
    void joinShowsTheHudWithDefaultsStored(@TempDir Path dir) throws Exception {
        Server server = TestServer.start(dir);
        try {
            Player alex = run(server, "join Alex", "tick 1").getPlayer("Alex");
            // One tick after join is enough for the first bar to be sent.
            assertEquals(HUD, last(alex));
            // Join writes the element values, defaults included, to the player's file under
            // playerdata.
            String stored = Files.readString(dir.resolve("playerdata/" + alex.getUniqueId() + ".yml"));
            assertTrue(stored.contains("example:hunger: 20.0") && stored.contains("example:stamina: 5.0"), stored);
            // A player online when the HUD starts gets one too.
            HudManager late = new HudManager(server.getPlugin(), CoreManager.get());
            late.init();
            // Polls up to 100 times at 20 ms, about two seconds in total, because the entry may
            // appear after init returns.
            for (int i = 0; i < 100 && !late.huds.containsKey(alex); i++) Thread.sleep(20);
            assertTrue(late.huds.containsKey(alex));
            // Its tasks are stopped so they don't keep running alongside the server's own manager.
            late.stopTasks();
        } finally {
            server.stop();
        }
    }

    @Test
    void anotherPluginsActionBarPausesTheHud(@TempDir Path dir) throws Exception {
        Server server = TestServer.start(dir);
        try {
            Player alex = run(server, "join Alex", "tick 1").getPlayer("Alex");
            // Bars the HUD sends itself are marked, so they are not recorded in lastGameInfo as
            // another source's text.
            assertFalse(CoreManager.get().hudManager.lastGameInfo.containsKey(alex), "own packets carry the marker");
            // The HUD text changes too, so the resend cache can't be what holds it back.
            run(server, "actionbar Alex hello", "food Alex 10", "tick 20");
            // Twenty ticks later, the other plugin's text is still the newest bar.
            assertEquals("hello", last(alex));
            // A direct refresh inside the pause window also sends nothing.
            CoreManager.get().hudManager.refresh(alex);
            assertEquals("hello", last(alex), "no direct send inside the window");
            run(server, "tick 20");
            // Once the window has passed, the HUD returns with the new food level: 10 of 20 shows
            // five '#' and five '-'.
            assertEquals("#####-----===..", last(alex));
        } finally {
            server.stop();
        }
    }

    @Test
    void valuesFollowTheGameAndPersist(@TempDir Path dir) throws Exception {
        // Adds a third element, life, with 4 glyphs and a default of 2 out of a max of 4; its flow
        // lists food_level, reset_on_respawn and regen.
        Server server = TestServer.start(dir, "info:\n  namespace: t\nhuds:\n  life:\n    max_value: 4\n    default_value: 2\n"
                + "    glyphs: 4\n    glyph_width: 6\n    full: o\n    empty: _\n    flow: [food_level, reset_on_respawn, regen]\n");
        try {
            Player alex = run(server, "join Alex", "tick 1").getPlayer("Alex");
            // Life's default of 2 out of 4 shows as two 'o' and two '_' after the example's bar.
            assertEquals(HUD + "oo__", last(alex));
            run(server, "food Alex 5", "tick 20");
            // Food 5 of 20 gives three '#' out of ten, so 2.5 glyphs round up to 3; life now shows
            // a single 'o'.
            assertEquals("###-------===..o___", last(alex));
            run(server, "respawn Alex", "tick 5", "world Alex nether", "tick 20");
            assertEquals("###-------oo__", last(alex), "stamina is hidden outside world; life back to its default");
            // Food is set to 0 before the stop, so the restart can show the stored value.
            run(server, "food Alex 0");
            server.stop();
            // Starting again on the same directory means the player data written by the first
            // server is what this join reads.
            server = Server.start(dir.toFile());
            alex = run(server, "join Alex", "tick 1").getPlayer("Alex");
            // Hunger comes back empty from the stored 0, while stamina still shows its value.
            assertEquals("----------===..____", last(alex));
        } finally {
            server.stop();
        }
    }

    @Test
    void callsForOtherCode(@TempDir Path dir) throws Exception {
        Server server = TestServer.start(dir);
        try {
            run(server, "join Alex", "join Bea", "food Bea 10", "tick 1");
            Player alex = server.getPlayer("Alex");
            HudManager hm = CoreManager.get().hudManager;
            // getElement returns Alex's own element, which holds his food value of 20 while Bea's
            // holds 10.
            ItemHudElement hunger = hm.getElement(alex, "example:hunger");
            assertEquals(20f, hunger.getValue());
            assertEquals(10f, hm.getElement(server.getPlayer("Bea"), "example:hunger").getValue());
            // The element is a per-player object, not the template kept in the registry.
            assertNotSame(CoreManager.get().hudRegistry.registeredHuds.get("example:hunger"), hunger);
            assertNull(hm.getElement(alex, "example:none"));

            // Stamina is not under command control until HudVisibility sets it for the COMMANDS
            // trigger.
            assertFalse(hm.hasCommandElement("example:stamina", alex));
            HudVisibility.set(alex, "example:stamina", HudTrigger.COMMANDS, true);
            assertTrue(hm.hasCommandElement("example:stamina", alex));
            run(server, "food Alex 0", "tick 20");
            // With food 0, the bar holds only ten '-' and stamina no longer shows.
            assertEquals("----------", last(alex));

            // Setting the value alone sends nothing; refresh pushes the new bar at once.
            hunger.setValue(20, alex);
            hm.refresh(alex);
            assertEquals("##########", last(alex), "refresh sends at once");
            // After stopTasks, neither game changes nor ticks send further bars, so the count
            // stays where it was.
            hm.stopTasks();
            int seen = bars(alex).size();
            run(server, "food Alex 4", "tick 40");
            assertEquals(seen, bars(alex).size());
        } finally {
            server.stop();
        }
    }

    @Test
    void layoutPutsEachElementAtItsXFromTheCentre(@TempDir Path dir) throws Exception {
        Server server = TestServer.start(dir);
        try {
            Player alex = run(server, "join Alex", "food Alex 10", "tick 1").getPlayer("Alex");
            // Lays out the first bar sent after join, taken with food at 10.
            Map<Character, Integer> at = positions(bars(alex).get(0));
            // Hunger starts at its x of -70, and its first '-' comes five glyphs later at -70 + 5
            // × 6 = -40; stamina starts at 20, and its first '.' comes three glyphs later at 38.
            assertEquals(Map.of('#', -70, '-', -40, '=', 20, '.', 38), at);
            assertEquals(-60, ((HudElement) hud(alex).elements.get(1)).offset);
            run(server, "world Alex nether", "tick 20");
            // The second bar, sent in nether, leaves out stamina's glyphs. Because centring
            // depends on the whole bar's width, hunger keeping -70 and -40 means the bar is as
            // wide as before.
            at = positions(bars(alex).get(1));
            assertEquals(Map.of('#', -70, '-', -40), at, "a hidden element keeps its space");
        } finally {
            server.stop();
        }
    }

    static PlayerHud hud(Player p) {
        // Casts the manager's entry for the player to PlayerHud to reach its element list.
        return (PlayerHud) CoreManager.get().hudManager.huds.get(p);
    }

    @Test
    void sendingRules(@TempDir Path dir) throws Exception {
        Server server = TestServer.start(dir);
        try {
            Player alex = run(server, "join Alex", "tick 1").getPlayer("Alex");
            run(server, "tick 20");
            // Twenty ticks after the first send are less than the 1.2 s wait for an unchanged bar,
            // so no second bar has been sent yet.
            assertEquals(1, bars(alex).size(), "unchanged text waits 1.2 s");
            run(server, "tick 20");
            // At forty ticks the wait has passed, and the same text is sent again.
            assertEquals(2, bars(alex).size());
            run(server, "food Alex 10", "tick 20");
            // A changed food level is sent on the next update without waiting.
            assertEquals(3, bars(alex).size(), "changed text goes out at once");

            run(server, "gamemode Alex SPECTATOR");
            // Switching to spectator sends an empty bar.
            assertEquals("", last(alex), "the HUD is cleared");
            run(server, "tick 60");
            // Sixty more ticks add nothing beyond that empty bar.
            assertEquals(4, bars(alex).size(), "spectators get none");
            run(server, "gamemode Alex CREATIVE", "tick 1");
            // Leaving spectator brings the bar back within one tick.
            assertEquals("#####-----===..", last(alex));
        } finally {
            server.stop();
        }
    }
}
