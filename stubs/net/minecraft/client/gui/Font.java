// Stand-in for Minecraft's net.minecraft.client.gui.Font: text is kept as strings, so it holds nothing.
package net.minecraft.client.gui;

public class Font {
}
