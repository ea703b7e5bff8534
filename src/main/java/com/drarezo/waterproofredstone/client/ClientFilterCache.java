/*
 * Connects filter sync packets to the block tint handlers. accept stores a packet in
 * SyncedFilterCache and queues a re-render around its position. mask turns a tint index into a
 * filter endpoint and reads that endpoint's channel bits for the current client dimension.
 */
package com.drarezo.waterproofredstone.client;

import com.drarezo.waterproofredstone.filter.FilterEndpoint;
import com.drarezo.waterproofredstone.filter.SyncedFilterCache;
import com.drarezo.waterproofredstone.network.FilterSyncPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

public final class ClientFilterCache {
    private ClientFilterCache() {
    }

    public static void accept(FilterSyncPacket packet) {
        SyncedFilterCache.accept(packet);
        Minecraft minecraft = Minecraft.getInstance();
        // A 3×3×3 box around the position is marked dirty so those models rebuild and their color
        // handler reads the new mask. Packets for another dimension are still stored but trigger
        // no re-render.
        if (minecraft.level != null && minecraft.level.dimension().location().equals(packet.dimension())) {
            minecraft.levelRenderer.setBlocksDirty(
                    packet.pos().getX() - 1,
                    packet.pos().getY() - 1,
                    packet.pos().getZ() - 1,
                    packet.pos().getX() + 1,
                    packet.pos().getY() + 1,
                    packet.pos().getZ() + 1);
        }
    }

    public static int mask(BlockPos pos, int tintIndex) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null) {
            return 0;
        }
        // Only indices 10–13 name an endpoint. Any other index, or having no level loaded, yields
        // 0, meaning no channels.
        FilterEndpoint endpoint = switch (tintIndex) {
            case 10 -> FilterEndpoint.INPUT;
            case 11 -> FilterEndpoint.OUTPUT;
            case 12 -> FilterEndpoint.LEFT;
            case 13 -> FilterEndpoint.RIGHT;
            default -> null;
        };
        return endpoint == null ? 0 : SyncedFilterCache.mask(minecraft.level.dimension().location(), pos, endpoint);
    }
}
