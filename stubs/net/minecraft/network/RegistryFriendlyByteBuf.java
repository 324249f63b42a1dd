// Stand-in for the server's packet buffer that also carries registry access.
package net.minecraft.network;

import net.minecraft.core.IRegistryCustom;

public class RegistryFriendlyByteBuf extends PacketDataSerializer {
    public RegistryFriendlyByteBuf(PacketDataSerializer source, IRegistryCustom registries) {
        // The registries argument is dropped.
        super(source.buffer());
    }
}
