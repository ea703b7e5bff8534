// Stand-in: Minecraft 1.21.1.
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class StandingAndWallBlockItem extends BlockItem {
    protected final Block wallBlock;
    public StandingAndWallBlockItem(Block block, Block wallBlock, Item.Properties properties, Direction attachmentDirection) {
        super(block, properties);
        this.wallBlock = wallBlock;
        BY_BLOCK.put(wallBlock, this);
    }
    @Override
    protected BlockState getPlacementState(BlockPlaceContext context) {
        // Picks by clicked face only, ignoring attachmentDirection; Minecraft tries look
        // directions for a state that can survive.
        Direction face = context.getClickedFace();
        return face == Direction.UP || face == Direction.DOWN
                ? super.getPlacementState(context) : wallBlock.getStateForPlacement(context);
    }
}
