// Stand-in: Minecraft 1.21.1.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;
    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }
    public Block getBlock() { return block; }
    protected BlockState getPlacementState(BlockPlaceContext context) { return block.getStateForPlacement(context); }
    public InteractionResult place(BlockPlaceContext context) {
        BlockState state = getPlacementState(context);
        if (state == null || !context.getLevel().setBlock(context.getClickedPos(), state, Block.UPDATE_ALL + 8)) {
            return InteractionResult.FAIL;
        }
        if (context.getPlayer() == null || !context.getPlayer().getAbilities().instabuild) {
            context.getItemInHand().shrink(1);
        }
        // Always SUCCESS here; Minecraft returns SUCCESS on a client and CONSUME on a server.
        return InteractionResult.SUCCESS;
    }
}
