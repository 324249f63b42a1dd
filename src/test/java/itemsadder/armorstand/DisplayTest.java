/*
 * Drives DisplayBase on test servers and checks the exact packet lines each player receives, which
 * are recorded in Player.received. The first test takes each version's binding through spawn,
 * equipment, pose, move, fire, attributes and destroy. The others check the yaw rule, the pose
 * tolerance, viewers that do not watch, the fire flag, equipment caching and the move flags. take
 * drains a player's lines, so each assertion sees only what was sent since the last call.
 */
package itemsadder.armorstand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.craftbukkit.Console;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DisplayTest {
    /**
     * Copies and then clears the lines, so the next call returns only newer packets.
     */
    private static List<String> take(Player p) {
        List<String> lines = new ArrayList<>(p.received);
        p.received.clear();
        return lines;
    }

    private static DisplayBase display(Server server) {
        // Alex joins through the console first, so there is a player to receive the packets.
        Console.run(server, "join Alex");
        return DisplayBase.create(new Location(server.getWorld("world"), 2, 64, 0), EquipmentSlot.HEAD, false, false);
    }

    @Test
    void eachVersionsBindingShowsMovesAndRemovesTheItem(@TempDir Path dir) throws Exception {
        // Each row pairs a version with the DisplayBase subclass expected for it, e.g. 1.21 with
        // ArmorStandItemDisplay.
        String[][] versions = {{"1.20.6", "ArmorStandDisplay"}, {"1.21", "ArmorStandItemDisplay"}, {"1.21.1", "ArmorStandDisplayV1211"}};
        for (String[] v : versions) {
            System.setProperty("mc.version", v[0]);
            Server server = TestServer.start(dir.resolve(v[0]));
            try {
                DisplayBase d = display(server);
                Player alex = server.getPlayer("Alex");
                List<Viewer> viewers = List.of(new Viewer(alex));
                assertEquals(v[1], d.getClass().getSimpleName());
                // s is the armor stand and c is the area-effect cloud; the mount line shows the
                // stand riding the cloud.
                int s = d.armorStandId, c = d.areaCloudId;
                d.showToViewers(viewers);
                d.setItemLook(0x123456, true, null);
                d.sendEquipmentToAll(viewers, 1001);
                d.setHeadPose(10, 20, 30);
                d.sendPoseUpdate(viewers);
                assertTrue(d.applyYaw(90));
                d.moveTo(new Location(alex.getWorld(), 3, 64, 0));
                d.updatePositions(false, null, viewers);
                d.setOnFire(true);
                d.sendFlagsUpdate(viewers);
                d.sendAttributeUpdate(alex);
                d.sendDestroyTo(viewers.get(0));
                // Spawning goes out as one bundle: stand and cloud with their metadata, then the
                // mount. Yaw 90 is sent as the packed angle 64, a quarter of 256, and the cloud is
                // teleported 0.375 below the stand.
                assertEquals(List.of("bundle:",
                        "  spawn entity " + s + " armor_stand at 2.0,64.0,0.0 pitch 0.0 yaw 0.0 head 0.0",
                        "  metadata entity " + s + " [0=0x20, 16=(0.0, 0.0, 0.0), 19=(-15.0, 0.0, 10.0)]",
                        "  spawn entity " + c + " area_effect_cloud at 2.0,64.0,0.0 pitch 0.0 yaw 0.0 head 0.0",
                        "  metadata entity " + c + " [0=0x20]",
                        "  mount vehicle " + c + " passengers [" + s + "]",
                        "equipment entity " + s + " [head=Items.sk x1 {potion_contents=color #123456, "
                                + "custom_model_data=CustomModelData[value=1001]} enchantments {minecraft:sharpness=1}]",
                        "raw metadata entity " + s + " [16=(10.0, 20.0, 30.0)]",
                        "raw teleport entity " + s + " to 3.0,64.0,0.0 yaw 64 pitch 0",
                        "raw teleport entity " + c + " to 3.0,63.625,0.0 yaw 0 pitch 0",
                        "raw metadata entity " + s + " [0=0x21]",
                        "attributes entity " + s + " [scale=1.0]",
                        "destroy entities [" + s + ", " + c + "]"), take(alex));
            } finally {
                server.stop();
                // Clearing the property lets the next version, or the next test, start without it.
                System.clearProperty("mc.version");
            }
        }
    }

    @Test
    void yawPoseAndFireRules(@TempDir Path dir) throws Exception {
        Server server = TestServer.start(dir);
        try {
            DisplayBase d = display(server);
            Player alex = server.getPlayer("Alex");
            Viewer viewer = new Viewer(alex);
            List<Viewer> viewers = List.of(viewer);
            int s = d.armorStandId;
            // yaw: accepted until the same packed angle has been sent
            assertFalse(d.applyYaw(1f));
            assertTrue(d.applyYaw(90f));
            d.moveTo(new Location(alex.getWorld(), 2, 64, 0));
            d.updatePositions(false, null, viewers);
            assertTrue(take(alex).contains("raw teleport entity " + s + " to 2.0,64.0,0.0 yaw 64 pitch 0"));
            // Once 64 has been sent, 90.5 packs to 64 again and is refused, while -90 packs to a
            // different angle.
            assertFalse(d.applyYaw(90.5f));
            assertTrue(d.applyYaw(-90f));
            // pose: changes within the tolerance are not sent; viewers not watching get nothing
            d.setHeadPose(10, 20, 30);
            // A change of 0.0004 is within the tolerance, so the three set and send calls produce
            // just one metadata line.
            d.setHeadPose(10.0004f, 20, 30);
            d.sendPoseUpdate(viewers);
            d.setHeadPose(10.0004f, 20, 30);
            d.sendPoseUpdate(viewers);
            assertEquals(List.of("raw metadata entity " + s + " [16=(10.0, 20.0, 30.0)]"), take(alex));
            d.setHeadPose(11, 20, 30);
            // With watches off, the changed pose sends nothing to this viewer.
            viewer.watches = false;
            d.sendPoseUpdate(viewers);
            assertEquals(List.of(), take(alex));
            viewer.watches = true;
            // fire: only bit 0 of the flags changes, the invisible bit 0x20 stays
            d.setOnFire(true);
            d.sendFlagsUpdate(viewers);
            d.setOnFire(false);
            d.sendFlagsUpdate(viewers);
            // An empty viewer list sends nothing, so only two lines arrive.
            d.sendFlagsUpdate(List.of());
            assertEquals(List.of("raw metadata entity " + s + " [0=0x21]", "raw metadata entity " + s + " [0=0x20]"), take(alex));
        } finally {
            server.stop();
        }
    }

    @Test
    void equipmentCacheAndMoveFlags(@TempDir Path dir) throws Exception {
        Server server = TestServer.start(dir);
        try {
            DisplayBase d = display(server);
            Player alex = server.getPlayer("Alex");
            List<Viewer> viewers = List.of(new Viewer(alex));
            int s = d.armorStandId, c = d.areaCloudId;
            // equipment: one packet per model, kept apart from the alternative colour; a look change does not reach a cached model
            d.setItemLook(0x00FF00, false, null);
            d.sendEquipmentToAll(viewers, 5);
            Object cached = d.equipmentCache.get(5);
            d.sendEquipmentTo(viewers.get(0), 5);
            // The alternative send fills its own cache, and the assertion below expects #FF7E7E
            // rather than the look's green.
            d.sendAltEquipmentToAll(viewers, 5);
            assertSame(cached, d.equipmentCache.get(5));
            assertNotSame(cached, d.altEquipmentCache.get(5));
            // The look turns blue, but model 5 is already cached, so the next send is still green.
            d.setItemLook(0x0000FF, false, null);
            d.sendEquipmentTo(viewers.get(0), 5);
            List<String> lines = take(alex);
            // The first two packets are identical, and the fourth stays green after the change to
            // blue.
            assertEquals(lines.get(0), lines.get(1));
            assertTrue(lines.get(0).contains("color #00FF00") && lines.get(2).contains("color #FF7E7E") && lines.get(3).contains("color #00FF00"));
            // move: the forced update sends the new positions but clears only the cloud's flag
            d.moveTo(new Location(alex.getWorld(), 5, 70, 5));
            // One move marks both entities as moved.
            assertTrue(d.areaCloudMoved && d.armorStandMoved);
            // The forced update teleports both entities yet leaves the stand's flag set. So the
            // next plain update teleports the stand once more, and the third update sends nothing.
            d.updatePositions(true, null, viewers);
            assertFalse(d.areaCloudMoved);
            assertTrue(d.armorStandMoved);
            d.updatePositions(false, null, viewers);
            assertFalse(d.armorStandMoved);
            d.updatePositions(false, null, viewers);
            // The cloud again sits 0.375 below the stand: 70 gives 69.625.
            assertEquals(List.of("raw teleport entity " + s + " to 5.0,70.0,5.0 yaw 0 pitch 0",
                    "raw teleport entity " + c + " to 5.0,69.625,5.0 yaw 0 pitch 0",
                    "raw teleport entity " + s + " to 5.0,70.0,5.0 yaw 0 pitch 0"), take(alex));
        } finally {
            server.stop();
        }
    }
}
