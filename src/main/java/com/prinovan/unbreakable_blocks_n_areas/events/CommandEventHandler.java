/*
 * Registers an /unbreakable command for operators with two subcommands that wipe either all
 * protected regions or all single protected blocks from the command source's level, and report
 * success to the sender.
 */
package com.prinovan.unbreakable_blocks_n_areas.events;

import com.mojang.brigadier.CommandDispatcher;
import com.prinovan.unbreakable_blocks_n_areas.world.ProtectionSavedData;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "unbreakable_blocks_n_areas")
public class CommandEventHandler {
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // The permission check sits on the root literal, so both subcommands inherit it.
        dispatcher.register(
                Commands.m_82127_("unbreakable")
                        .requires(source -> source.m_6761_(2)) // Requires OP
                        .then(Commands.m_82127_("clear_all_regions")
                                .executes(context -> {
                                    // The data is looked up from the level of the command source,
                                    // not from a fixed level.
                                    ServerLevel level = context.getSource().m_81372_();
                                    ProtectionSavedData data = ProtectionSavedData.get(level);
                                    data.clearAllRegions();
                                    // The supplier builds the message only when it is sent, and
                                    // the true flag lets it also be shown to other operators and
                                    // logged.
                                    context.getSource().m_288197_(() -> Component.m_237113_("§a[Unbreakable] Successfully cleared all protected AREA regions!"), true);
                                    // Returning 1 reports one successful execution to the
                                    // dispatcher.
                                    return 1;
                                })
                        )
                        .then(Commands.m_82127_("clear_all_blocks")
                                .executes(context -> {
                                    ServerLevel level = context.getSource().m_81372_();
                                    ProtectionSavedData data = ProtectionSavedData.get(level);
                                    data.clearAllBlocks();
                                    context.getSource().m_288197_(() -> Component.m_237113_("§a[Unbreakable] Successfully cleared all single protected blocks!"), true);
                                    return 1;
                                })
                        )
        );
    }
}
