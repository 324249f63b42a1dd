package itemsadder.armorstand;

import java.util.HashMap;
import java.util.Map;

/**
 * The HUDs by namespaced id.
 */
public class HudRegistry {
    public final Map<String, HudElement> registeredHuds = new HashMap<>();
}
