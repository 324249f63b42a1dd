// Stand-in for the Bukkit API's PluginManager: holds plugins and dispatches events to @EventHandler
// methods (private ones too) in priority order, honouring ignoreCancelled.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private record Handler(Listener listener, Method method, EventHandler spec) {
    }

    private final List<Handler> handlers = new CopyOnWriteArrayList<>();
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();

    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    public boolean isPluginEnabled(String name) {
        Plugin p = plugins.get(name);
        return p != null && p.isEnabled();
    }

    /**
     * The plugin argument is ignored, so a disabled plugin can register listeners here, while
     * Bukkit throws IllegalPluginAccessException for a plugin that is not enabled.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        // Walks superclasses and takes their private handlers too, while Bukkit takes the class's
        // public methods (inherited ones included) and only the listener class's own declared
        // private ones.
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                EventHandler spec = m.getAnnotation(EventHandler.class);
                if (spec == null || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                    continue;
                m.setAccessible(true);
                handlers.add(new Handler(listener, m, spec));
            }
        }
    }

    public void unregister(Listener listener) {
        handlers.removeIf(h -> h.listener == listener);
    }

    public void callEvent(Event event) {
        List<Handler> matching = new ArrayList<>();
        for (Handler h : handlers)
            if (h.method.getParameterTypes()[0].isInstance(event))
                matching.add(h);
        matching.sort(Comparator.comparingInt(h -> h.spec.priority().ordinal()));
        for (Handler h : matching) {
            if (h.spec.ignoreCancelled() && event instanceof Cancellable c && c.isCancelled())
                continue;
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException e) {
                System.out.println("[Server] Could not pass event " + event.getEventName() + " to "
                        + h.listener.getClass().getSimpleName() + ": " + e.getCause());
                e.getCause().printStackTrace(System.out);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
