// Stand-in: Minecraft 1.21.1.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Output is never saved to tags, unlike the game.
 */
public class ComparatorBlockEntity extends BlockEntity {
    private int output;
    public ComparatorBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.COMPARATOR, pos, state); }
    public int getOutputSignal() { return output; }
    public void setOutputSignal(int output) { this.output = output; }
}
