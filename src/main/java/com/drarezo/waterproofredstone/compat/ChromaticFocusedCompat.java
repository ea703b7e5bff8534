/*
 * Bridges to Chromatic Redstone purely through reflection, so this mod can run whether or not that
 * mod is installed. Block ids in the chromatic_redstone namespace are mapped to channel masks by
 * name, with torches, targets and blocks first rewritten to their dust name. Filter reads go
 * through the lazily initialized FilterAccess holder, which is only touched after filtersAvailable
 * confirms the mod is loaded. Signal reads go through SignalAccess entries cached per block class
 * in SIGNAL_ACCESS. Filter read failures are thrown to the caller, while signal failures are
 * logged once and read as 0.
 */
package com.drarezo.waterproofredstone.compat;

import com.drarezo.waterproofredstone.filter.ComponentFilter;
import com.drarezo.waterproofredstone.filter.FilterEndpoint;
import com.drarezo.waterproofredstone.signal.ChannelMask;
import com.drarezo.waterproofredstone.signal.SignalChannel;

import java.lang.reflect.Method;
import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Optional Chromatic Redstone support without a compile-time dependency. */
public final class ChromaticFocusedCompat {
    public static final String MOD_ID = "chromatic_redstone";
    private static final Logger LOGGER = LogManager.getLogger("Aquatic Redstone/Chromatic Compat");
    /**
     * Set by the first signal failure so the error is logged only once per run; later failures
     * still return 0, but silently.
     */
    private static final AtomicBoolean REPORTED_FAILURE = new AtomicBoolean();
    /**
     * Resolved signal methods per Chromatic block class; a failed resolution throws out of
     * computeIfAbsent and is not stored, so it is retried on the next call.
     */
    private static final Map<Class<?>, SignalAccess> SIGNAL_ACCESS = new ConcurrentHashMap<>();
    /**
     * Keys are Chromatic registry paths; both componentMask and mask end in a lookup here, so a
     * colour missing from this map is never recognized.
     */
    private static final Map<String, ChannelMask> DUST_MASKS = Map.of(
            "lazurite_dust", ChannelMask.BLUE,
            "lumite_dust", ChannelMask.YELLOW,
            "violette_dust", ChannelMask.VIOLETTE,
            "emberite_dust", ChannelMask.EMBERITE,
            "viridite_dust", ChannelMask.VIRIDITE,
            "prismite_dust", ChannelMask.PRISMITE
    );

    private ChromaticFocusedCompat() {
    }

    /**
     * Returns a mask only for chromatic_redstone ids that end in _dust and appear in DUST_MASKS,
     * otherwise null; torches and other components are not matched here.
     */
    public static ChannelMask dustMask(BlockState state) {
        return mask(BuiltInRegistries.BLOCK.getKey(state.getBlock()), "_dust");
    }

