/*
 * While the player holds an area protection wand in either hand, draws a wireframe box around the
 * selection stored in the wand's tag during the after-translucent-blocks render stage. With only
 * the first corner set the box outlines that one block; with both it spans the two corners. The
 * outline is red until the tag marks the area as applied, then green.
 */
package com.prinovan.unbreakable_blocks_n_areas.events;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.prinovan.unbreakable_blocks_n_areas.init.ItemInit;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "unbreakable_blocks_n_areas", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ClientRenderEventHandler {

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // The event fires once per stage each frame, so every other stage is skipped and the box
        // is drawn only once.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) {
            return;
        }

        // The main hand is checked first, so a wand there wins over one in the off hand.
        ItemStack wand = player.m_21205_();
        if (wand.m_41720_() != ItemInit.AREA_PROTECTION_WAND.get()) {
            wand = player.m_21206_();
            if (wand.m_41720_() != ItemInit.AREA_PROTECTION_WAND.get()) {
                return;
            }
        }

        CompoundTag tag = wand.m_41783_();
        if (tag == null || !tag.m_128471_("HasPos1")) {
            return;
        }

        int p1x = tag.m_128451_("Pos1X");
        int p1y = tag.m_128451_("Pos1Y");
        int p1z = tag.m_128451_("Pos1Z");

        AABB box;
        boolean hasPos2 = tag.m_128471_("HasPos2");
        boolean isApplied = tag.m_128471_("IsApplied");

        if (hasPos2) {
            int p2x = tag.m_128451_("Pos2X");
            int p2y = tag.m_128451_("Pos2Y");
            int p2z = tag.m_128451_("Pos2Z");

            // Corners may be stored in any order; min and max sort them, and adding 1 reaches the
            // far faces of the last block, so corners (5, 64, 5) and (2, 60, 8) give a box from
            // (2, 60, 5) to (6, 65, 9).
            box = new AABB(
                    Math.min(p1x, p2x), Math.min(p1y, p2y), Math.min(p1z, p2z),
                    Math.max(p1x, p2x) + 1.0, Math.max(p1y, p2y) + 1.0, Math.max(p1z, p2z) + 1.0
            );
        } else {
            box = new AABB(p1x, p1y, p1z, p1x + 1.0, p1y + 1.0, p1z + 1.0);
        }

        float r = isApplied ? 0.0f : 1.0f;
        float g = isApplied ? 1.0f : 0.0f;
        float b = 0.0f;
        float a = 1.0f;

        Vec3 camera = event.getCamera().m_90583_();
        PoseStack poseStack = event.getPoseStack();
        poseStack.m_85836_();

        // The box is in world coordinates, so the pose is shifted by the negated camera position;
        // the push and pop around this keep the shift from leaking into later rendering.
        poseStack.m_85837_(-camera.f_82479_, -camera.f_82480_, -camera.f_82481_);

        VertexConsumer vertexConsumer = mc.m_91269_().m_110104_().m_6299_(RenderType.m_110504_());
        LevelRenderer.m_109646_(poseStack, vertexConsumer, box, r, g, b, a);

        poseStack.m_85849_();
    }
}
