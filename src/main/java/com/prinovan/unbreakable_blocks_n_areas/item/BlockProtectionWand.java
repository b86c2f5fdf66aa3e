/*
 * Marks single block positions as protected in ProtectionSavedData when a permitted player uses
 * the wand on a block; the stack keeps no state. Each use checks isBlockProtected first, so a
 * repeat use on the same position only reports it and never adds it again. Nothing here removes a
 * block's protection.
 */
package com.prinovan.unbreakable_blocks_n_areas.item;

import com.prinovan.unbreakable_blocks_n_areas.events.ProtectionEventHandler;
import com.prinovan.unbreakable_blocks_n_areas.world.ProtectionSavedData;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

public class BlockProtectionWand extends Item {
    public BlockProtectionWand(Properties properties) { super(properties); }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        // With no player, or on the f_46443_ side, it returns SUCCESS without changing anything.
        // The ServerLevel cast below depends on this guard.
        if (player == null || context.m_43725_().f_46443_) return InteractionResult.SUCCESS;

        // Unlike the area wand, a refused player gets a message and the result is FAIL.
        if (!ProtectionEventHandler.canUseWand(player)) {
            player.m_5661_(Component.m_237113_("§c[!] You don't have permission to use this wand."), true);
            return InteractionResult.FAIL;
        }

        ServerLevel serverLevel = (ServerLevel) context.m_43725_();
        BlockPos pos = context.m_8083_();

        ProtectionSavedData data = ProtectionSavedData.get(serverLevel);
        if (!data.isBlockProtected(pos)) {
            data.addBlock(pos);
            player.m_5661_(Component.m_237113_("§a[Unbreakable] Block is now protected!"), true);
        } else {
            player.m_5661_(Component.m_237113_("§e[Unbreakable] Block is already protected."), true);
        }
        return InteractionResult.SUCCESS;
    }
}
