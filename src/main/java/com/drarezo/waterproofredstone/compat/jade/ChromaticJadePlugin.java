/*
 * Adds Jade tooltip lines showing per-channel power for chromatic dust and for vanilla diodes.
 * Dust power is read on the client from the block entity. Diode power is computed on the server in
 * appendServerData and written under three NBT keys. The client appendTooltip then reads those
 * keys, drops Jade's own redstone line and rebuilds the delay or mode line ahead of an R/Y/B line.
 * Both line builders use the shared shortName and channel colours.
 */
package com.drarezo.waterproofredstone.compat.jade;

import com.drarezo.waterproofredstone.block.ChromaticDustBlock;
import com.drarezo.waterproofredstone.block.entity.ChromaticDustBlockEntity;
import com.drarezo.waterproofredstone.signal.DiodeSignals;
import com.drarezo.waterproofredstone.signal.SignalChannel;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.ComparatorBlock;
import net.minecraft.world.level.block.DiodeBlock;
import net.minecraft.world.level.block.RepeaterBlock;
import net.minecraft.world.level.block.entity.ComparatorBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.ComparatorMode;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.JadeIds;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;

@WailaPlugin
public final class ChromaticJadePlugin implements IWailaPlugin {
    /**
     * Fixed order for multi-channel dust lines, independent of the order returned by
     * mask.channels().
     */
    private static final SignalChannel[] DISPLAY_ORDER = {
        SignalChannel.RED, SignalChannel.YELLOW, SignalChannel.BLUE
    };

    /**
     * Only the diode provider supplies server data; the dust provider needs no server step because
     * its power is read from the client-side block entity.
     */
    @Override
    public void register(IWailaCommonRegistration registration) {
        registration.registerBlockDataProvider(
            DiodePowerProvider.INSTANCE, DiodeBlock.class);
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.registerBlockComponent(DustPowerProvider.INSTANCE, ChromaticDustBlock.class);
        registration.registerBlockComponent(DiodePowerProvider.INSTANCE, DiodeBlock.class);
    }

    private enum DustPowerProvider implements IBlockComponentProvider {
        INSTANCE;

        private static final ResourceLocation UID =
            ResourceLocation.fromNamespaceAndPath("aquatic_redstone", "dust_power");

        @Override
        public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
            // Both the block and its entity must be the chromatic types; otherwise no line is
            // added.
            if (!(accessor.getBlock() instanceof ChromaticDustBlock block)
                    || !(accessor.getBlockEntity() instanceof ChromaticDustBlockEntity dust)) {
                return;
            }

            var mask = block.mask();
            SignalChannel[] channels = mask.channels();
            // A single-channel mask shows one plain power value. For example, a mask containing
            // only RED at power 7 gives the power key with argument 7 and no channel letters.
            if (channels.length == 1) {
                tooltip.add(
                    Component.translatable(
                        "jade.aquatic_redstone.power", dust.power(channels[0])), UID);
                return;
            }

            // For a mask with RED and BLUE at powers 3 and 9, this builds the prefix, then "R: 3,
            // B: 9", then ")". Each letter is tinted with its channel colour.
            MutableComponent line = Component.translatable("jade.aquatic_redstone.channel_power_prefix");
            boolean first = true;
            for (SignalChannel channel : DISPLAY_ORDER) {
                // Channels are listed in the fixed red, yellow, blue order.
                if (!mask.contains(channel)) continue;
                if (!first) line.append(Component.literal(", "));
                line.append(
                    Component.literal(shortName(channel))
                        .withColor(channel.color()));
                line.append(Component.literal(": " + dust.power(channel)));
                first = false;
            }
            line.append(Component.literal(")"));
            tooltip.add(line, UID);
        }

