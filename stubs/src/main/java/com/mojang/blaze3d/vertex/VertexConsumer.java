// Stand-in: Minecraft 1.21.1.
package com.mojang.blaze3d.vertex;

import java.util.*;

public class VertexConsumer {
    public final List<List<Float>> vertices = new ArrayList<>();
    public final List<Integer> colors = new ArrayList<>();
    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        vertices.add(List.of(x, y, z));
        return this;
    }
    public VertexConsumer setColor(int color) {
        colors.add(color);
        return this;
    }
    /**
     * Normals are dropped here; Minecraft's vertex consumers write them.
     */
    public VertexConsumer setNormal(PoseStack.Pose pose, float normalX, float normalY, float normalZ) { return this; }
}
