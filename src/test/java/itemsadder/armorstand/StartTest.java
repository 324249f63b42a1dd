package itemsadder.armorstand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @Test
    void pluginEnablesAndLoadsTheContentFiles(@TempDir Path dir) throws Exception {
        Server server = TestServer.start(dir, "info:\n  namespace: more\n");
        try {
            assertTrue(server.getPlugin().isEnabled());
            assertEquals(3, CoreManager.get().getConfigFiles().size());
            assertTrue(CoreManager.get().getConfigFiles().stream().anyMatch(f -> f.getFilePath().equals("contents/example.yml")));
        } finally {
            server.stop();
        }
    }
}
