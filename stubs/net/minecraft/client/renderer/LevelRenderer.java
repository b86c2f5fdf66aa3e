// Stand-in for Minecraft's net.minecraft.client.renderer.LevelRenderer: hands a box, moved by the pose, to the consumer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.phys.AABB;

public class LevelRenderer {
    public static void m_109646_(PoseStack pose, VertexConsumer consumer, AABB box, float r, float g, float b, float a) {
        double[] t = pose.translation();
        consumer.boxes.add(new AABB(box.minX() + t[0], box.minY() + t[1], box.minZ() + t[2],
                box.maxX() + t[0], box.maxY() + t[1], box.maxZ() + t[2]));
        consumer.colours.add(new float[] {r, g, b, a});
    }
}
