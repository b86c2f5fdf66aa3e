// Stand-in for Minecraft's net.minecraft.world.entity.player.Player: hands, mode, permission and chat.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {
    public ItemStack mainHand = new ItemStack(Items.f_41852_);
    public ItemStack offHand = new ItemStack(Items.f_41852_);
    public boolean sneaking;
    public boolean creative;
    public int permissionLevel;
    public final List<String> messages = new ArrayList<>();

    protected Player(Level level, BlockPos pos) { super(level, pos); }

    public ItemStack m_21205_() { return mainHand; }
    public ItemStack m_21206_() { return offHand; }
    public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? mainHand : offHand; }
    public boolean m_6144_() { return sneaking; }
    public boolean m_7500_() { return creative; }
    public boolean m_20310_(int level) { return permissionLevel >= level; }
    /**
     * The action-bar flag is ignored: every message goes into one list.
     */
    public void m_5661_(Component message, boolean actionBar) { messages.add(message.getString()); }
}
