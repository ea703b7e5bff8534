/*
 * A plain block that holds a fixed channel mask given at construction, with no behaviour beyond
 * exposing it.
 */
package com.drarezo.waterproofredstone.block;

import com.drarezo.waterproofredstone.signal.ChannelMask;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ChromaticTargetBlock extends Block {
    private final ChannelMask mask;

    public ChromaticTargetBlock(ChannelMask mask, BlockBehaviour.Properties properties) {
        super(properties);
        this.mask = mask;
    }

    public ChannelMask mask() {
        return mask;
    }
}
