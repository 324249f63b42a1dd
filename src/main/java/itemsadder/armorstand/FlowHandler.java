/*
 * Maps a flow name to a lambda that reacts to a game event by setting a bar element's value for a
 * player. Each lambda checks the event type itself, so any event may be passed in and unmatched
 * ones change nothing.
 */
package itemsadder.armorstand;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

/**
 * A rule that changes an element's value on a game event; a HUD definition names its rules under flow.
 */
public interface FlowHandler {
    void handle(ItemHudElement element, Player p, Event event);

    /** The rule of that name, or null when there is none. */
    static FlowHandler of(String name) {
        return switch (name) {
            // The value follows the food level, scaled from 0..20 to 0..max_value.
            case "food_level" -> (el, p, e) -> {
                // With max_value 100 and a food level of 15, the value becomes 75; setValue then
                // clamps and stores it.
                if (e instanceof FoodLevelChangeEvent f) el.setValue(f.getFoodLevel() * el.getMaxValue() / 20, p);
            };
            case "reset_on_respawn" -> (el, p, e) -> {
                // Restores the element's default value, which is max_value unless default_value is
                // set.
                if (e instanceof PlayerRespawnEvent) el.setValue(el.getDefaultValue(), p);
            };
            default -> null;
        };
    }
}
