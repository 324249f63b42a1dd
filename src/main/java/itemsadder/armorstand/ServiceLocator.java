/*
 * Keeps a static list of version-bound classes and a cache of created services. register adds
 * classes, resolve picks one class per type, get builds and caches an instance, and clear empties
 * both for a fresh start.
 */
package itemsadder.armorstand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lonelibs.dev.lone.fastnbt.nms.Version;

/**
 * Resolves a type to the class bound to it for the highest version at or below the running one, and
 * keeps one instance of each service.
 */
public class ServiceLocator {
    private static final List<Class<?>> bindings = new ArrayList<>();
    private static final Map<Class<?>, Object> services = new HashMap<>();

    public static void register(Class<?>... classes) {
        bindings.addAll(List.of(classes));
    }

    public static Class<?> resolve(Class<?> type) {
        Version running = Version.running();
        Class<?> best = null;
        for (Class<?> c : bindings) {
            // Every registered class needs a VersionBinding annotation, or b is null here.
            VersionBinding b = c.getAnnotation(VersionBinding.class);
            // Skips classes bound to other types and versions above the running one. When the
            // running version is unknown it skips every class.
            if (b.type() != type || running == null || b.version().compareTo(running) > 0)
                continue;
            // The comparison is strictly greater, so among equal versions the first registered
            // wins. Bindings at versions A < B ≤ running give B.
            if (best == null || b.version().compareTo(best.getAnnotation(VersionBinding.class).version()) > 0)
                best = c;
        }
        return best;
    }

    public static Object get(Class<?> type) {
        // Builds one instance per type, so the class needs a public no-arg constructor. A failure
        // throws and caches nothing, so the next call tries again.
        return services.computeIfAbsent(type, t -> {
            Class<?> c = resolve(t);
            if (c == null)
                throw new IllegalStateException("No " + t.getSimpleName() + " bound for this server version");
            try {
                return c.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public static void clear() {
        bindings.clear();
        services.clear();
    }
}
