// Stand-in for Minecraft's net.minecraft.client.renderer.RenderBuffers: one VertexConsumer for each render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;

public class RenderBuffers {
    private final BufferSource bufferSource = new BufferSource();

    public BufferSource m_110104_() { return bufferSource; }

    public static class BufferSource {
        private final Map<RenderType, VertexConsumer> buffers = new HashMap<>();

        /**
         * Consumers are kept for good here, where Minecraft's buffer source ends its batches.
         */
        public VertexConsumer m_6299_(RenderType type) { return buffers.computeIfAbsent(type, t -> new VertexConsumer()); }
    }
}
