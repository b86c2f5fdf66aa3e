// Stand-in for Minecraft's net.minecraft.client.gui.components.EditBox: its text, and a responder told of each change.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void m_94151_(Consumer<String> responder) { this.responder = responder; }

    // What typing into the box does: the text changes and the responder hears of it.
    public void setValue(String value) {
        this.value = value;
        if (responder != null) responder.accept(value);
    }

    @Override
    public void onClick() {
    }

    @Override
    public void render(GuiGraphics graphics, Font font) {
        graphics.m_280137_(font, value.isEmpty() ? message.getString() : value, x + width / 2, y + (height - 8) / 2, 0xE0E0E0);
    }
}
