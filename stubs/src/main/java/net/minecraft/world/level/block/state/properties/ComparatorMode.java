// Stand-in: Minecraft 1.21.1.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum ComparatorMode implements StringRepresentable {
    COMPARE, SUBTRACT;
    @Override
    public String getSerializedName() { return name().toLowerCase(java.util.Locale.ROOT); }
}
