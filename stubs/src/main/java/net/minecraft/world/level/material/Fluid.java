// Stand-in: Minecraft 1.21.1.
package net.minecraft.world.level.material;

public class Fluid { public FluidState defaultFluidState() { return new FluidState(this, 0); } }
