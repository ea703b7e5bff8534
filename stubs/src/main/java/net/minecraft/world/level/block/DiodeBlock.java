// Stand-in: Minecraft 1.21.1.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

public abstract class DiodeBlock extends HorizontalDirectionalBlock {
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;
    protected DiodeBlock(BlockBehaviour.Properties properties) { super(properties); }
    @Override
    protected boolean isSignalSource(BlockState state) { return true; }
    @Override
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return state.getValue(POWERED) && state.getValue(FACING) == direction ? getOutputSignal(level, pos, state) : 0;
    }
    protected int getOutputSignal(BlockGetter level, BlockPos pos, BlockState state) { return 15; }
}
