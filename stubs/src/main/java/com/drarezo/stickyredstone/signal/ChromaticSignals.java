// Stand-in for sticky_redstone's signal API: its dusts by channel, any other block as vanilla red.
package com.drarezo.stickyredstone.signal;

import com.drarezo.stickyredstone.block.ChromaticDustBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public final class ChromaticSignals {
    public static int weakSignal(Level level, BlockPos pos, Direction from, SignalChannel channel) {
        if (level.getBlockState(pos).getBlock() instanceof ChromaticDustBlock dust) {
            return dust.chromaticSignal(level, pos, from, channel);
        }
        return channel == SignalChannel.RED ? level.getSignal(pos, from) : 0;
    }
    public static int directSignal(Level level, BlockPos pos, Direction from, SignalChannel channel) {
        return weakSignal(level, pos, from, channel);
    }
}
