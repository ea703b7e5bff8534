// Stand-in: Minecraft 1.21.1.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    private final Pose pose = new Pose();
    /**
     * One fixed empty pose, unlike Minecraft's stack of matrices.
     */
    public Pose last() { return pose; }
    public static final class Pose { }
}
