/*
 * Tests the command runner that TestServer.start registers, which runs a console command and
 * returns the captured message and success state. The second test repeats this on both server
 * versions chosen through the mc.version system property and checks which runner class each gets.
 * It covers success, failure, printed-only output with a null success, and silent mode, which must
 * print nothing to standard output. Both the property and System.out are restored in finally
 * blocks so later tests see their original values.
 */
package itemsadder.armorstand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CaptureTest {
    @Test
    void startRegistersTheRunnerThatCapturesACommand(@TempDir Path dir) throws Exception {
        Server server = TestServer.start(dir);
        try {
            // The second argument is the silent flag, off here.
            CommandResult r = CommandSenderLocator.getCommandRunner().runCommand("say hi", false);
            assertEquals("[Server] hi", r.message);
            assertEquals(true, r.success);
        } finally {
            server.stop();
        }
    }

    @Test
    void successFailureUnknownAndSilentOnBothVersionClasses(@TempDir Path dir) throws Exception {
        // The earlier value is saved so the outer finally can put it back or clear it.
        String before = System.getProperty("mc.version");
        PrintStream out = System.out;
        try {
            for (String version : new String[] {"1.21.1", "1.20.6"}) {
                System.setProperty("mc.version", version);
                // Each version gets its own subfolder, so the two servers share no files.
                Server server = TestServer.start(dir.resolve(version));
                ByteArrayOutputStream console = new ByteArrayOutputStream();
                try {
                    // A joined player is needed as the gamemode target and for the list output.
                    server.join("Alex", null);
                    // System.out is swapped only after startup, so the buffer catches just the
                    // command echoes.
                    System.setOut(new PrintStream(console, true));
                    CommandRunner runner = CommandSenderLocator.getCommandRunner();
                    // 1.20.6 gets CapturingSenderV1206, and 1.21.1 gets CapturingSenderV121.
                    assertEquals(version.equals("1.20.6") ? CapturingSenderV1206.class : CapturingSenderV121.class, runner.getClass());
                    for (boolean silent : new boolean[] {false, true}) {
                        CommandResult ok = runner.runCommand("say hi", silent);
                        assertEquals("[Server] hi", ok.message);
                        assertTrue(ok.success);
                        CommandResult failed = runner.runCommand("gamemode banana Alex", silent);
                        assertEquals("Unknown gamemode: banana", failed.message);
                        assertFalse(failed.success);
                        CommandResult printed = runner.runCommand("list", silent);
                        assertEquals("There are 1 of a max of 20 players online: Alex", printed.message);
                        // A command that only prints text gives a null success, unlike the true
                        // and false above.
                        assertNull(printed.success);
                        if (!silent) {
                            // Only a non-silent run echoes "[Console]" lines; the reset lets the
                            // silent pass start from an empty buffer.
                            assertTrue(console.toString().contains("[Console] [Server] hi"));
                            console.reset();
                        }
                    }
                    // After the silent pass, nothing may have reached the console.
                    assertEquals("", console.toString());
                } finally {
                    System.setOut(out);
                    server.stop();
                }
            }
        } finally {
            if (before == null)
                System.clearProperty("mc.version");
            else
                System.setProperty("mc.version", before);
        }
    }
}
