/*
 * Holds synced filter masks keyed by dimension, then by position, and is filled by accept from
 * each FilterSyncPacket. Readers call mask. Each stored array holds input, output, left and right
 * in that order, so FilterEndpoint ordinals index it directly. A position with no entry is
 * answered by the companion compat's own cache.
 */
package com.drarezo.waterproofredstone.filter;

import com.drarezo.waterproofredstone.compat.ChromaticFocusedCompat;
import com.drarezo.waterproofredstone.network.FilterSyncPacket;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public final class SyncedFilterCache {
    private static final Map<ResourceLocation, Map<BlockPos, int[]>> MASKS = new ConcurrentHashMap<>();

    private SyncedFilterCache() {
    }

    /** All-zero masks mean the filter is gone, so the entry is removed. */
    public static void accept(FilterSyncPacket packet) {
        // The order must match FilterEndpoint: INPUT 0, OUTPUT 1, LEFT 2, RIGHT 3.
        int[] masks = {packet.inputMask(), packet.outputMask(), packet.leftMask(), packet.rightMask()};
        Map<BlockPos, int[]> dimension = MASKS.computeIfAbsent(packet.dimension(), key -> new ConcurrentHashMap<>());
        if ((masks[0] | masks[1] | masks[2] | masks[3]) == 0) {
            dimension.remove(packet.pos());
        } else {
            dimension.put(packet.pos(), masks);
        }
    }

    /** Where this cache holds no entry, Chromatic Redstone's own synced cache answers. */
    public static int mask(ResourceLocation dimension, BlockPos pos, FilterEndpoint endpoint) {
        // An unknown dimension falls back to an empty map, so get returns null and the lookup goes
        // to the compat cache instead of throwing.
        int[] masks = MASKS.getOrDefault(dimension, Map.of()).get(pos);
        return masks != null ? masks[endpoint.ordinal()] : ChromaticFocusedCompat.syncedMask(dimension, pos, endpoint);
    }
}