        @Override
        public ResourceLocation getUid() {
            return UID;
        }
    }

    /**
     * Runs on both sides: appendServerData writes the three channel powers, and appendTooltip
     * renders them.
     */
    private enum DiodePowerProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {
        INSTANCE;

        private static final ResourceLocation UID =
            ResourceLocation.fromNamespaceAndPath("aquatic_redstone", "diode_power");
        /**
         * NBT keys shared by appendServerData and appendTooltip; all three are always written
         * together.
         */
        private static final String RED = "ChromaticPowerR";
        private static final String YELLOW = "ChromaticPowerY";
        private static final String BLUE = "ChromaticPowerB";

        @Override
        public void appendServerData(CompoundTag data, BlockAccessor accessor) {
            BlockState state = accessor.getBlockState();
            // Returning without writing keys leaves the tag empty, so appendTooltip later skips
            // this block.
            if (!(state.getBlock() instanceof DiodeBlock)) return;
            int red;
            int yellow;
            int blue;
            // Diodes without chromatic output report their vanilla output on the red channel only.
            if (DiodeSignals.handlesOutput(accessor.getLevel(), accessor.getPosition())) {
                red = DiodeSignals.output(accessor.getLevel(), accessor.getPosition(), SignalChannel.RED);
                yellow = DiodeSignals.output(
                    accessor.getLevel(), accessor.getPosition(), SignalChannel.YELLOW);
                blue = DiodeSignals.output(
                    accessor.getLevel(), accessor.getPosition(), SignalChannel.BLUE);
            } else {
                // For example, a powered repeater without chromatic output is sent as red 15,
                // yellow 0, blue 0.
                red = vanillaOutput(accessor, state);
                yellow = 0;
                blue = 0;
            }
            data.putInt(RED, red);
            data.putInt(YELLOW, yellow);
            data.putInt(BLUE, blue);
        }

        @Override
        public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
            CompoundTag data = accessor.getServerData();
            // Missing keys mean server data has not arrived or the block is not a diode. Jade's
            // own tooltip then stays untouched.
            if (!data.contains(RED) || !data.contains(YELLOW) || !data.contains(BLUE)) return;
            // Jade's redstone line is removed, which also removes the delay or mode it showed, so
            // the branches below add those back before the channel line.
            tooltip.remove(JadeIds.MC_REDSTONE);
            BlockState state = accessor.getBlockState();
            if (state.getBlock() instanceof RepeaterBlock) {
                tooltip.add(Component.translatable("tooltip.jade.delay",
                    state.getValue(RepeaterBlock.DELAY)));
            } else if (state.getBlock() instanceof ComparatorBlock) {
                // COMPARE selects the "comparator" key and any other mode selects "subtractor",
                // giving block.minecraft.comparator.mode.comparator or
                // block.minecraft.comparator.mode.subtractor.
                String mode = state.getValue(ComparatorBlock.MODE) == ComparatorMode.COMPARE
                    ? "comparator" : "subtractor";
                tooltip.add(Component.translatable("tooltip.jade.mode",
                    Component.translatable("block.minecraft.comparator.mode." + mode)));
            }
            tooltip.add(channelLine(data.getInt(RED), data.getInt(YELLOW), data.getInt(BLUE)), UID);
        }

        @Override
        public ResourceLocation getUid() {
            return UID;
        }

        @Override
        public int getDefaultPriority() {
            return 1000;
        }

        /**
         * A comparator with its block entity reports the stored output signal. Any other diode
         * reports 15 when POWERED is true and 0 otherwise, including states without that property.
         */
        private static int vanillaOutput(BlockAccessor accessor, BlockState state) {
            if (state.getBlock() instanceof ComparatorBlock
                    && accessor.getBlockEntity() instanceof ComparatorBlockEntity comparator) {
                return comparator.getOutputSignal();
            }
            return state.hasProperty(BlockStateProperties.POWERED)
                && state.getValue(BlockStateProperties.POWERED) ? 15 : 0;
        }
    }

    /**
     * Unlike the dust line, all three channels are always listed, zeros included. For example, 15,
     * 0, 0 gives "R: 15, Y: 0, B: 0" followed by ")".
     */
    private static MutableComponent channelLine(int red, int yellow, int blue) {
        MutableComponent line = Component.translatable("jade.aquatic_redstone.channel_power_prefix");
        appendChannel(line, SignalChannel.RED, red);
        line.append(Component.literal(", "));
        appendChannel(line, SignalChannel.YELLOW, yellow);
        line.append(Component.literal(", "));
        appendChannel(line, SignalChannel.BLUE, blue);
        return line.append(Component.literal(")"));
    }

    private static void appendChannel(MutableComponent line, SignalChannel channel, int power) {
        line.append(Component.literal(shortName(channel)).withColor(channel.color()));
        line.append(Component.literal(": " + power));
    }

    /**
     * The switch has no default branch, so it compiles only because it covers every SignalChannel
     * constant.
     */
    private static String shortName(SignalChannel channel) {
        return switch (channel) {
            case RED -> "R";
            case YELLOW -> "Y";
            case BLUE -> "B";
        };
    }
}
