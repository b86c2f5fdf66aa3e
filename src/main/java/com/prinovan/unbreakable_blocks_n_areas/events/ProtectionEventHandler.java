/*
 * Enforces protection on both sides. isProtected answers from ClientProtectionCache on the client
 * and from ProtectionSavedData on the server, and the handlers use it to cancel left-click mining,
 * block breaks, explosion damage and mob griefing. Left-clicks with either wand are taken over
 * here to edit protection on the server instead of mining. Creative players may break protected
 * blocks, but explosions and mobs get no exemption. On login the server sends the player a
 * SyncProtectionDataPacket so the client cache starts filled.
 */
package com.prinovan.unbreakable_blocks_n_areas.events;

import com.prinovan.unbreakable_blocks_n_areas.client.ClientProtectionCache;
import com.prinovan.unbreakable_blocks_n_areas.init.ItemInit;
import com.prinovan.unbreakable_blocks_n_areas.item.AreaProtectionWand;
import com.prinovan.unbreakable_blocks_n_areas.network.PacketHandler;
import com.prinovan.unbreakable_blocks_n_areas.network.packet.SyncProtectionDataPacket;
import com.prinovan.unbreakable_blocks_n_areas.world.ProtectionSavedData;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityMobGriefingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "unbreakable_blocks_n_areas", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ProtectionEventHandler {

    /**
     * The block id is read from the block state now at pos, so global protection depends on what
     * currently stands there.
     */
    public static boolean isProtected(Level level, BlockPos pos) {
        String blockId = ForgeRegistries.BLOCKS.getKey(level.m_8055_(pos).m_60734_()).toString();
        if (level.f_46443_) {
            return ClientProtectionCache.isProtected(pos, blockId);
        } else {
            ProtectionSavedData data = ProtectionSavedData.get((ServerLevel) level);
            return data.isBlockProtected(pos) || data.isGlobalProtected(blockId);
        }
    }

    public static boolean canUseWand(Player player) {
        // Wand use needs creative mode or permission level 2, while bypassing protection needs
        // creative mode alone, so an operator in survival can edit protection but cannot break
        // protected blocks.
        return player != null && (player.m_7500_() || player.m_20310_(2));
    }

    private static boolean canBypassProtection(Player player) {
        return player != null && player.m_7500_();
    }

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            ProtectionSavedData data = ProtectionSavedData.get(player.m_284548_());
            PacketHandler.sendToPlayer(new SyncProtectionDataPacket(data), player);
        }
    }

    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        Player player = event.getEntity();
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        ItemStack handItem = player.m_21205_();

        if (handItem.m_41720_() == ItemInit.BLOCK_PROTECTION_WAND.get()) {
            // Cancelled on both sides so the wand never starts mining, but data changes only on
            // the server and only for a permitted player; the message appears only when
            // removeBlock reports a change.
            event.setCanceled(true);
            if (!level.f_46443_ && canUseWand(player)) {
                ProtectionSavedData data = ProtectionSavedData.get((ServerLevel) level);
                if (data.removeBlock(pos)) player.m_5661_(Component.m_237113_("§c[Unbreakable] Block protection removed!"), true);
            }
            return;
        }

        if (handItem.m_41720_() == ItemInit.AREA_PROTECTION_WAND.get()) {
            // No permission check is made here; handleLeftClickApply receives the player instead.
            event.setCanceled(true);
            if (!level.f_46443_) {
                AreaProtectionWand.handleLeftClickApply(handItem, player, level);
            }
            return;
        }

        // Cancelling on the client as well, from the cached data, stops mining from starting
        // before the server answers.
        if (isProtected(level, pos) && !canBypassProtection(player)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Level level = (Level) event.getLevel();
        // A server-only check; the left-click handler already covers the client side.
        if (!level.f_46443_ && isProtected(level, event.getPos()) && !canBypassProtection(event.getPlayer())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onExplosionDetonate(ExplosionEvent.Detonate event) {
        Level level = event.getLevel();
        // Removing protected positions from the affected list lets the explosion still destroy
        // every other block.
        if (!level.f_46443_) event.getAffectedBlocks().removeIf(pos -> isProtected(level, pos));
    }

    @SubscribeEvent
    public static void onMobGriefing(EntityMobGriefingEvent event) {
        if (event.getEntity() != null) {
            Level level = event.getEntity().m_9236_();
            // Uses the entity's own block position, so the check is about where the mob stands,
            // not the blocks it would change.
            if (!level.f_46443_ && isProtected(level, event.getEntity().m_20183_())) {
                event.setResult(Event.Result.DENY);
            }
        }
    }
}
