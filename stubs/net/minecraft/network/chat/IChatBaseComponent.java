// Stand-in for NMS's chat component: plain text, which toString() returns.
package net.minecraft.network.chat;

public class IChatBaseComponent {
    private final String text;

    public IChatBaseComponent(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
