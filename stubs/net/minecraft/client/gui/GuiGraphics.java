// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics: keeps the strings and items drawn, for the host to read.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public final List<String> strings = new ArrayList<>();
    // Each item drawn, by its List.of(x, y) position.
    public final Map<List<Integer>, Item> items = new HashMap<>();
    public ItemStack tooltip;

    public void m_280137_(Font font, String text, int x, int y, int color) { strings.add(text); }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
    }

    public void m_280480_(ItemStack stack, int x, int y) { items.put(List.of(x, y), stack.m_41720_()); }

    public void m_280153_(Font font, ItemStack stack, int mouseX, int mouseY) { tooltip = stack; }
}
