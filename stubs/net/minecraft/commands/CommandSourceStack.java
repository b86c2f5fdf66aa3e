// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack: who runs a command, where, and what it was told.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public class CommandSourceStack {
    private final ServerLevel level;
    private final int permissionLevel;
    public final List<String> messages = new ArrayList<>();

    public CommandSourceStack(ServerLevel level, int permissionLevel) {
        this.level = level;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) { return permissionLevel >= level; }

    public ServerLevel m_81372_() { return level; }

    /**
     * The broadcast flag is ignored here, while Minecraft's sendSuccess may also tell operators
     * when it is true.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcast) { messages.add(message.get().getString()); }
}
