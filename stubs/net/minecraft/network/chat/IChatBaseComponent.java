// Stand-in for NMS's chat component: plain text, which getString() returns; toString() is a debug form.
package net.minecraft.network.chat;

/**
 * This is a class here, while the server's IChatBaseComponent is an interface.
 */
public class IChatBaseComponent {
    private final String text;

    public IChatBaseComponent(String text) {
        this.text = text;
    }

    public static IChatBaseComponent literal(String text) {
        return new IChatBaseComponent(text);
    }

    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return "literal{" + text + "}";
    }
}