    /** Determines the channels that a Chromatic block owns, mapping torches, targets and blocks to their dust. */
    public static ChannelMask componentMask(BlockState state) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        if (!id.getNamespace().equals(MOD_ID)) {
            return null;
        }
        // Dusts match directly; every other path is rewritten below before a second lookup.
        ChannelMask dust = DUST_MASKS.get(id.getPath());
        if (dust != null) {
            return dust;
        }
        // _wall_torch must be replaced before _torch: lazurite_wall_torch becomes lazurite_dust,
        // whereas the reverse order would give lazurite_wall_dust, which has no entry. replace
        // acts on every occurrence, not just a suffix, and unmatched names fall through to null.
        String path = id.getPath()
                .replace("_wall_torch", "_dust")
                .replace("_torch", "_dust")
                .replace("_target", "_dust")
                .replace("_block", "_dust");
        return DUST_MASKS.get(path);
    }

    public static boolean isDust(BlockState state) {
        return dustMask(state) != null;
    }

    /** Verifies that Chromatic Redstone is installed and has opted into component filters. */
    public static boolean filtersAvailable() {
        // Checking the mod list first keeps FilterAccess from being initialized, and its
        // reflective lookups from failing, when Chromatic Redstone is absent.
        if (!ModList.get().isLoaded(MOD_ID)) {
            return false;
        }
        try {
            // First use triggers FilterAccess's static initializer; if that fails it throws
            // ExceptionInInitializerError, which this catch does not intercept.
            return (boolean) FilterAccess.ENABLED.invoke(null);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Cannot read Chromatic Redstone filter settings", exception);
        }
    }

    /** Reads the filter at a position without linking against Chromatic Redstone. */
    public static ComponentFilter filter(ServerLevel level, BlockPos pos) {
        if (!filtersAvailable()) {
            return null;
        }
        try {
            // Null means no filter at this position. Each accessor result is unboxed into the
            // local ComponentFilter in constructor order: input, output, left, right, block id,
            // owner.
            Object filter = FilterAccess.GET.invoke(null, level, pos);
            if (filter == null) {
                return null;
            }
            return new ComponentFilter(
                    (byte) FilterAccess.INPUT.invoke(filter),
                    (byte) FilterAccess.OUTPUT.invoke(filter),
                    (byte) FilterAccess.LEFT.invoke(filter),
                    (byte) FilterAccess.RIGHT.invoke(filter),
                    (String) FilterAccess.BLOCK.invoke(filter),
                    (UUID) FilterAccess.OWNER.invoke(filter)
            );
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Cannot read a Chromatic Redstone component filter", exception);
        }
    }

    /** Reads a filter mask from Chromatic Redstone's synced filter cache. */
    public static int syncedMask(ResourceLocation dimension, BlockPos pos, FilterEndpoint endpoint) {
        if (!filtersAvailable()) {
            return 0;
        }
        try {
            // The local endpoint's ordinal selects the matching foreign enum constant prepared in
            // FilterAccess.ENDPOINTS.
            return (int) FilterAccess.MASK.invoke(null, dimension, pos, FilterAccess.ENDPOINTS[endpoint.ordinal()]);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Cannot read a synced Chromatic Redstone filter", exception);
        }
    }

    /** Whether a synchronized Chromatic Redstone component filter exists at a position. */
    public static boolean hasSyncedFilter(ResourceLocation dimension, BlockPos pos) {
        if (!filtersAvailable()) {
            return false;
        }
        try {
            return (boolean) FilterAccess.HAS_FILTER.invoke(null, dimension, pos);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Cannot read the synced Chromatic Redstone filter cache", exception);
        }
    }

    /**
     * Holder whose static initializer runs on first access and resolves every Chromatic filter
     * method at once, so one missing class or method makes the whole holder unusable.
     */
    private static final class FilterAccess {
        private static final Method ENABLED;
        private static final Method GET;
        private static final Method INPUT;
        private static final Method OUTPUT;
        private static final Method LEFT;
        private static final Method RIGHT;
        private static final Method BLOCK;
        private static final Method OWNER;
        private static final Method MASK;
        private static final Method HAS_FILTER;
        private static final Object[] ENDPOINTS;

        static {
            try {
                ClassLoader loader = ChromaticFocusedCompat.class.getClassLoader();
                String root = "com.drarezo.chromaticfocused.";
                ENABLED = Class.forName(root + "config.ChromaticConfig", false, loader).getMethod("componentFiltersEnabled");
                GET = Class.forName(root + "filter.FilterManager", false, loader)
                        .getMethod("get", Level.class, BlockPos.class);
                Class<?> filter = Class.forName(root + "filter.ComponentFilter", false, loader);
                INPUT = filter.getMethod("inputMask");
                OUTPUT = filter.getMethod("outputMask");
                LEFT = filter.getMethod("leftMask");
                RIGHT = filter.getMethod("rightMask");
                BLOCK = filter.getMethod("blockId");
                OWNER = filter.getMethod("owner");

                Class<?> endpoint = Class.forName(root + "filter.FilterEndpoint", false, loader);
                // Indexed by the local FilterEndpoint ordinal and filled by matching constant
                // names. A foreign name with no local counterpart makes valueOf throw and aborts
                // initialization, while a local constant with no foreign match leaves a null slot.
                ENDPOINTS = new Object[FilterEndpoint.values().length];
                for (Object value : endpoint.getEnumConstants()) {
                    ENDPOINTS[FilterEndpoint.valueOf(((Enum<?>) value).name()).ordinal()] = value;
                }
                Class<?> cache = Class.forName(root + "filter.SyncedFilterCache", false, loader);
                MASK = cache.getMethod("mask", ResourceLocation.class, BlockPos.class, endpoint);
                HAS_FILTER = cache.getMethod("hasFilter", ResourceLocation.class, BlockPos.class);
            } catch (ReflectiveOperationException exception) {
                throw new ExceptionInInitializerError(exception);
            }
        }
    }

    /** Delegates a channel to a Chromatic Redstone block that owns it. */
    public static int signal(Level level, BlockPos pos, BlockState state, Direction from, SignalChannel channel, boolean direct) {
        // Only blocks whose mask contains the channel are delegated; for example lumite_torch maps
        // to YELLOW, so a BLUE query returns 0 without any reflection.
        ChannelMask mask = componentMask(state);
        if (mask == null || !mask.contains(channel)) {
            return 0;
        }
        try {
            // Access is keyed by concrete block class, so all Chromatic blocks of one class share
            // the resolved methods.
            SignalAccess access = SIGNAL_ACCESS.computeIfAbsent(state.getBlock().getClass(), ChromaticFocusedCompat::resolveSignalAccess);
            return access.invoke(state.getBlock(), level, pos, from, channel, direct);
        } catch (RuntimeException exception) {
            if (REPORTED_FAILURE.compareAndSet(false, true)) {
                LOGGER.error("Could not exchange a colored signal with Chromatic Redstone", exception);
            }
            return 0;
        }
    }

    /**
     * Both the namespace and the suffix must match before the path is looked up.
     */
    private static ChannelMask mask(ResourceLocation id, String suffix) {
        if (!id.getNamespace().equals(MOD_ID) || !id.getPath().endsWith(suffix)) {
            return null;
        }
        return DUST_MASKS.get(id.getPath());
    }

    private static SignalAccess resolveSignalAccess(Class<?> blockClass) {
        try {
            // The channel enum is loaded through the block's own class loader, and both methods
            // are looked up as public methods taking that enum as their last parameter.
            Class<?> channelClass = Class.forName("com.drarezo.chromaticfocused.signal.SignalChannel", false, blockClass.getClassLoader());
            Method weak = blockClass.getMethod("chromaticSignal", Level.class, BlockPos.class, Direction.class, channelClass);
            Method direct = blockClass.getMethod("chromaticDirectSignal", Level.class, BlockPos.class, Direction.class, channelClass);
            Map<SignalChannel, Object> channels = new EnumMap<>(SignalChannel.class);
            // Channels are paired by constant name; a foreign name unknown locally makes valueOf
            // throw IllegalArgumentException, which signal catches and logs.
            for (Object foreignChannel : channelClass.getEnumConstants()) {
                channels.put(SignalChannel.valueOf(((Enum<?>) foreignChannel).name()), foreignChannel);
            }
            return new SignalAccess(weak, direct, Map.copyOf(channels));
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Chromatic Redstone signal API is unavailable", exception);
        }
    }

    private record SignalAccess(Method weak, Method direct, Map<SignalChannel, Object> channels) {
        int invoke(Block block, Level level, BlockPos pos, Direction from, SignalChannel channel, boolean useDirect) {
            try {
                // A local channel without a foreign counterpart yields null here, which is passed
                // to the Chromatic method unchanged. Invocation failures, including exceptions
                // thrown inside Chromatic, are wrapped in IllegalStateException.
                Object foreignChannel = this.channels.get(channel);
                return (int) (useDirect ? this.direct : this.weak).invoke(block, level, pos, from, foreignChannel);
            } catch (ReflectiveOperationException exception) {
                throw new IllegalStateException(exception);
            }
        }
    }
}
