/*
 * Two constant ids for raw packet buffers, and the private constructor keeps the class from being
 * instantiated.
 */
package itemsadder.armorstand;

/**
 * Clientbound play packet ids written in raw buffers (1.20.6 to 1.21.1).
 */
public final class PacketIds {
    public static final int SET_ENTITY_DATA = 0x58;
    public static final int TELEPORT_ENTITY = 0x70;

    private PacketIds() {
    }
}
