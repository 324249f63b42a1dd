// Stand-in for the Bukkit API's PlayerChangedWorldEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Keeps no former world, unlike Bukkit, which has getFrom.
 */
public class PlayerChangedWorldEvent extends PlayerEvent {
    public PlayerChangedWorldEvent(Player who) {
        super(who);
    }
}
