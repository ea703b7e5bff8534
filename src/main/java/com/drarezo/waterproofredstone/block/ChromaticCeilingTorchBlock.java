/*
 * A chromatic torch variant with no behaviour of its own; it passes its mask and sealed flag
 * straight to the torch it extends.
 */
package com.drarezo.waterproofredstone.block;

import com.drarezo.waterproofredstone.signal.ChannelMask;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class ChromaticCeilingTorchBlock extends ChromaticTorchBlock {
    public ChromaticCeilingTorchBlock(ChannelMask mask, boolean sealed, BlockBehaviour.Properties properties) {
        super(mask, sealed, properties);
    }
}
