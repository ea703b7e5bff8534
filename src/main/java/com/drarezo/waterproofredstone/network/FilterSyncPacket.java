/*
 * Carries one position's four filter masks to the players of a dimension. send looks the filter up
 * through the compat layer, and when there is none it sends zeros in every mask, which
 * SyncedFilterCache.accept turns into a removal. The codec writes and reads the fields in the same
 * fixed order, with each mask as one byte.
 */
package com.drarezo.waterproofredstone.network;

import com.drarezo.waterproofredstone.compat.ChromaticFocusedCompat;
import com.drarezo.waterproofredstone.filter.ComponentFilter;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.network.PacketDistributor;

public record FilterSyncPacket(ResourceLocation dimension, BlockPos pos, int inputMask, int outputMask, int leftMask,
                               int rightMask) implements CustomPacketPayload {
    public static final Type<FilterSyncPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("aquatic_redstone", "filter_sync"));
    /**
     * The reader below must take the fields in exactly this order and width, or every field after
     * the first mismatch is misread.
     */
    public static final StreamCodec<FriendlyByteBuf, FilterSyncPacket> STREAM_CODEC = StreamCodec.of(
            (buffer, packet) -> {
                buffer.writeResourceLocation(packet.dimension());
                buffer.writeBlockPos(packet.pos());
                // writeByte keeps only the low 8 bits and readByte sign-extends, so masks 0 to 127
                // round-trip; 255, for example, would come back as -1.
                buffer.writeByte(packet.inputMask());
                buffer.writeByte(packet.outputMask());
                buffer.writeByte(packet.leftMask());
                buffer.writeByte(packet.rightMask());
            },
            buffer -> new FilterSyncPacket(buffer.readResourceLocation(), buffer.readBlockPos(), buffer.readByte(),
                    buffer.readByte(), buffer.readByte(), buffer.readByte()));

    /** Sends the filter at pos, or zeros when it has none, so the client drops a stale entry. */
    public static void send(ServerLevel level, BlockPos pos) {
        ComponentFilter filter = ChromaticFocusedCompat.filter(level, pos);
        ResourceLocation dimension = level.dimension().location();
        // Only players in this level's dimension receive it; the dimension is still written so the
        // receiving cache files it under the right key.
        PacketDistributor.sendToPlayersInDimension(level, filter == null
                ? new FilterSyncPacket(dimension, pos, 0, 0, 0, 0)
                : new FilterSyncPacket(dimension, pos, filter.inputMask(), filter.outputMask(), filter.leftMask(),
                        filter.rightMask()));
    }

    @Override
    public Type<FilterSyncPacket> type() {
        return TYPE;
    }
}
