// Stand-in for NMS's chat component: the text of a message.
package net.minecraft.network.chat;

public interface IChatBaseComponent {
    String getString();

    static IChatBaseComponent literal(String text) {
        return () -> text;
    }
}
