// Stand-in for Minecraft's net.minecraft.client.Minecraft: the one client, its player, screen and window.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.network.Connection;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_;
    public Connection connection;
    public Screen screen;
    public int width = 400;
    public int height = 300;
    public final Font font = new Font();
    private final RenderBuffers renderBuffers = new RenderBuffers();

    public static Minecraft m_91087_() { return INSTANCE; }

    public void m_91152_(Screen screen) {
        this.screen = screen;
        // Unlike Minecraft's setScreen, this does not remove the old screen, and the size stays
        // fixed at 400 by 300 instead of following the window.
        if (screen != null) screen.init(this, width, height);
    }

    public RenderBuffers m_91269_() { return renderBuffers; }
}
