// Stand-in for chromatic_redstone's coloured torch: a vanilla one whose signal travels on its mask's channels.
package com.drarezo.chromaticfocused.block;

import com.drarezo.chromaticfocused.signal.*;
import net.minecraft.world.level.block.RedstoneTorchBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ChromaticTorchBlock extends RedstoneTorchBlock implements ChromaticComponent {
    private final ChannelMask mask;
    public ChromaticTorchBlock(ChannelMask mask) {
        super(BlockBehaviour.Properties.of().noCollission());
        this.mask = mask;
    }
    public ChannelMask mask() { return mask; }
}
