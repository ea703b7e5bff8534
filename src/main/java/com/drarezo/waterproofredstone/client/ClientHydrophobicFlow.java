/*
 * Applies hydrophobic flow sync packets to the shared HydrophobicFlowCache on the client. When an
 * update targets a single position in the dimension currently loaded, the blocks around it are
 * redrawn.
 */
package com.drarezo.waterproofredstone.client;

import com.drarezo.waterproofredstone.block.HydrophobicFlowCache;
import com.drarezo.waterproofredstone.network.HydrophobicFlowSyncPacket;

import net.minecraft.client.Minecraft;

public final class ClientHydrophobicFlow {
    private ClientHydrophobicFlow() {
    }

    public static void accept(HydrophobicFlowSyncPacket packet) {
        // Action codes: 0 stores a flow at a position, 1 removes it, 2 clears one chunk and 3
        // clears everything. Any other code throws before the cache or renderer is touched.
        switch (packet.action()) {
            case 0 -> HydrophobicFlowCache.put(packet.dimension(), packet.pos(), packet.flow());
            case 1 -> HydrophobicFlowCache.remove(packet.dimension(), packet.pos());
            case 2 -> HydrophobicFlowCache.clearChunk(packet.dimension(), packet.chunk());
            case 3 -> HydrophobicFlowCache.clearAll();
            default -> throw new IllegalArgumentException("Unknown hydrophobic flow sync action");
        }
        Minecraft minecraft = Minecraft.getInstance();
        // Only actions 0 and 1 carry a single position to redraw. Chunk and full clears mark
        // nothing dirty here.
        if (packet.action() <= 1
                && minecraft.level != null
                && minecraft.level.dimension().location().equals(packet.dimension())) {
            minecraft.levelRenderer.setBlocksDirty(
                    packet.pos().getX() - 1,
                    packet.pos().getY() - 1,
                    packet.pos().getZ() - 1,
                    packet.pos().getX() + 1,
                    packet.pos().getY() + 1,
                    packet.pos().getZ() + 1);
        }
    }
}
