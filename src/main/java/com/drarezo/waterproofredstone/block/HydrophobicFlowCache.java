/*
 * Nested concurrent maps of flow levels, keyed by dimension and then by block position, written by
 * the sync path and read during model building.
 */
package com.drarezo.waterproofredstone.block;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;

/** The flow of water reaching each redstone sand; render threads read it. */
public final class HydrophobicFlowCache {
    /**
     * Concurrent maps let render threads read while entries are changed elsewhere.
     */
    private static final Map<ResourceLocation, Map<BlockPos, Integer>> FLOWS = new ConcurrentHashMap<>();

    private HydrophobicFlowCache() {
    }

    public static void put(ResourceLocation dimension, BlockPos pos, int flow) {
        // A dimension's inner map is created on its first put.
        FLOWS.computeIfAbsent(dimension, key -> new ConcurrentHashMap<>()).put(pos, flow);
    }

    public static void remove(ResourceLocation dimension, BlockPos pos) {
        Map<BlockPos, Integer> flows = FLOWS.get(dimension);
        if (flows != null) {
            flows.remove(pos);
        }
    }

    public static int get(ResourceLocation dimension, BlockPos pos) {
        // An absent dimension or position reads as 0, which matches the rule in setFlow that only
        // positive flows are stored.
        return FLOWS.getOrDefault(dimension, Map.of()).getOrDefault(pos, 0);
    }

    /** The chunk is a packed ChunkPos; other chunks and dimensions keep their flows. */
    public static void clearChunk(ResourceLocation dimension, long chunk) {
        Map<BlockPos, Integer> flows = FLOWS.get(dimension);
        if (flows != null) {
            // Each key's chunk is packed from its block position and compared with the given
            // value.
            flows.keySet().removeIf(pos -> ChunkPos.asLong(pos) == chunk);
        }
    }

    public static void clearAll() {
        FLOWS.clear();
    }
}
