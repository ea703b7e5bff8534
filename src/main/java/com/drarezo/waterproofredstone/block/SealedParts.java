/*
 * Shared placement and fluid rules for the waterloggable redstone parts in this package.
 */
package com.drarezo.waterproofredstone.block;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.*;

final class SealedParts {
    private SealedParts() {
    }

    /** A sealed part placed into water is waterlogged; an unsealed one never is. */
    static BlockState placed(boolean sealed, BlockState state, BlockPlaceContext context) {
        // A null state from the parent means placement is refused, so it is returned as is; the
        // water check reads the fluid already at the clicked position.
        return state == null ? null : state.setValue(BlockStateProperties.WATERLOGGED,
                sealed && context.getLevel().getFluidState(context.getClickedPos()).is(Fluids.WATER));
    }

    static FluidState fluid(BlockState state, FluidState dry) {
        return state.getValue(BlockStateProperties.WATERLOGGED) ? Fluids.WATER.getSource(false) : dry;
    }
}
