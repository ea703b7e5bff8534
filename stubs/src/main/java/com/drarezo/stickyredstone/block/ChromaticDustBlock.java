// Stand-in for sticky_redstone's dust: the faces it lies on and its power in its state, face masks in its block entity.
package com.drarezo.stickyredstone.block;

import com.drarezo.stickyredstone.block.entity.ChromaticDustBlockEntity;
import com.drarezo.stickyredstone.signal.*;
import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class ChromaticDustBlock extends Block implements EntityBlock {
    public static final IntegerProperty FACES = IntegerProperty.create("faces", 1, 63);
    public static final IntegerProperty POWER = IntegerProperty.create("power", 0, 15);
    private final ChannelMask mask;
    private final boolean faceMasks;
    public ChromaticDustBlock(ChannelMask mask, boolean faceMasks) {
        super(BlockBehaviour.Properties.of().noCollission());
        this.mask = mask;
        this.faceMasks = faceMasks;
        registerDefaultState(defaultBlockState().setValue(FACES, 1).setValue(POWER, 0));
    }
    public ChannelMask mask() { return mask; }
    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(FACES, POWER); }
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return faceMasks ? new ChromaticDustBlockEntity(pos, state) : null; }
    public static boolean occupiesSupport(BlockState state, Direction support) { return (state.getValue(FACES) & 1 << support.ordinal()) != 0; }
    public int chromaticSignal(Level level, BlockPos pos, Direction from, SignalChannel channel) {
        for (Direction face : Direction.values()) {
            if (hasChannelOnSupport(level, pos, face, channel)) return level.getBlockState(pos).getValue(POWER);
        }
        return 0;
    }
    public int chromaticDirectSignal(Level level, BlockPos pos, Direction from, SignalChannel channel) {
        return chromaticSignal(level, pos, from, channel);
    }
    public static int powerOnSupport(Level level, BlockPos pos, Direction support, SignalChannel channel) {
        return hasChannelOnSupport(level, pos, support, channel) ? level.getBlockState(pos).getValue(POWER) : 0;
    }
    public static boolean hasChannelOnSupport(BlockGetter level, BlockPos pos, Direction support, SignalChannel channel) {
        BlockState state = level.getBlockState(pos);
        if (!(state.getBlock() instanceof ChromaticDustBlock dust) || !occupiesSupport(state, support)) return false;
        return (level.getBlockEntity(pos) instanceof ChromaticDustBlockEntity entity ? entity.mask(support) : dust.mask).contains(channel);
    }
}
