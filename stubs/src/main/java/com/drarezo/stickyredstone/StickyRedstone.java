// Stand-in for the companion mod sticky_redstone: its dusts and sands.
package com.drarezo.stickyredstone;

import com.drarezo.stickyredstone.block.ChromaticDustBlock;
import com.drarezo.stickyredstone.signal.ChannelMask;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod("sticky_redstone")
public final class StickyRedstone {
    public StickyRedstone(IEventBus modBus, Dist dist) {
        DeferredRegister.Blocks blocks = DeferredRegister.createBlocks("sticky_redstone");
        for (ChannelMask mask : ChannelMask.values()) {
            String name = mask.name().toLowerCase().replace("blue", "lazurite").replace("yellow", "lumite").replace("red", "redstone");
            // The vertical wire lies on one face only, so it keeps no face masks.
            blocks.register(mask == ChannelMask.RED ? "vertical_redstone_wire" : name + "_dust", () -> new ChromaticDustBlock(mask, false));
            blocks.register(name + "_sand", () -> new ChromaticDustBlock(mask, true));
        }
        blocks.register(modBus);
    }
}
