// Stand-in for sticky_redstone's dust block entity: a mask per face, the block's own by default.
package com.drarezo.stickyredstone.block.entity;

import com.drarezo.stickyredstone.block.ChromaticDustBlock;
import com.drarezo.stickyredstone.signal.ChannelMask;
import java.util.Set;
import net.minecraft.core.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public class ChromaticDustBlockEntity extends BlockEntity {
    private static final BlockEntityType<ChromaticDustBlockEntity> TYPE = new BlockEntityType<>(ChromaticDustBlockEntity::new, Set.of(), null);
    private final ChannelMask[] masks = new ChannelMask[6];
    public ChromaticDustBlockEntity(BlockPos pos, BlockState state) { super(TYPE, pos, state); }
    public ChannelMask mask(Direction face) {
        ChannelMask mask = masks[face.ordinal()];
        return mask != null ? mask : ((ChromaticDustBlock) getBlockState().getBlock()).mask();
    }
    public void setMask(Direction face, ChannelMask mask) { masks[face.ordinal()] = mask; }
}
