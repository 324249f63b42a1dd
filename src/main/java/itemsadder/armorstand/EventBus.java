/*
 * Wraps listener registration and marks every event it fires, so handlers can call shouldIgnore to
 * skip the plugin's own events.
 */
package itemsadder.armorstand;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

/**
 * Registers listeners, and fires the plugin's own events so that its handlers can leave them alone.
 */
public class EventBus {
    /**
     * Held weakly, so an event leaves the set once nothing else references it and the set does not
     * keep growing.
     */
    private static final Set<Event> ownEvents = Collections.newSetFromMap(new WeakHashMap<>());

    public static void register(Listener listener, Plugin plugin) {
        Bukkit.getPluginManager().registerEvents(listener, plugin);
    }

    public static void unregister(Listener listener) {
        HandlerList.unregisterAll(listener);
    }

    public static void call(Event event) {
        // Marked before the call, so handlers running inside callEvent already see it as one of
        // the plugin's own events.
        ownEvents.add(event);
        Bukkit.getPluginManager().callEvent(event);
    }

    public static boolean shouldIgnore(Event event) {
        return ownEvents.contains(event);
    }
}
