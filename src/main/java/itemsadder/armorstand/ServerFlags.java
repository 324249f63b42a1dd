package itemsadder.armorstand;

/**
 * Facts about the running server's internals.
 */
public class ServerFlags {
    // Every supported version (1.20.6 and newer) has the newer chat packet layout.
    public static boolean newChatPacketFormat = true;
}
