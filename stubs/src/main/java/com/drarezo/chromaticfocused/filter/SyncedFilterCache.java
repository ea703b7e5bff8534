// Stand-in for chromatic_redstone's client filter cache, which in one process reads the server's filters.
package com.drarezo.chromaticfocused.filter;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public final class SyncedFilterCache {
    public static int mask(ResourceLocation dimension, BlockPos pos, FilterEndpoint endpoint) {
        ComponentFilter filter = FilterManager.in(dimension).get(pos);
        return filter == null ? 0 : filter.mask(endpoint);
    }
    public static boolean hasFilter(ResourceLocation dimension, BlockPos pos) { return FilterManager.in(dimension).containsKey(pos); }
}
