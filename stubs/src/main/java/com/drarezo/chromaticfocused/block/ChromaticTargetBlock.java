// Stand-in for chromatic_redstone's coloured target.
package com.drarezo.chromaticfocused.block;

import com.drarezo.chromaticfocused.signal.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ChromaticTargetBlock extends Block implements ChromaticComponent {
    private final ChannelMask mask;
    public ChromaticTargetBlock(ChannelMask mask) {
        super(BlockBehaviour.Properties.of());
        this.mask = mask;
    }
    public ChannelMask mask() { return mask; }
}
