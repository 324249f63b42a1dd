// Stand-in for the server's packet buffer: protocol writes over a Netty buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/**
 * This wraps a ByteBuf without extending it, unlike the server's class, which is itself a ByteBuf.
 */
public class PacketDataSerializer {
    private final ByteBuf source;

    public PacketDataSerializer(ByteBuf source) {
        this.source = source;
    }

    /** The Netty buffer written to. */
    public ByteBuf buffer() {
        return source;
    }

    public PacketDataSerializer k(int value) {
        source.writeByte(value);
        return this;
    }

    /** Writes a VarInt. */
    public PacketDataSerializer c(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    public PacketDataSerializer a(double value) {
        source.writeDouble(value);
        return this;
    }

    public PacketDataSerializer a(boolean value) {
        source.writeBoolean(value);
        return this;
    }

    /** Reads a VarInt. */
    public int l() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = source.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0)
                return value;
        }
    }
}
