/*
 * Builds a server folder in dir and starts the server on it. The example tree is copied except for
 * paths containing playerdata, and each extra string is written as contents/test<i>.yml. Any
 * server still registered with Bukkit is stopped before the new one starts.
 */
package itemsadder.armorstand;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.Server;

/**
 * Starts the stand-in server with the plugin on a copy of the example folder, plus extra content files.
 */
final class TestServer {
    private TestServer() {
    }

    static Server start(Path dir, String... extraContent) throws IOException {
        Path example = Path.of("example");
        try (Stream<Path> files = Files.walk(example)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                // Paths below a skipped playerdata folder contain the word too, so the whole
                // subtree stays out.
                if (p.toString().contains("playerdata"))
                    continue;
                Path target = dir.resolve(example.relativize(p).toString());
                if (Files.isDirectory(p))
                    Files.createDirectories(target);
                else
                    Files.copy(p, target);
            }
        }
        for (int i = 0; i < extraContent.length; i++)
            Files.writeString(dir.resolve("contents/test" + i + ".yml"), extraContent[i]);
        if (Bukkit.getServer() != null)
            Bukkit.getServer().stop();
        return Server.start(dir.toFile());
    }
}
