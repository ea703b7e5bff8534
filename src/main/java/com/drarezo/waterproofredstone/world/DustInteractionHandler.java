/*
 * Handles a right-click on a block while holding a dust item. heldMask finds the mask the item
 * would place. onRightClickBlock works on the space next to the clicked face: it adds that face as
 * a support to a dust already there, or places a new mounted dust if the space can be replaced.
 * Only when it acts does it take one item, unless the player is in creative, and cancel the event,
 * so vanilla handling of the same click does not also run.
 */
package com.drarezo.waterproofredstone.world;

import com.drarezo.waterproofredstone.block.ChromaticDustBlock;
import com.drarezo.waterproofredstone.block.entity.ChromaticDustBlockEntity;
import com.drarezo.waterproofredstone.registry.ModBlocks;
import com.drarezo.waterproofredstone.signal.ChannelMask;

import net.minecraft.core.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public final class DustInteractionHandler {
    private DustInteractionHandler() {
    }

    /** The mask of the dust that the held item places, or null when it places none. */
    public static ChannelMask heldMask(ItemStack stack) {
        // Pattern matching gives null for an empty stack, a non-block item, or a block item of any
        // other block, such as a redstone torch.
        return stack.getItem() instanceof BlockItem item && item.getBlock() instanceof ChromaticDustBlock dust ? dust.mask() : null;
    }

    /** Places the dust lying on the clicked face, or adds that face to a dust already there. */
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        ItemStack stack = event.getItemStack();
        ChannelMask mask = heldMask(stack);
        Direction face = event.getFace();
        // With no dust held or no face, it returns without cancelling and leaves the click to
        // other handlers.
        if (mask == null || face == null) {
            return;
        }
        Level level = event.getLevel();
        BlockPos target = event.getPos().relative(face);
        // The dust rests against the face pointing back at the clicked block: clicking AT's EAST
        // face puts dust at AT + 1 east with support WEST.
        Direction support = face.getOpposite();
        BlockState existing = level.getBlockState(target);
        if (existing.getBlock() instanceof ChromaticDustBlock) {
            var supports = existing.getValue(ChromaticDustBlock.SUPPORTS);
            // A face already supported, or a dust with no block entity, ends with no item used and
            // no cancel.
            if (supports.contains(support) || !(level.getBlockEntity(target) instanceof ChromaticDustBlockEntity dust)) {
                return;
            }
            // The mask for the new face goes onto the block entity first, then the state gains
            // that support with UPDATE_ALL, which notifies neighbours and clients.
            dust.setMask(support, mask);
            level.setBlock(target, existing.setValue(ChromaticDustBlock.SUPPORTS, supports.with(support)), Block.UPDATE_ALL);
        } else if (existing.canBeReplaced()) {
            // The cast is sound: heldMask returned non-null only for a BlockItem of a
            // ChromaticDustBlock.
            boolean waterproof = ((ChromaticDustBlock) ((BlockItem) stack.getItem()).getBlock()).waterproof();
            // The block is picked by mask and waterproof flag, and the new state starts with this
            // one support only.
            level.setBlock(target, ModBlocks.mountedDustFor(mask, waterproof).defaultBlockState()
                    .setValue(ChromaticDustBlock.SUPPORTS, ChromaticDustBlock.Supports.of(support)), Block.UPDATE_ALL);
        } else {
            return;
        }
        // Creative players keep the item; in the tests 5 sand drop to 3 after two placements.
        if (!event.getEntity().getAbilities().instabuild) {
            stack.shrink(1);
        }
        // The tests treat a cancelled event as proof that this handler acted.
        event.setCanceled(true);
    }
}
