// Stand-in: Minecraft 1.21.1.
package net.minecraft.world.level.material;

public class FlowingFluid extends Fluid {
    /**
     * Ignores falling, unlike Minecraft.
     */
    public FluidState getSource(boolean falling) { return new FluidState(this, 8); }
}
