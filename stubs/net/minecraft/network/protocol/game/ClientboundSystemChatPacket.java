// Stand-in for NMS's system chat packet, which also carries action bars (overlay true).
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.protocol.Packet;

public record ClientboundSystemChatPacket(IChatBaseComponent content, boolean overlay) implements Packet<Object> {
}
