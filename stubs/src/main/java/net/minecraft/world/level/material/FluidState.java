// Stand-in: Minecraft 1.21.1.
package net.minecraft.world.level.material;

public record FluidState(Fluid getType, int getAmount) {
    public boolean is(Fluid fluid) { return getType == fluid; }
}
