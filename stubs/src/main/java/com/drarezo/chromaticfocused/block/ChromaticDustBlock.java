// Stand-in for chromatic_redstone's dust: floor dust keeping a power per channel in its state.
package com.drarezo.chromaticfocused.block;

import com.drarezo.chromaticfocused.signal.*;
import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class ChromaticDustBlock extends Block implements ChromaticComponent {
    public static final IntegerProperty[] POWER = {IntegerProperty.create("red", 0, 15),
            IntegerProperty.create("yellow", 0, 15), IntegerProperty.create("blue", 0, 15)};
    private final ChannelMask mask;
    public ChromaticDustBlock(ChannelMask mask) {
        super(BlockBehaviour.Properties.of().noCollission());
        this.mask = mask;
        registerDefaultState(defaultBlockState().setValue(POWER[0], 0).setValue(POWER[1], 0).setValue(POWER[2], 0));
    }
    public ChannelMask mask() { return mask; }
    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(POWER); }
    @Override
    public int chromaticSignal(Level level, BlockPos pos, Direction from, SignalChannel channel) {
        return mask.contains(channel) ? level.getBlockState(pos).getValue(POWER[channel.ordinal()]) : 0;
    }
    public static int powerOnSupport(Level level, BlockPos pos, Direction support, SignalChannel channel) {
        return hasChannelOnSupport(level, pos, support, channel) ? level.getBlockState(pos).getValue(POWER[channel.ordinal()]) : 0;
    }
    public static boolean hasChannelOnSupport(BlockGetter level, BlockPos pos, Direction support, SignalChannel channel) {
        return support == Direction.DOWN && level.getBlockState(pos).getBlock() instanceof ChromaticDustBlock dust
                && dust.mask.contains(channel);
    }
}
