// Stand-in for Minecraft's net.minecraft.world.level.block.Block: a display name and, for most blocks, an item.
package net.minecraft.world.level.block;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

public class Block implements ItemLike {
    private final Component name;
    private final Item item;

    public Block(String name, boolean hasItem) {
        // Literal name text; Minecraft's block names are translatable components.
        this.name = Component.m_237113_(name);
        this.item = hasItem ? new Item(new Item.Properties()) : null;
    }

    @Override
    public Item m_5456_() { return item != null ? item : Items.f_41852_; }

    public Component m_49954_() { return name; }
}
