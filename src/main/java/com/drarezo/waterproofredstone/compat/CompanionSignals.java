/*
 * Routes signal, wire and component reads to whichever related redstone mod owns a block, calling
 * that mod's public API through method handles resolved by package name. A block's class name
 * determines its owner package; blocks from this mod or from unrelated packages map to the LOCAL
 * sentinel, and callers treat the resulting -1 as a cue to handle the block themselves. Vanilla
 * diodes are the exception: one installed mod is picked as their owner, with chromatic_redstone
 * preferred over sticky_redstone and this mod as the fallback. Component masks are cached per
 * block and method handles per class; method-handle failures become IllegalStateException, with
 * Errors passed through.
 */
package com.drarezo.waterproofredstone.compat;

import com.drarezo.waterproofredstone.signal.SignalChannel;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Reads each installed redstone companion through its own channel-separated signal API. */
public final class CompanionSignals {
    /**
     * Cached per Block instance; -1 is stored for local blocks and for classes outside the listed
     * components, so the class-name checks run once per block.
     */
    private static final ConcurrentMap<Block, Integer> COMPONENT_MASKS = new ConcurrentHashMap<>();

    private CompanionSignals() {
    }

    /** Reads the channel bits of another companion's torch, target or signal block, or -1 otherwise. */
    public static int foreignComponentMask(BlockState state) {
        return COMPONENT_MASKS.computeIfAbsent(state.getBlock(), block -> {
            Class<?> type = block.getClass();
            String owner = ownerPackage(type.getName());
            if (owner == null || owner.equals("com.drarezo.waterproofredstone")) {
                return -1;
            }
            String component = type.getSimpleName();
            // Only these five simple class names count as components; the mask is then read
            // reflectively as mask().bits(), so for example a ChromaticTorchBlock under
            // com.drarezo.chromaticfocused yields its own bit set.
            if (!component.equals("ChromaticTorchBlock")
                    && !component.equals("ChromaticWallTorchBlock")
                    && !component.equals("ChromaticCeilingTorchBlock")
                    && !component.equals("ChromaticTargetBlock")
                    && !component.equals("ChromaticSignalBlock")) {
                return -1;
            }
            // A reflective failure escapes computeIfAbsent, so nothing is cached for that block
            // and the next call retries.
            try {
                Object mask = type.getMethod("mask").invoke(block);
                return (int) mask.getClass().getMethod("bits").invoke(mask);
            } catch (ReflectiveOperationException exception) {
                throw new IllegalStateException("Cannot read companion component channels", exception);
            }
        });
    }

    /**
     * Computed once per block class: a foreign owner package is resolved to its method handles,
     * anything else maps to LOCAL, which callers compare by identity.
     */
    private static final ClassValue<Access> ACCESS = new ClassValue<>() {
        @Override
        protected Access computeValue(Class<?> type) {
            String owner = ownerPackage(type.getName());
            return owner != null && !owner.equals("com.drarezo.waterproofredstone") ? resolve(owner) : Access.LOCAL;
        }
    };

    /** Whether this mod handles the diode itself rather than another redstone companion. */
    public static boolean ownsDiode(BlockState state) {
        // Outside vanilla, every namespace except chromatic_redstone and sticky_redstone counts as
        // owned here; for vanilla diodes the answer depends on which mod VanillaOwner chose.
        String namespace = net.minecraft.core.registries.BuiltInRegistries.BLOCK.getKey(state.getBlock()).getNamespace();
        if (!namespace.equals("minecraft")) {
            return !isCompanion(namespace) || namespace.equals("aquatic_redstone");
        }
        return VanillaOwner.ID.equals("aquatic_redstone");
    }

    /** Reads a signal through the owning companion's API, or -1 when this mod owns the block. */
    public static int foreignSignal(Level level, BlockPos pos, BlockState state, Direction from,
                                    SignalChannel channel, boolean direct) {
        // The class lookup runs first and gives LOCAL for vanilla diodes; the override below then
        // redirects them to the chosen owner's API when this mod does not own them.
        Access access = ACCESS.get(state.getBlock().getClass());
        if (state.getBlock() instanceof net.minecraft.world.level.block.DiodeBlock
                && net.minecraft.core.registries.BuiltInRegistries.BLOCK.getKey(state.getBlock()).getNamespace().equals("minecraft")
                && !ownsDiode(state)) {
            access = VanillaOwner.ACCESS;
        }
        if (access == Access.LOCAL) {
            return -1;
        }
        return access.read(level, pos, from, channel, direct);
    }

    /** Reads a companion wire's power on the given support face, or -1 for local blocks. */
    public static int foreignWirePower(Level level, BlockPos pos, BlockState state, Direction support,
                                       SignalChannel channel) {
        Access access = ACCESS.get(state.getBlock().getClass());
        if (access == Access.LOCAL) {
            return -1;
        }
        try {
            // The handles are called without a receiver, so powerOnSupport is used as a static
            // method, given the foreign channel stored at the local channel's ordinal.
            return (int) access.wirePower.invoke(level, pos, support, access.channels[channel.ordinal()]);
        } catch (Throwable exception) {
            // Errors propagate unchanged; everything else, including exceptions raised inside the
            // companion, becomes an IllegalStateException.
            if (exception instanceof Error error) {
                throw error;
            }
            throw new IllegalStateException("Cannot read a companion wire face", exception);
        }
    }

