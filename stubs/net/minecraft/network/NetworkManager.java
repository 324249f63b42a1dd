// Stand-in for the server's network connection of a player: a Netty channel whose outbound end prints what
// the client receives, packets and prebuilt buffers alike.
package net.minecraft.network;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelOutboundHandlerAdapter;
import io.netty.channel.ChannelPromise;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.buffer.ByteBufUtil;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBundlePacket;
import net.minecraft.network.syncher.DataWatcher;

import org.bukkit.entity.Player;

public class NetworkManager {
    public final Channel n;

    public NetworkManager(Player player) {
        // The channel has no peer or encoder: every write goes to player.show and its promise
        // succeeds at once, while the server's channel encodes packets and sends them to the
        // client.
        n = new EmbeddedChannel(new ChannelOutboundHandlerAdapter() {
            @Override
            public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) {
                if (msg instanceof ClientboundBundlePacket bundle) {
                    player.show("bundle:");
                    for (Packet p : bundle.b())
                        player.show("  " + p);
                } else if (msg instanceof PacketDataSerializer buf) {
                    player.show("raw " + decode(buf));
                } else {
                    player.show(String.valueOf(msg));
                }
                promise.setSuccess();
            }
        });
    }

    // reads the two kinds of prebuilt play packet; others are shown as hex
    private static String decode(PacketDataSerializer in) {
        int id = in.l();
        int entity = in.l();
        if (id == 0x70)
            return "teleport entity " + entity + " to " + in.buffer().readDouble() + "," + in.buffer().readDouble() + ","
                    + in.buffer().readDouble() + " yaw " + in.buffer().readByte() + " pitch " + in.buffer().readByte();
        if (id == 0x58)
            return "metadata entity " + entity + " " + DataWatcher.c.readAll(in);
        return "packet 0x" + Integer.toHexString(id) + " entity " + entity + " " + ByteBufUtil.hexDump(in.buffer());
    }
}
