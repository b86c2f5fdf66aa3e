/*
 * When a permitted player uses the item, sends that player an OpenManagerGuiPacket built from
 * ProtectionSavedData.getGlobalBlocks(); the item itself keeps no state. The data is read only
 * where f_46443_ is false. Permission here comes from m_7500_() or m_20310_(2), not from
 * canUseWand as in the wands.
 */
package com.prinovan.unbreakable_blocks_n_areas.item;

import com.prinovan.unbreakable_blocks_n_areas.network.PacketHandler;
import com.prinovan.unbreakable_blocks_n_areas.network.packet.OpenManagerGuiPacket;
import com.prinovan.unbreakable_blocks_n_areas.world.ProtectionSavedData;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class GlobalProtectionManager extends Item {
    public GlobalProtectionManager(Properties properties) { super(properties); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (!level.f_46443_) {
            // Apenas jogadores no criativo ou com nível de permissão 2 podem abrir o gerenciador
            if (player instanceof ServerPlayer serverPlayer &&
                    (player.m_7500_() || player.m_20310_(2))) {

                ProtectionSavedData data = ProtectionSavedData.get(serverPlayer.m_284548_());

                PacketHandler.sendToPlayer(new OpenManagerGuiPacket(data.getGlobalBlocks()), serverPlayer);
            } else {
                player.m_5661_(Component.m_237113_("§c[!] You don't have permission to use this."), true);
            }
        }
        // Returns the same holder, with level.m_5776_(), on both sides and whatever the permission
        // outcome.
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
