// Stand-in for the Bukkit API's base event; the stand-in server dispatches events by their class.
package org.bukkit.event;

/**
 * Declares no getHandlers, which every Bukkit event must supply.
 */
public abstract class Event {
    private final boolean async;

    protected Event() {
        this(false);
    }

    protected Event(boolean isAsync) {
        this.async = isAsync;
    }

    public String getEventName() {
        return getClass().getSimpleName();
    }

    public final boolean isAsynchronous() {
        return async;
    }
}
