/*
 * Carries one flow-cache action, chosen by the action code in the record's Javadoc. The dimension,
 * position, flow and packed chunk are always encoded, whichever of them the action uses, so every
 * packet has the same layout. Action and flow travel as single bytes, which sign-extend on read,
 * while the chunk travels as a full long.
 */
package com.drarezo.waterproofredstone.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Flow cache actions: 0 put, 1 remove, 2 clear the chunk (a packed ChunkPos), 3 clear all. */
public record HydrophobicFlowSyncPacket(int action, ResourceLocation dimension, BlockPos pos, int flow, long chunk)
        implements CustomPacketPayload {
    public static final Type<HydrophobicFlowSyncPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("aquatic_redstone", "hydrophobic_flow_sync"));
    public static final StreamCodec<FriendlyByteBuf, HydrophobicFlowSyncPacket> STREAM_CODEC = StreamCodec.of(
            (buffer, packet) -> {
                buffer.writeByte(packet.action());
                buffer.writeResourceLocation(packet.dimension());
                buffer.writeBlockPos(packet.pos());
                buffer.writeByte(packet.flow());
                buffer.writeLong(packet.chunk());
            },
            buffer -> new HydrophobicFlowSyncPacket(buffer.readByte(), buffer.readResourceLocation(), buffer.readBlockPos(),
                    buffer.readByte(), buffer.readLong()));

    @Override
    public Type<HydrophobicFlowSyncPacket> type() {
        return TYPE;
    }
}
