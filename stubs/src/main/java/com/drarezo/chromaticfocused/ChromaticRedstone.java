// Stand-in for the companion mod chromatic_redstone: its coloured dusts, torches, targets and blocks.
package com.drarezo.chromaticfocused;

import com.drarezo.chromaticfocused.block.*;
import com.drarezo.chromaticfocused.signal.ChannelMask;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod("chromatic_redstone")
public final class ChromaticRedstone {
    public ChromaticRedstone(IEventBus modBus, Dist dist) {
        DeferredRegister.Blocks blocks = DeferredRegister.createBlocks("chromatic_redstone");
        for (ChannelMask mask : ChannelMask.values()) {
            String name = mask.name().toLowerCase().replace("blue", "lazurite").replace("yellow", "lumite");
            if (mask == ChannelMask.RED) continue;
            blocks.register(name + "_dust", () -> new ChromaticDustBlock(mask));
            blocks.register(name + "_torch", () -> new ChromaticTorchBlock(mask));
            blocks.register(name + "_wall_torch", () -> new ChromaticWallTorchBlock(mask));
            blocks.register(name + "_target", () -> new ChromaticTargetBlock(mask));
            // The coloured block of redstone stands in as a target of the same mask.
            blocks.register(name + "_block", () -> new ChromaticTargetBlock(mask));
        }
        blocks.register(modBus);
    }
}
