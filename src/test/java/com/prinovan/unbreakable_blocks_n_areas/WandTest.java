/*
 * Exercises the block and area wands as a player uses them. Each test logs in a creative player,
 * then GameHost plays right-clicks (useOn, use) and left-clicks on both client and server.
 * Outcomes are read from the server's ProtectionSavedData, from the chat messages sent to the
 * player, from the tags stored on the wand stack and, for the outline, from the boxes drawn into
 * the line buffer.
 */
package com.prinovan.unbreakable_blocks_n_areas;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.prinovan.unbreakable_blocks_n_areas.world.ProtectionSavedData;
import com.prinovan.unbreakable_blocks_n_areas.world.ProtectionSavedData.Region;

import host.GameHost;

import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WandTest {
    private static final BlockPos A = new BlockPos(1, 64, 1);

    @BeforeEach
    void logIn() throws Exception {
        GameHost.load();
        GameHost.logIn();
        GameHost.forBoth(p -> p.creative = true);
    }

    private static ProtectionSavedData data() { return ProtectionSavedData.get(GameHost.serverLevel); }

    private static List<String> chat() { return GameHost.player.messages; }

    // Right-clicks both corners with the area wand and applies them with a left-click.
    private static ItemStack applyArea(BlockPos first, BlockPos second) {
        ItemStack wand = GameHost.hold("unbreakable_blocks_n_areas:area_protection_wand");
        GameHost.useOn(first);
        GameHost.useOn(second);
        // The left-click can land anywhere, because applying does not depend on which block is
        // hit.
        GameHost.leftClick(A);
        return wand;
    }

    @Test
    void blockWandProtectsOnceAndItsLeftClickRemovesTheProtection() {
        // Stone is placed so the check below can show that the wand's left-click removed the
        // protection without breaking the block.
        GameHost.serverLevel.setBlock(A, Blocks.STONE);
        GameHost.hold("unbreakable_blocks_n_areas:block_protection_wand");
        assertEquals(InteractionResult.SUCCESS, GameHost.useOn(A));
        assertTrue(data().isBlockProtected(A));
        // A second right-click on an already protected block only reports it.
        GameHost.useOn(A);
        // leftClick returns false because the break was stopped, yet the protection is gone and
        // the stone is still there.
        assertFalse(GameHost.leftClick(A));
        assertFalse(data().isBlockProtected(A));
        assertSame(Blocks.STONE, GameHost.serverLevel.m_8055_(A).m_60734_());
        assertEquals(List.of("§a[Unbreakable] Block is now protected!", "§e[Unbreakable] Block is already protected.",
                "§c[Unbreakable] Block protection removed!"), chat());
    }

    @Test
    void blockWandDoesNothingForAPlayerWithoutPermission() {
        // Without creative mode or a permission level the wand fails.
        GameHost.forBoth(p -> p.creative = false);
        GameHost.hold("unbreakable_blocks_n_areas:block_protection_wand");
        assertEquals(InteractionResult.FAIL, GameHost.useOn(A));
        assertFalse(data().isBlockProtected(A));
        // A is protected directly, so the refused left-click can be shown to leave it protected.
        data().addBlock(A);
        GameHost.leftClick(A);
        assertTrue(data().isBlockProtected(A));
        // Two refused actions yield a single chat line here.
        assertEquals(List.of("§c[!] You don't have permission to use this wand."), chat());
    }

    @Test
    void areaWandSelectsTwoCornersAppliesTheBoxAndThenLocks() {
        ItemStack wand = GameHost.hold("unbreakable_blocks_n_areas:area_protection_wand");
        // The corners are given in mixed order; the applied box comes out as x 2 to 5, y 64 to 70
        // and z -1 to 3.
        GameHost.useOn(new BlockPos(5, 70, -1));
        GameHost.useOn(new BlockPos(2, 64, 3));
        // A third right-click with both corners set only prompts and adds nothing.
        GameHost.useOn(A);
        assertTrue(data().getProtectedRegions().isEmpty());
        GameHost.leftClick(A);
        assertEquals(1, data().getProtectedRegions().size());
        assertTrue(data().getProtectedRegions().get(0).isSame(new Region(2, 64, -1, 5, 70, 3)));
        // Applying marks the stack with IsApplied, after which right-clicks only report that the
        // region is locked.
        assertTrue(wand.m_41783_().m_128471_("IsApplied"));
        GameHost.useOn(A);
        assertEquals(List.of("§a[Area Wand] Position 1 set to: 5, 70, -1", "§a[Area Wand] Position 2 set to: 2, 64, 3",
                "§b> Left-click any block to apply protection to the selected box!",
                "§e[Area Wand] Both positions are set! Left-click any block to apply.",
                "§a[Area Wand] Successfully protected the entire region!",
                "§e[Area Wand] Region already applied! Shift + Right-click to reset."), chat());
    }

    @Test
    void shiftRightClickRemovesOnlyThisWandsRegionOrClearsASelection() {
        // A second, unrelated region shows that the shift right-click removes only the region this
        // wand applied.
        data().addRegion(new Region(100, 0, 100, 101, 1, 101));
        ItemStack wand = applyArea(new BlockPos(0, 0, 0), new BlockPos(2, 2, 2));
        chat().clear();
        GameHost.forBoth(p -> p.sneaking = true);
        GameHost.use();
        assertEquals(1, data().getProtectedRegions().size());
        assertTrue(data().getProtectedRegions().get(0).isSame(new Region(100, 0, 100, 101, 1, 101)));
        assertFalse(wand.m_41783_().m_128441_("IsApplied"));

        GameHost.forBoth(p -> p.sneaking = false);
        // One corner is set and then a shift right-click on a block clears the selection, while
        // the regions stay as they are.
        GameHost.useOn(A);
        GameHost.forBoth(p -> p.sneaking = true);
        GameHost.useOn(A);
        assertFalse(wand.m_41783_().m_128441_("HasPos1"));
        assertEquals(1, data().getProtectedRegions().size());
        assertEquals(List.of("§c[Area Wand] Protection removed from this wand's region.",
                "§a[Area Wand] Position 1 set to: 1, 64, 1", "§e[Area Wand] Selection cleared."), chat());
    }

    @Test
    void outlineFollowsTheSelectionAtItsStageOnly() {
        // The stub consumer for RenderType.m_110504_() is the same object across tests, so its
        // boxes and colours are cleared first.
        VertexConsumer lines = Minecraft.m_91087_().m_91269_().m_110104_().m_6299_(RenderType.m_110504_());
        lines.boxes.clear();
        lines.colours.clear();
        // Boxes are drawn relative to the camera at (1, 2, 3). The single corner (2, 64, 5) gives
        // (1, 62, 2) to (2, 63, 3). Corners (2, 64, 5) and (5, 60, 1) give min (2, 60, 1), max
        // plus one (6, 65, 6), which less the camera is (1, 58, -2) to (5, 63, 3).
        Camera camera = new Camera(new Vec3(1, 2, 3));
        Runnable render = () -> MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(
                RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, new PoseStack(), camera));

        ItemStack wand = GameHost.hold("unbreakable_blocks_n_areas:area_protection_wand");
        // With no corner set, nothing is drawn.
        render.run();
        GameHost.useOn(new BlockPos(2, 64, 5));
        // The AFTER_SKY stage draws nothing, even with a corner set.
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY, new PoseStack(), camera));
        render.run();
        GameHost.useOn(new BlockPos(5, 60, 1));
        GameHost.leftClick(A);
        GameHost.localPlayer.mainHand = new ItemStack(Items.f_41852_);
        GameHost.localPlayer.offHand = wand;
        // After applying, the wand held in the off hand still draws the full box.
        render.run();
        GameHost.localPlayer.offHand = new ItemStack(Items.f_41852_);
        // With neither hand holding the wand, nothing is drawn, which leaves exactly two boxes:
        // red for one corner, green for the applied box.
        render.run();

        assertEquals(List.of(new AABB(1, 62, 2, 2, 63, 3), new AABB(1, 58, -2, 5, 63, 3)), lines.boxes);
        assertArrayEquals(new float[] {1, 0, 0, 1}, lines.colours.get(0));
        assertArrayEquals(new float[] {0, 1, 0, 1}, lines.colours.get(1));
    }
}