    /** Reports 1 if that companion wire face carries the channel, 0 if not, or -1 for local blocks. */
    public static int foreignHasChannel(BlockGetter level, BlockPos pos, BlockState state, Direction support,
                                        SignalChannel channel) {
        Access access = ACCESS.get(state.getBlock().getClass());
        if (access == Access.LOCAL) {
            return -1;
        }
        try {
            // The companion's boolean is turned into 1 or 0 so that -1 stays reserved for local
            // blocks.
            return (boolean) access.hasChannel.invoke(level, pos, support,
                    access.channels[channel.ordinal()]) ? 1 : 0;
        } catch (Throwable exception) {
            if (exception instanceof Error error) {
                throw error;
            }
            throw new IllegalStateException("Cannot read a companion wire face", exception);
        }
    }

    private static boolean isCompanion(String id) {
        return id.equals("chromatic_redstone")
                || id.equals("aquatic_redstone")
                || id.equals("sticky_redstone");
    }

    private static final class VanillaOwner {
        /**
         * Chosen once from the loading mod list in the order chromatic_redstone, sticky_redstone,
         * then aquatic_redstone; the holder is only initialized when ownsDiode or foreignSignal
         * first touches it.
         */
        private static final String ID = net.neoforged.fml.loading.FMLLoader.getLoadingModList()
                .getModFileById("chromatic_redstone") != null ? "chromatic_redstone"
                : net.neoforged.fml.loading.FMLLoader.getLoadingModList()
                .getModFileById("sticky_redstone") != null ? "sticky_redstone" : "aquatic_redstone";
        /**
         * When this mod is the owner no API is resolved, so vanilla diodes stay LOCAL.
         */
        private static final Access ACCESS = ID.equals("aquatic_redstone")
                ? Access.LOCAL
                : resolve(ID.equals("chromatic_redstone")
                ? "com.drarezo.chromaticfocused"
                : ID.equals("sticky_redstone")
                ? "com.drarezo.stickyredstone"
                : "com.drarezo.waterproofredstone");
    }

    private static String ownerPackage(String name) {
        // Matches the package root plus a dot so a longer package name that merely shares the
        // prefix is not taken as an owner.
        for (String root : new String[]{
                "com.drarezo.chromaticfocused",
                "com.drarezo.waterproofredstone",
                "com.drarezo.stickyredstone"}) {
            if (name.startsWith(root + ".")) {
                return root;
            }
        }
        return null;
    }

    private static Access resolve(String owner) {
        try {
            ClassLoader loader = CompanionSignals.class.getClassLoader();
            // Each owner must expose the same class layout under its root package; all lookups use
            // this class's loader and publicLookup, so only public members can be reached.
            Class<?> signals = Class.forName(owner + ".signal.ChromaticSignals", false, loader);
            Class<?> channelType = Class.forName(owner + ".signal.SignalChannel", false, loader);
            java.lang.invoke.MethodHandles.Lookup lookup = java.lang.invoke.MethodHandles.publicLookup();
            java.lang.invoke.MethodHandle weak = lookup.unreflect(signals.getMethod("weakSignal",
                    Level.class, BlockPos.class, Direction.class, channelType));
            java.lang.invoke.MethodHandle direct = lookup.unreflect(signals.getMethod("directSignal",
                    Level.class, BlockPos.class, Direction.class, channelType));
            // Indexed by local SignalChannel ordinal and filled by constant name; a foreign name
            // unknown locally makes valueOf throw IllegalArgumentException out of resolve, and
            // local channels with no foreign match leave null slots.
            Object[] channels = new Object[SignalChannel.values().length];
            for (Object channel : channelType.getEnumConstants()) {
                channels[SignalChannel.valueOf(((Enum<?>) channel).name()).ordinal()] = channel;
            }
            Class<?> dust = Class.forName(owner + ".block.ChromaticDustBlock", false, loader);
            java.lang.invoke.MethodHandle wirePower = lookup.unreflect(dust.getMethod("powerOnSupport",
                    Level.class, BlockPos.class, Direction.class, channelType));
            java.lang.invoke.MethodHandle hasChannel = lookup.unreflect(dust.getMethod("hasChannelOnSupport",
                    BlockGetter.class, BlockPos.class, Direction.class, channelType));
            return new Access(weak, direct, channels, wirePower, hasChannel);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Cannot resolve redstone companion signal API: " + owner, exception);
        }
    }

    private record Access(java.lang.invoke.MethodHandle weak, java.lang.invoke.MethodHandle direct,
                          Object[] channels, java.lang.invoke.MethodHandle wirePower,
                          java.lang.invoke.MethodHandle hasChannel) {
        /**
         * Sentinel with no handles; read and the wire handles must not be used on it, which is why
         * every caller checks for LOCAL first.
         */
        private static final Access LOCAL = new Access(null, null, null, null, null);
        int read(Level level, BlockPos pos, Direction from, SignalChannel channel, boolean strong) {
            try {
                return (int) (strong ? direct : weak).invoke(level, pos, from, channels[channel.ordinal()]);
            } catch (Throwable exception) {
                if (exception instanceof Error error) {
                    throw error;
                }
                throw new IllegalStateException("Cannot read redstone companion signal", exception);
            }
        }
    }
}
