/*
 * Dust that keeps redstone power per signal channel and can lie on several faces of its block at
 * once. On placement or any neighbour change, the server recomputes each channel from the six
 * neighbours and stores it in the block entity. That entity also holds the per-face masks that
 * decide which channels are carried. When any channel changes, one client update and one neighbour
 * update go out, and vanilla redstone sees the strongest channel on every side.
 */
package com.drarezo.waterproofredstone.block;

import com.drarezo.waterproofredstone.block.entity.ChromaticDustBlockEntity;
import com.drarezo.waterproofredstone.signal.*;

import java.util.*;
import java.util.stream.IntStream;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.PushReaction;

public class ChromaticDustBlock extends Block implements EntityBlock {
    /** The faces the dust lies on, for example DOWN for dust on a floor. */
    public static final Property<Supports> SUPPORTS = new SupportsProperty();
    /**
     * The channels used by any face that has no mask of its own in the block entity.
     */
    private final ChannelMask mask;

    public ChromaticDustBlock(ChannelMask mask) {
        // The dust has no collision and breaks instantly, and a piston push destroys it rather
        // than moving it.
        super(BlockBehaviour.Properties.of().noCollission().instabreak().pushReaction(PushReaction.DESTROY));
        this.mask = mask;
        registerDefaultState(defaultBlockState().setValue(SUPPORTS, Supports.of(Direction.DOWN)));
    }

    public ChannelMask mask() {
        return mask;
    }

    public boolean waterproof() {
        return false;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(SUPPORTS);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ChromaticDustBlockEntity(pos, state);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        updatePower(level, pos);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos,
                                   boolean movedByPiston) {
        updatePower(level, pos);
    }

    @Override
    protected boolean isSignalSource(BlockState state) {
        return true;
    }

    @Override
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        if (!(level.getBlockEntity(pos) instanceof ChromaticDustBlockEntity dust)) {
            return 0;
        }
        int power = 0;
        // The direction is ignored, so every side sees the strongest channel; with channel powers
        // 3 and 9 this returns 9.
        for (SignalChannel channel : SignalChannel.values()) {
            power = Math.max(power, dust.power(channel));
        }
        return power;
    }

    /** Each carried channel takes the strongest signal its neighbours give on it; the others are 0. */
    private void updatePower(Level level, BlockPos pos) {
        // Clients never compute power; they receive it through the block-entity update.
        if (level.isClientSide || !(level.getBlockEntity(pos) instanceof ChromaticDustBlockEntity dust)) {
            return;
        }
        boolean changed = false;
        for (SignalChannel channel : SignalChannel.values()) {
            int power = 0;
            // A channel that no supported face carries is forced to 0, even when neighbours power
            // it.
            if (dust.carries(channel)) {
                for (Direction direction : Direction.values()) {
                    power = Math.max(power, ChromaticSignals.weakSignal(level, pos.relative(direction), direction, channel));
                }
            }
            // The compound assignment still calls setPower for every channel, so later channels
            // are not skipped once an earlier one has changed.
            changed |= dust.setPower(channel, power);
        }
        if (changed) {
            // One update for the client however many channels changed.
            level.sendBlockUpdated(pos, dust.getBlockState(), dust.getBlockState(), Block.UPDATE_CLIENTS);
            // Neighbours are told only after every stored power is final, so they read the new
            // values.
            level.updateNeighborsAt(pos, this);
        }
    }

    /** A non-empty set of faces, one bit per face in Direction order. */
    public record Supports(int bits) implements Comparable<Supports> {
        public static Supports of(Direction face) {
            // Each face is one bit: DOWN (ordinal 0) gives 1 and UP gives 2, so
            // Supports.of(DOWN).with(UP) has bits 3.
            return new Supports(1 << face.ordinal());
        }

        public boolean contains(Direction face) {
            return (bits & 1 << face.ordinal()) != 0;
        }

        public Supports with(Direction face) {
            return new Supports(bits | 1 << face.ordinal());
        }

        public Direction primary() {
            // Returns the face with the lowest ordinal; for bits 6 (UP and NORTH) there is 1
            // trailing zero, so the result is UP.
            return Direction.values()[Integer.numberOfTrailingZeros(bits)];
        }

        @Override
        public int compareTo(Supports other) {
            // Ordering by raw bits gives the comparable values that a block-state property
            // requires.
            return Integer.compare(bits, other.bits);
        }
    }

    private static final class SupportsProperty extends Property<Supports> {
        /**
         * Bits 1 to 63 cover every non-empty set of the six faces, so the empty set is never a
         * state value.
         */
        private static final List<Supports> VALUES = IntStream.range(1, 64).mapToObj(Supports::new).toList();

        private SupportsProperty() {
            super("supports", Supports.class);
        }

        @Override
        public Collection<Supports> getPossibleValues() {
            return VALUES;
        }

        @Override
        public String getName(Supports value) {
            // The decimal bits name the state, for example "3" for a dust on both floor and
            // ceiling.
            return Integer.toString(value.bits());
        }

        @Override
        public Optional<Supports> getValue(String name) {
            // Parses a name back by a linear search over the 63 values.
            return VALUES.stream().filter(value -> getName(value).equals(name)).findFirst();
        }
    }
}
