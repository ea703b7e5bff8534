/*
 * Chromatic dust that also tracks how much water touches it. After the parent's power update on
 * placement or neighbour change, the server computes a flow level from adjacent water. It stores
 * that level in HydrophobicFlowCache by dimension and position and sends every change to the
 * players in that dimension. Removal, chunk unload and server stop clear entries and send a
 * matching packet to clients. Only positive flows are stored, so a missing entry reads as 0.
 */
package com.drarezo.waterproofredstone.block;

import com.drarezo.waterproofredstone.network.HydrophobicFlowSyncPacket;
import com.drarezo.waterproofredstone.signal.ChannelMask;

import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.*;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/** Redstone sand: dust that water neither replaces nor fills, and that shows the water reaching it. */
public class HydrophobicDustBlock extends ChromaticDustBlock {
    public HydrophobicDustBlock(ChannelMask mask) {
        super(mask);
    }

    @Override
    public boolean waterproof() {
        // Other code can tell this dust from the plain one through this flag.
        return true;
    }

    @Override
    protected boolean canBeReplaced(BlockState state, Fluid fluid) {
        // Refusing every fluid keeps water from washing the sand away.
        return false;
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        // The parent recomputes channel power before the flow is refreshed.
        super.onPlace(state, level, pos, oldState, movedByPiston);
        updateFlow(level, pos);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos,
                                   boolean movedByPiston) {
        super.neighborChanged(state, level, pos, neighborBlock, neighborPos, movedByPiston);
        updateFlow(level, pos);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        super.onRemove(state, level, pos, newState, movedByPiston);
        // A state change within the same block keeps its flow; only replacement by another block
        // clears it, and setFlow also syncs the clear.
        if (!newState.is(this) && level instanceof ServerLevel server) {
            setFlow(server, pos, 0);
        }
    }

    /** 8 from water above, a side's amount less one, and 0 when no water reaches the sand. */
    private static void updateFlow(Level level, BlockPos pos) {
        if (!(level instanceof ServerLevel server)) {
            return;
        }
        int flow = 0;
        for (Direction direction : Direction.values()) {
            FluidState fluid = level.getFluidState(pos.relative(direction));
            // Water below the sand is ignored, as is any fluid that is not water.
            if (!fluid.is(Fluids.WATER) || direction == Direction.DOWN) {
                continue;
            }
            // Water above gives 8, and a water source at a side, with amount 8, gives 7; the
            // largest value over the five faces wins.
            flow = Math.max(flow, direction == Direction.UP ? 8 : fluid.getAmount() - 1);
        }
        setFlow(server, pos, flow);
    }

    private static void setFlow(ServerLevel level, BlockPos pos, int flow) {
        ResourceLocation dimension = level.dimension().location();
        // Skipping an unchanged value avoids sending a packet on every neighbour update.
        if (HydrophobicFlowCache.get(dimension, pos) == flow) {
            return;
        }
        if (flow > 0) {
            HydrophobicFlowCache.put(dimension, pos, flow);
        } else {
            HydrophobicFlowCache.remove(dimension, pos);
        }
        PacketDistributor.sendToPlayersInDimension(level,
                new HydrophobicFlowSyncPacket(flow > 0 ? 0 : 1, dimension, pos, flow, ChunkPos.asLong(pos)));
    }

    /** Registered on the game bus: an unloaded server chunk forgets its flows, on both sides. */
    public static void onChunkUnload(ChunkEvent.Unload event) {
        if (event.getLevel() instanceof ServerLevel level) {
            ResourceLocation dimension = level.dimension().location();
            // The chunk is packed the same way HydrophobicFlowCache.clearChunk compares positions,
            // so the same positions are matched.
            long chunk = event.getChunk().getPos().toLong();
            HydrophobicFlowCache.clearChunk(dimension, chunk);
            PacketDistributor.sendToPlayersInDimension(level,
                    new HydrophobicFlowSyncPacket(2, dimension, BlockPos.ZERO, 0, chunk));
        }
    }

    /** Registered on the game bus: a stopping server forgets every flow, on both sides. */
    public static void onServerStopping(ServerStoppingEvent event) {
        HydrophobicFlowCache.clearAll();
        // The packet goes to all players rather than one dimension, since the whole cache is
        // cleared.
        PacketDistributor.sendToAllPlayers(
                new HydrophobicFlowSyncPacket(3, Level.OVERWORLD.location(), BlockPos.ZERO, 0, 0L));
    }
}
