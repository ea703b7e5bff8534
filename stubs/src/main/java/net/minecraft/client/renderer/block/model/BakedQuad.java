// Stand-in: Minecraft 1.21.1.
package net.minecraft.client.renderer.block.model;

import net.minecraft.core.Direction;

/**
 * Holds no vertices or sprite, unlike Minecraft's quads.
 */
public class BakedQuad {
    private final int tintIndex;
    private final Direction direction;
    public BakedQuad(int tintIndex, Direction direction) {
        this.tintIndex = tintIndex;
        this.direction = direction;
    }
    public int getTintIndex() { return tintIndex; }
    public Direction getDirection() { return direction; }
}
