// Stand-in for chromatic_redstone's filter manager: the filters set per dimension and position.
package com.drarezo.chromaticfocused.filter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public final class FilterManager {
    private static final Map<ResourceLocation, Map<BlockPos, ComponentFilter>> FILTERS = new ConcurrentHashMap<>();
    static Map<BlockPos, ComponentFilter> in(ResourceLocation dimension) {
        return FILTERS.computeIfAbsent(dimension, key -> new ConcurrentHashMap<>());
    }
    public static ComponentFilter get(Level level, BlockPos pos) { return in(level.dimension().location()).get(pos); }
    public static void set(Level level, BlockPos pos, ComponentFilter filter) { in(level.dimension().location()).put(pos, filter); }
}
