/*
 * Lets a permitted player record two corner blocks on the held stack, save the box between them as
 * a region in ProtectionSavedData, and later remove it again. All per-wand state lives in the
 * stack's CompoundTag: the HasPos1 and HasPos2 flags with their coordinates, then IsApplied once
 * the region is saved. The expected order is: use on two blocks, then handleLeftClickApply, then a
 * use with player.m_6144_() true, in the air or on a block. That last step runs resetWand, which
 * removes the region rebuilt from the stored corners and wipes the tag.
 */
package com.prinovan.unbreakable_blocks_n_areas.item;

import com.prinovan.unbreakable_blocks_n_areas.events.ProtectionEventHandler;
import com.prinovan.unbreakable_blocks_n_areas.world.ProtectionSavedData;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class AreaProtectionWand extends Item {

    public AreaProtectionWand(Properties properties) {
        super(properties);
    }
    // --- 1. Shift + Right-Click em VAZIO (ar/mirando no céu para resetar) ---
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Verifica se está no servidor e a permissão do player
        if (!level.f_46443_ && player.m_6144_() && ProtectionEventHandler.canUseWand(player)) {
            resetWand(stack, player, (ServerLevel) level);
            return InteractionResultHolder.m_19090_(stack);
        }
        // Every other case, including the f_46443_ side and a use with m_6144_() false, returns
        // m_19098_ with the stack unchanged.
        return InteractionResultHolder.m_19098_(stack);
    }
    // --- 2. Right-Click em BLOCO (Seleção de Pos1 e Pos2) ---
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        Level level = context.m_43725_();

        // Segurança para não dar erro de NullPointer ou cast no Client
        if (player == null || level.f_46443_ || !ProtectionEventHandler.canUseWand(player)) {
            return InteractionResult.SUCCESS;
        }

        ItemStack stack = context.m_43722_();
        BlockPos pos = context.m_8083_();

        // Checked before any selection step, so a reset click never also records a corner.
        if (player.m_6144_()) {
            resetWand(stack, player, (ServerLevel) level);
            return InteractionResult.SUCCESS;
        }

        CompoundTag tag = stack.m_41784_();
        boolean isApplied = tag.m_128471_("IsApplied");

        // After the region is applied, the corners are locked so that the stored box keeps
        // matching the saved region, which resetWand rebuilds from these values to remove it.
        if (isApplied) {
            player.m_5661_(Component.m_237113_("§e[Area Wand] Region already applied! Shift + Right-click to reset."), true);
            return InteractionResult.SUCCESS;
        }

        // Corners fill in order: the first click sets Pos1, the second sets Pos2, and later clicks
        // only show a reminder until a reset. The Has flags, not the coordinates, record which
        // corners are set, because a stored coordinate can legitimately be 0.
        if (!tag.m_128471_("HasPos1")) {
            tag.m_128379_("HasPos1", true);
            tag.m_128405_("Pos1X", pos.m_123341_());
            tag.m_128405_("Pos1Y", pos.m_123342_());
            tag.m_128405_("Pos1Z", pos.m_123343_());
            player.m_5661_(Component.m_237113_("§a[Area Wand] Position 1 set to: " + pos.m_123344_()), true);

        } else if (!tag.m_128471_("HasPos2")) {
            tag.m_128379_("HasPos2", true);
            tag.m_128405_("Pos2X", pos.m_123341_());
            tag.m_128405_("Pos2Y", pos.m_123342_());
            tag.m_128405_("Pos2Z", pos.m_123343_());
            player.m_5661_(Component.m_237113_("§a[Area Wand] Position 2 set to: " + pos.m_123344_()), true);
            player.m_5661_(Component.m_237113_("§b> Left-click any block to apply protection to the selected box!"), true);

        } else {
            player.m_5661_(Component.m_237113_("§e[Area Wand] Both positions are set! Left-click any block to apply."), true);
        }

        return InteractionResult.SUCCESS;
    }

    // --- 3. Left-Click (Aplicar a proteção no mundo) ---
    public static void handleLeftClickApply(ItemStack stack, Player player, Level level) {
        // Does its own canUseWand check. It does nothing unless both corners exist and the region
        // is not yet applied. The caller must pass a level that can be cast to ServerLevel.
        if (!ProtectionEventHandler.canUseWand(player)) return;

        CompoundTag tag = stack.m_41784_();

        if (tag.m_128471_("HasPos1") && tag.m_128471_("HasPos2") && !tag.m_128471_("IsApplied")) {

            // Garantia de que os números estão em ordem (min e max)
            // Corner order doesn't matter. For example, Pos1 (10,64,-5) and Pos2 (2,70,3) give min
            // (2,64,-5) and max (10,70,3).
            int minX = Math.min(tag.m_128451_("Pos1X"), tag.m_128451_("Pos2X"));
            int minY = Math.min(tag.m_128451_("Pos1Y"), tag.m_128451_("Pos2Y"));
            int minZ = Math.min(tag.m_128451_("Pos1Z"), tag.m_128451_("Pos2Z"));
            int maxX = Math.max(tag.m_128451_("Pos1X"), tag.m_128451_("Pos2X"));
            int maxY = Math.max(tag.m_128451_("Pos1Y"), tag.m_128451_("Pos2Y"));
            int maxZ = Math.max(tag.m_128451_("Pos1Z"), tag.m_128451_("Pos2Z"));

            ProtectionSavedData data = ProtectionSavedData.get((ServerLevel) level);
            // The Region is built from the sorted min/max values, and resetWand later builds its
            // Region from the same tag values.
            data.addRegion(new ProtectionSavedData.Region(minX, minY, minZ, maxX, maxY, maxZ));

            // IsApplied stops a second apply and any further corner changes until the wand is
            // reset.
            tag.m_128379_("IsApplied", true);
            player.m_5661_(Component.m_237113_("§a[Area Wand] Successfully protected the entire region!"), true);
        }
    }

    // --- LÓGICA AUXILIAR: LIMPAR TUDO ---
    private void resetWand(ItemStack stack, Player player, ServerLevel level) {
        CompoundTag tag = stack.m_41784_();

        // Only an applied wand removes a region. A selection that was never applied only gets a
        // message, an empty tag gets none, and the tag is wiped in every case.
        if (tag.m_128471_("IsApplied")) {
            // Recomputes the same min/max box as handleLeftClickApply, so removeRegion receives
            // the corners that were added.
            int minX = Math.min(tag.m_128451_("Pos1X"), tag.m_128451_("Pos2X"));
            int minY = Math.min(tag.m_128451_("Pos1Y"), tag.m_128451_("Pos2Y"));
            int minZ = Math.min(tag.m_128451_("Pos1Z"), tag.m_128451_("Pos2Z"));
            int maxX = Math.max(tag.m_128451_("Pos1X"), tag.m_128451_("Pos2X"));
            int maxY = Math.max(tag.m_128451_("Pos1Y"), tag.m_128451_("Pos2Y"));
            int maxZ = Math.max(tag.m_128451_("Pos1Z"), tag.m_128451_("Pos2Z"));

            ProtectionSavedData data = ProtectionSavedData.get(level);
            data.removeRegion(new ProtectionSavedData.Region(minX, minY, minZ, maxX, maxY, maxZ));
            player.m_5661_(Component.m_237113_("§c[Area Wand] Protection removed from this wand's region."), true);

        } else if (tag.m_128471_("HasPos1") || tag.m_128471_("HasPos2")) {
            player.m_5661_(Component.m_237113_("§e[Area Wand] Selection cleared."), true);
        }

        // Replacing the tag clears HasPos1, HasPos2 and IsApplied together, so the next block
        // click sets Position 1 again.
        stack.m_41751_(new CompoundTag()); // Limpa a NBT para a próxima sessão
    }
}
