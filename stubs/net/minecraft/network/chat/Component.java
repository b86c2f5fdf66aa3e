// Stand-in for Minecraft's net.minecraft.network.chat.Component: plain text, with no language loaded.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static Component m_237113_(String text) { return () -> text; }
    static Component m_237115_(String key) { return () -> key; }
}
