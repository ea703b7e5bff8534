package com.drarezo.waterproofredstone.signal;

import com.drarezo.waterproofredstone.compat.*;
import com.drarezo.waterproofredstone.filter.ComponentFilter;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DiodeBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class DiodeSignals {
    private DiodeSignals() {
    }

    /** Whether the block at pos is a diode that this mod owns rather than a companion. */
    public static boolean handlesOutput(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        return state.getBlock() instanceof DiodeBlock && CompanionSignals.ownsDiode(state);
    }

    /** The diode's output on one channel: its filter's output channels if it has one, else RED. */
    public static int output(Level level, BlockPos pos, SignalChannel channel) {
        BlockState state = level.getBlockState(pos);
        int power = state.getSignal(level, pos, state.getValue(DiodeBlock.FACING));
        ComponentFilter filter = level instanceof ServerLevel server ? ChromaticFocusedCompat.filter(server, pos) : null;
        if (filter != null) {
            return (filter.outputMask() & 1 << channel.ordinal()) != 0 ? power : 0;
        }
        return channel == SignalChannel.RED ? power : 0;
    }
}
