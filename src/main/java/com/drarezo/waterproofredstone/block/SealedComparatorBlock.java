/*
 * A comparator with a waterlogged state and two construction flags. The sealed flag decides
 * whether placing it in water waterlogs it, and the mounted flag swaps the comparator's block
 * entity for a MountedDiodeBlockEntity. On the server, every onPlace also sends the position's
 * filter data to clients through FilterSyncPacket.
 */
package com.drarezo.waterproofredstone.block;

import com.drarezo.waterproofredstone.block.entity.MountedDiodeBlockEntity;
import com.drarezo.waterproofredstone.network.FilterSyncPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.FluidState;

/** A comparator that holds water when sealed; the mounted (vertical) form keeps a block entity. */
public class SealedComparatorBlock extends ComparatorBlock {
    private final boolean sealed;
    private final boolean mounted;

    public SealedComparatorBlock(BlockBehaviour.Properties properties) {
        // The one-argument form is sealed and not mounted.
        this(true, false, properties);
    }

    public SealedComparatorBlock(boolean sealed, boolean mounted, BlockBehaviour.Properties properties) {
        super(properties);
        this.sealed = sealed;
        this.mounted = mounted;
        // The comparator starts dry; SealedParts.placed sets the real value on placement.
        registerDefaultState(defaultBlockState().setValue(BlockStateProperties.WATERLOGGED, false));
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
        return SealedParts.fluid(state, super.getFluidState(state));
    }

    /** Runs on every placement and state update, so the client's filter tints follow the server. */
    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.onPlace(state, level, pos, oldState, movedByPiston);
        // Only the server sends the sync; the client's onPlace does nothing extra.
        if (level instanceof ServerLevel server) {
            FilterSyncPacket.send(server, pos);
        }
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // A mounted comparator gets the mounted type, which MountedDiodeBlockEntity picks because
        // this block is a ComparatorBlock; otherwise the parent's comparator entity is used.
        return mounted ? new MountedDiodeBlockEntity(pos, state) : super.newBlockEntity(pos, state);
    }
}
