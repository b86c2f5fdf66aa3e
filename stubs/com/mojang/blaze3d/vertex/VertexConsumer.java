// Stand-in for Mojang's com.mojang.blaze3d.vertex.VertexConsumer: keeps each box drawn into it, with its colour.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public class VertexConsumer {
    public final List<AABB> boxes = new ArrayList<>();
    public final List<float[]> colours = new ArrayList<>();
}
