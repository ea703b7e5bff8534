// Stand-in: Jade.
package snownee.jade.api;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Unlike Jade's, this extends no Accessor interface.
 */
public interface BlockAccessor {
    Block getBlock();
    BlockState getBlockState();
    BlockEntity getBlockEntity();
    BlockPos getPosition();
    Level getLevel();
    CompoundTag getServerData();
}
