// Stand-in for chromatic_redstone's block signal API: a coloured block gives its vanilla signal on its mask's channels.
package com.drarezo.chromaticfocused.signal;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public interface ChromaticComponent {
    ChannelMask mask();
    default int chromaticSignal(Level level, BlockPos pos, Direction from, SignalChannel channel) {
        return mask().contains(channel) ? level.getSignal(pos, from) : 0;
    }
    default int chromaticDirectSignal(Level level, BlockPos pos, Direction from, SignalChannel channel) {
        return chromaticSignal(level, pos, from, channel);
    }
}
