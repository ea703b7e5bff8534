// Stand-in for chromatic_redstone's coloured wall torch: a vanilla one whose signal travels on its mask's channels.
package com.drarezo.chromaticfocused.block;

import com.drarezo.chromaticfocused.signal.*;
import net.minecraft.world.level.block.RedstoneWallTorchBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ChromaticWallTorchBlock extends RedstoneWallTorchBlock implements ChromaticComponent {
    private final ChannelMask mask;
    public ChromaticWallTorchBlock(ChannelMask mask) {
        super(BlockBehaviour.Properties.of().noCollission());
        this.mask = mask;
    }
    public ChannelMask mask() { return mask; }
}
