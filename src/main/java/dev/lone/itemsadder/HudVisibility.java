/*
 * Tracks, per player, the set of causes hiding the whole HUD or single elements. set adds or
 * removes one cause, and the isHidden overloads read the sets back. A player or key with nothing
 * recorded counts as shown. Players are weak keys, so their entries go once the Player object is
 * collected.
 */
package dev.lone.itemsadder;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import itemsadder.armorstand.HudElement;

import org.bukkit.entity.Player;

/**
 * Per player, the causes for which the whole HUD (key null) or an element (its namespaced id) is hidden.
 */
public class HudVisibility {
    private static final Map<Player, Map<String, Set<HudTrigger>>> hidden = Collections.synchronizedMap(new WeakHashMap<>());

    public static void set(Player p, String elementId, HudTrigger trigger, boolean hide) {
        // Creates the player map and the cause set on first use, even when hide is false, so
        // unhiding leaves an empty set behind.
        Set<HudTrigger> causes = hidden.computeIfAbsent(p, k -> new HashMap<>()).computeIfAbsent(elementId, k -> EnumSet.noneOf(HudTrigger.class));
        if (hide) causes.add(trigger); else causes.remove(trigger);
    }

    private static Set<HudTrigger> causes(Player p, String elementId) {
        Map<String, Set<HudTrigger>> player = hidden.get(p);
        Set<HudTrigger> causes = player == null ? null : player.get(elementId);
        return causes == null ? Set.of() : causes;
    }

    public static boolean isHidden(Player p, HudTrigger trigger) {
        // The whole HUD uses the null key, which HashMap accepts.
        return causes(p, null).contains(trigger);
    }

    public static boolean isHidden(Player p, HudElement element, HudTrigger trigger) {
        return causes(p, element.getNamespacedID()).contains(trigger);
    }

    public static boolean isHidden(Player p, HudElement element) {
        // True for any cause; an emptied set counts as shown.
        return !causes(p, element.getNamespacedID()).isEmpty();
    }
}
