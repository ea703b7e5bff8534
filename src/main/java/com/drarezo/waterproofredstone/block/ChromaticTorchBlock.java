/*
 * A redstone torch bound to a channel mask, with an added waterlogged state. The sealed flag,
 * fixed at construction, decides through SealedParts whether placing the torch in water waterlogs
 * it. An unsealed torch is always placed with waterlogged false.
 */
package com.drarezo.waterproofredstone.block;

import com.drarezo.waterproofredstone.signal.ChannelMask;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.FluidState;

public class ChromaticTorchBlock extends RedstoneTorchBlock {
    private final ChannelMask mask;
    private final boolean sealed;

    public ChromaticTorchBlock(ChannelMask mask, BlockBehaviour.Properties properties) {
        // The constructor that takes only a mask builds an unsealed torch.
        this(mask, false, properties);
    }

    public ChromaticTorchBlock(ChannelMask mask, boolean sealed, BlockBehaviour.Properties properties) {
        super(properties);
        this.mask = mask;
        this.sealed = sealed;
        // The torch starts dry; SealedParts.placed sets the real value on placement.
        registerDefaultState(defaultBlockState().setValue(BlockStateProperties.WATERLOGGED, false));
    }

    public ChannelMask mask() {
        return mask;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(BlockStateProperties.WATERLOGGED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // A null from the parent placement passes through unchanged.
        return SealedParts.placed(sealed, super.getStateForPlacement(context), context);
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        // A waterlogged torch reports a water source; otherwise it keeps the parent's fluid state.
        return SealedParts.fluid(state, super.getFluidState(state));
    }
}
