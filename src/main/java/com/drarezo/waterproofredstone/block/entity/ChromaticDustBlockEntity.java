/*
 * Per-position state for chromatic dust: an optional channel mask for each of the six faces and a
 * stored power per signal channel. ChromaticDustBlock writes powers through setPower and reads
 * carries to decide which channels to compute. visualPower gives each face the power it shows.
 * Both arrays go into the save tag and the client update tag, with a null mask written as 0.
 */
package com.drarezo.waterproofredstone.block.entity;

import com.drarezo.waterproofredstone.block.ChromaticDustBlock;
import com.drarezo.waterproofredstone.registry.ModBlockEntities;
import com.drarezo.waterproofredstone.signal.*;

import java.util.Arrays;

import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ChromaticDustBlockEntity extends BlockEntity {
    /** Indexed by Direction ordinal; null means the block's own mask. */
    private final ChannelMask[] masks = new ChannelMask[Direction.values().length];
    /**
     * Indexed by SignalChannel ordinal and filled by ChromaticDustBlock.updatePower.
     */
    private final int[] powers = new int[SignalChannel.values().length];

    public ChromaticDustBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CHROMATIC_DUST.get(), pos, state);
    }

    public ChannelMask mask(Direction face) {
        ChannelMask mask = masks[face.ordinal()];
        // The cast requires this entity to sit on a ChromaticDustBlock or a subclass of it.
        return mask != null ? mask : ((ChromaticDustBlock) getBlockState().getBlock()).mask();
    }

    public void setMask(Direction face, ChannelMask mask) {
        masks[face.ordinal()] = mask;
        setChanged();
    }

    public int power(SignalChannel channel) {
        return powers[channel.ordinal()];
    }

    /** The strongest power among the face's channels, which is what the face shows. */
    public int visualPower(Direction face) {
        int power = 0;
        // For example, a face whose channels hold powers 5 and 12 shows 12, and a face whose
        // channels are all unpowered shows 0.
        for (SignalChannel channel : mask(face).channels()) {
            power = Math.max(power, power(channel));
        }
        return power;
    }

    public boolean carries(SignalChannel channel) {
        var supports = getBlockState().getValue(ChromaticDustBlock.SUPPORTS);
        for (Direction face : Direction.values()) {
            // A channel is carried if the mask of any supported face, whether its own or the
            // block's, contains it.
            if (supports.contains(face) && mask(face).contains(channel)) {
                return true;
            }
        }
        return false;
    }

    /** Returns whether the power changed; a change is saved with the chunk. */
    public boolean setPower(SignalChannel channel, int power) {
        if (powers[channel.ordinal()] == power) {
            return false;
        }
        powers[channel.ordinal()] = power;
        setChanged();
        return true;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        // Nulls are written as 0, so the array always has one entry per face.
        tag.putIntArray("Masks", Arrays.stream(masks).mapToInt(mask -> mask == null ? 0 : mask.bits()).toArray());
        tag.putIntArray("Powers", powers);
    }

    /** A mask of 0 bits stands for the block's own mask. */
    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        int[] maskBits = tag.getIntArray("Masks");
        // Only the overlapping part is read: a shorter array leaves the later faces as they were,
        // and a longer one has its extra entries ignored.
        for (int face = 0; face < Math.min(maskBits.length, masks.length); face++) {
            masks[face] = maskBits[face] == 0 ? null : ChannelMask.byBits(maskBits[face]);
        }
        int[] saved = tag.getIntArray("Powers");
        // Powers follow the same overlap rule, so missing entries keep their current value.
        System.arraycopy(saved, 0, powers, 0, Math.min(saved.length, powers.length));
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The update tag carries the full masks and powers, so a client that loads the chunk sees
        // them.
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // This packet is what ChromaticDustBlock's sendBlockUpdated delivers, so the client gets
        // the new powers.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
