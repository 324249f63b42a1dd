// Stand-in for the Bukkit API's PlayerTeleportEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * No from, to or cause and not cancellable, unlike Bukkit.
 */
public class PlayerTeleportEvent extends PlayerEvent {
    public PlayerTeleportEvent(Player who) {
        super(who);
    }
}
