/*
 * A lamp block whose state records which channels are lit, as a mask of bits.
 */
package com.drarezo.waterproofredstone.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class ChromaticLampBlock extends Block {
    /** The lit channels, as ChannelMask bits; 0 is off. */
    private static final IntegerProperty CHANNELS = IntegerProperty.create("channels", 0, 7);

    public ChromaticLampBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(CHANNELS, 0));
    }

    /**
     * Reads the lit bits from a state of this block; getValue throws if the state lacks the
     * property.
     */
    public static int activeBits(BlockState state) {
        return state.getValue(CHANNELS);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(CHANNELS);
    }
}
