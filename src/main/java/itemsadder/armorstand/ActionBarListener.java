/*
 * Watches outgoing chat packets and, when a game-info message lacks the marker tested by
 * HudManager.hasSuppressMarker, calls HudManager.suppress for the receiving player, so HUD sends
 * pause for SUPPRESS_WINDOW_MS.
 */
package itemsadder.armorstand;

import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers;

import net.md_5.bungee.api.chat.BaseComponent;

// Game info packets (action bar) from other plugins pause the HUD refresh for the player.
class ActionBarListener extends PacketAdapter {
    final HudManager hud;
    ActionBarListener(HudManager hm, AdapterParameteters params) {
        super(params);
        hud = hm;
    }

    public void onPacketSending(PacketEvent event) {
        if (event.getPacket().getChatTypes().read(0) != EnumWrappers.ChatType.GAME_INFO) return;
        // The component array sits at field index 2 when ServerFlags.newChatPacketFormat is set,
        // else at index 1; only its first component is checked for the marker.
        BaseComponent[] arr = (BaseComponent[]) event.getPacket().getModifier().read(ServerFlags.newChatPacketFormat ? 2 : 1);
        if (arr == null) return;
        if (!hud.hasSuppressMarker(arr[0])) {
            hud.suppress(event.getPlayer());
        }
    }
}
