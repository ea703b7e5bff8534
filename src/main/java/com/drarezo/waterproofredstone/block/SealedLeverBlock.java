/*
 * A lever with an added waterlogged state. It always waterlogs when placed in water and reports a
 * water source while waterlogged.
 */
package com.drarezo.waterproofredstone.block;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.FluidState;

public class SealedLeverBlock extends LeverBlock {
    public SealedLeverBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The lever starts dry; placement sets the real value.
        registerDefaultState(defaultBlockState().setValue(BlockStateProperties.WATERLOGGED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(BlockStateProperties.WATERLOGGED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Sealed is fixed at true here, so water at the clicked position always waterlogs the
        // lever.
        return SealedParts.placed(true, super.getStateForPlacement(context), context);
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        return SealedParts.fluid(state, super.getFluidState(state));
    }
}
