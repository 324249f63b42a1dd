// Stand-in for the server's entity data serializer, with the protocol type id; the two kinds entities here use.
package net.minecraft.network.syncher;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.core.Vector3f;
import net.minecraft.network.PacketDataSerializer;

public class DataWatcherSerializer<T> {
    public static final DataWatcherSerializer<Byte> BYTE = new DataWatcherSerializer<>(0,
            (buf, v) -> buf.k(v), buf -> buf.buffer().readByte());
    public static final DataWatcherSerializer<Vector3f> ROTATIONS = new DataWatcherSerializer<>(9,
            (buf, v) -> buf.buffer().writeFloat(v.b()).writeFloat(v.c()).writeFloat(v.d()),
            buf -> new Vector3f(buf.buffer().readFloat(), buf.buffer().readFloat(), buf.buffer().readFloat()));

    final int id;
    final BiConsumer<PacketDataSerializer, T> writer;
    final Function<PacketDataSerializer, T> reader;

    DataWatcherSerializer(int id, BiConsumer<PacketDataSerializer, T> writer, Function<PacketDataSerializer, T> reader) {
        this.id = id;
        this.writer = writer;
        this.reader = reader;
    }

    static DataWatcherSerializer<?> byId(int id) {
        // Only these two serializers are known, where the server registers many, and any other id
        // gives null.
        return id == 0 ? BYTE : id == 9 ? ROTATIONS : null;
    }
}
