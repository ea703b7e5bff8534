package com.drarezo.waterproofredstone.signal;

import com.drarezo.waterproofredstone.block.*;
import com.drarezo.waterproofredstone.block.entity.ChromaticDustBlockEntity;
import com.drarezo.waterproofredstone.compat.*;

import net.minecraft.core.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;

public final class ChromaticSignals {
    private ChromaticSignals() {
    }

    /**
     * The weak signal on one channel that the block at pos gives to its neighbour at
     * pos.relative(from.getOpposite()), as vanilla's Level.getSignal(pos, from) does for all channels.
     */
    public static int weakSignal(Level level, BlockPos pos, Direction from, SignalChannel channel) {
        BlockState state = level.getBlockState(pos);
        if (ChromaticFocusedCompat.componentMask(state) != null) {
            return ChromaticFocusedCompat.signal(level, pos, state, from, channel, false);
        }
        if (StickyRedstoneCompat.isDust(state)) {
            return StickyRedstoneCompat.signal(level, pos, state, from, channel, false);
        }
        int foreign = CompanionSignals.foreignSignal(level, pos, state, from, channel, false);
        if (foreign >= 0) {
            return foreign;
        }
        if (DiodeSignals.handlesOutput(level, pos)) {
            return state.getValue(DiodeBlock.FACING) == from ? DiodeSignals.output(level, pos, channel) : 0;
        }
        // A neighbouring dust gives its power less one, so a line of dust fades.
        if (state.getBlock() instanceof ChromaticDustBlock && level.getBlockEntity(pos) instanceof ChromaticDustBlockEntity dust) {
            return Math.max(dust.power(channel) - 1, 0);
        }
        ChannelMask mask = componentMask(state.getBlock());
        if (mask != null) {
            return mask.contains(channel) ? level.getSignal(pos, from) : 0;
        }
        return channel == SignalChannel.RED ? level.getSignal(pos, from) : 0;
    }

    /** The mask of one of this mod's coloured torches, or null for any other block. */
    private static ChannelMask componentMask(Block block) {
        if (block instanceof ChromaticTorchBlock torch) {
            return torch.mask();
        }
        return block instanceof ChromaticWallTorchBlock torch ? torch.mask() : null;
    }
}
