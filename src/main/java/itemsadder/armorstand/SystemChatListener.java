/*
 * Handles action-bar-text and system-chat packets: a system-chat packet whose first boolean is
 * false is ignored, and for any other, if field 0 lacks the marker at index 1 of
 * TextUtils.markers, HudManager.suppress is called for the player.
 */
package itemsadder.armorstand;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

class SystemChatListener extends PacketAdapter {
    final HudManager hud;
    SystemChatListener(HudManager hm, PacketAdapter.AdapterParameteters params) {
        super(params);
        hud = hm;
    }

    public void onPacketSending(PacketEvent event) {
        if(event.getPacket().getType() == PacketType.Play.Server.SYSTEM_CHAT){
            Boolean isChat = event.getPacket().getBooleans().read(0);
            if(!isChat) return;
        }

        String packetMarkerName = TextUtils.markers.get(1);

        if(!MessageUtils.handler().containsText(event.getPacket().getModifier().read(0), packetMarkerName))
            hud.suppress(event.getPlayer());
    }
}
