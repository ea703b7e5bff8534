// Stand-in for chromatic_redstone's signal API: its own blocks by channel, any other block as vanilla red.
package com.drarezo.chromaticfocused.signal;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public final class ChromaticSignals {
    public static int weakSignal(Level level, BlockPos pos, Direction from, SignalChannel channel) {
        if (level.getBlockState(pos).getBlock() instanceof ChromaticComponent component) {
            return component.chromaticSignal(level, pos, from, channel);
        }
        return channel == SignalChannel.RED ? level.getSignal(pos, from) : 0;
    }
    public static int directSignal(Level level, BlockPos pos, Direction from, SignalChannel channel) {
        return weakSignal(level, pos, from, channel);
    }
}
