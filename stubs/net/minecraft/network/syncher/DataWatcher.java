// Stand-in for the server's entity data: values by key, packed into entries for metadata packets.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.network.PacketDataSerializer;
import net.minecraft.network.RegistryFriendlyByteBuf;

public class DataWatcher {
    private final Map<Integer, Item<?>> items = new TreeMap<>();

    public <T> void define(DataWatcherObject<T> key, T value) {
        // A second define with the same index replaces the first, while the server throws on a
        // duplicate index.
        items.put(key.a(), new Item<>(key, value));
    }

    @SuppressWarnings("unchecked")
    public <T> Item<T> b(DataWatcherObject<T> key) {
        return (Item<T>) items.get(key.a());
    }

    /** Every value, packed. */
    public List<c<?>> c() {
        List<c<?>> packed = new ArrayList<>();
        for (Item<?> item : items.values())
            packed.add(item.pack());
        return packed;
    }

    public static class Item<T> {
        private final DataWatcherObject<T> key;
        private T value;

        Item(DataWatcherObject<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public DataWatcherObject<T> a() {
            return key;
        }

        public T b() {
            return value;
        }

        public void a(T value) {
            this.value = value;
        }

        c<T> pack() {
            return new c<>(key.a(), key.b(), value);
        }
    }

    /** One packed entry: index, serializer and value. */
    public static class c<T> {
        private final int index;
        private final DataWatcherSerializer<T> serializer;
        private final T value;

        public c(int index, DataWatcherSerializer<T> serializer, T value) {
            this.index = index;
            this.serializer = serializer;
            this.value = value;
        }

        public void a(RegistryFriendlyByteBuf buf) {
            buf.k(index);
            buf.c(serializer.id);
            serializer.writer.accept(buf, value);
        }

        /** Reads entries up to the 255 end mark. */
        public static List<c<?>> readAll(PacketDataSerializer buf) {
            List<c<?>> read = new ArrayList<>();
            for (int index; (index = buf.buffer().readUnsignedByte()) != 255; ) {
                DataWatcherSerializer<?> serializer = DataWatcherSerializer.byId(buf.l());
                read.add(new c<>(index, (DataWatcherSerializer<Object>) serializer, serializer.reader.apply(buf)));
            }
            return read;
        }

        @Override
        public String toString() {
            return index + "=" + (value instanceof Byte b ? String.format("0x%02x", b) : value);
        }
    }
}
