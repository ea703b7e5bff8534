/*
 * Identifies dust and sand blocks from the sticky_redstone namespace and talks to that mod through
 * reflection, so this code compiles without it. dustMask gives each known block path a fixed
 * ChannelMask. maskOnSupport and signal build on it: they return null or 0 for other blocks, then
 * call the mod's methods through Method handles cached per runtime class. Lookup or call failures
 * fall back to the static mask, to null or to 0. Only the first failure of any kind is logged.
 */
package com.drarezo.waterproofredstone.compat;

import com.drarezo.waterproofredstone.signal.ChannelMask;
import com.drarezo.waterproofredstone.signal.SignalChannel;

import java.lang.reflect.Method;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Reflective access to Sticky Redstone's dust blocks and signal API. */
public final class StickyRedstoneCompat {
    private static final String MOD_ID = "sticky_redstone";
    private static final Logger LOGGER = LogManager.getLogger("Aquatic Redstone/Sticky Compat");
    private static final AtomicBoolean REPORTED_FAILURE = new AtomicBoolean();
    /**
     * Caches are keyed by the runtime block or block-entity class. A lookup that throws inside
     * computeIfAbsent stores nothing, so a class whose lookup fails is retried on each later call.
     */
    private static final Map<Class<?>, SignalAccess> SIGNAL_ACCESS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Method> OCCUPANCY_ACCESS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Method> FACE_MASK_ACCESS = new ConcurrentHashMap<>();
    /**
     * Keys are block paths inside the sticky_redstone namespace. A dust and its sand share one
     * mask, so vertical_redstone_wire and redstone_sand both map to RED.
     */
    private static final Map<String, ChannelMask> DUST_MASKS = Map.ofEntries(
        Map.entry("vertical_redstone_wire", ChannelMask.RED),
        Map.entry("lazurite_dust", ChannelMask.BLUE),
        Map.entry("lumite_dust", ChannelMask.YELLOW),
        Map.entry("violette_dust", ChannelMask.VIOLETTE),
        Map.entry("emberite_dust", ChannelMask.EMBERITE),
        Map.entry("viridite_dust", ChannelMask.VIRIDITE),
        Map.entry("prismite_dust", ChannelMask.PRISMITE),
        Map.entry("redstone_sand", ChannelMask.RED),
        Map.entry("lazurite_sand", ChannelMask.BLUE),
        Map.entry("lumite_sand", ChannelMask.YELLOW),
        Map.entry("violette_sand", ChannelMask.VIOLETTE),
        Map.entry("emberite_sand", ChannelMask.EMBERITE),
        Map.entry("viridite_sand", ChannelMask.VIRIDITE),
        Map.entry("prismite_sand", ChannelMask.PRISMITE)
    );

    private StickyRedstoneCompat() {}

    /**
     * Returns null both for blocks from another namespace and for unlisted paths in this one.
     * Callers treat null as "not a Sticky Redstone dust".
     */
    public static ChannelMask dustMask(BlockState state) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        return id.getNamespace().equals(MOD_ID) ? DUST_MASKS.get(id.getPath()) : null;
    }

    public static boolean isDust(BlockState state) {
        return dustMask(state) != null;
    }

    /**
     * Returns null unless the block is a known dust that reports it occupies the support face.
     * Otherwise the block entity's per-face mask is preferred, and the static dustMask is the
     * fallback when there is no entity or the call fails.
     */
    public static ChannelMask maskOnSupport(BlockGetter level, BlockPos pos, BlockState state, Direction support) {
        ChannelMask fallback = dustMask(state);
        if (fallback == null || !occupiesSupport(state, support)) return null;
        BlockEntity entity = level.getBlockEntity(pos);
        // With no block entity at the position, the whole-block mask stands in for the face mask.
        if (entity == null) return fallback;
        try {
            Method method = FACE_MASK_ACCESS.computeIfAbsent(entity.getClass(), entityClass -> {
                try {
                    return entityClass.getMethod("mask", Direction.class);
                } catch (ReflectiveOperationException cause) {
                    throw new IllegalStateException(cause);
                }
            });
            Object foreignMask = method.invoke(entity, support);
            // The foreign enum is matched by constant name. An unknown name makes valueOf throw
            // IllegalArgumentException, and a null result throws NullPointerException; the catch
            // below turns either into the fallback.
            return ChannelMask.valueOf(((Enum<?>) foreignMask).name());
        } catch (ReflectiveOperationException | RuntimeException exception) {
            reportFailure("Could not read a Sticky Redstone face mask", exception);
            return fallback;
        }
    }

    /**
     * Calls occupiesSupport as a static method (receiver null). Any failure counts as "not
     * occupied", which makes maskOnSupport return null for that face.
     */
    private static boolean occupiesSupport(BlockState state, Direction support) {
        try {
            Method method = OCCUPANCY_ACCESS.computeIfAbsent(state.getBlock().getClass(), blockClass -> {
                try {
                    return blockClass.getMethod(
                        "occupiesSupport", BlockState.class, Direction.class);
                } catch (ReflectiveOperationException cause) {
                    throw new IllegalStateException(cause);
                }
            });
            return (Boolean) method.invoke(null, state, support);
        } catch (ReflectiveOperationException | RuntimeException exception) {
            reportFailure("Could not read Sticky Redstone face occupancy", exception);
            return false;
        }
    }

    /**
     * The dust mask here only decides whether the block is a Sticky Redstone dust; the value
     * itself comes from the foreign block. When direct is true, chromaticDirectSignal is called,
     * otherwise chromaticSignal.
     */
    public static int signal(
        Level level, BlockPos pos, BlockState state, Direction from, SignalChannel channel, boolean direct
    ) {
        ChannelMask mask = dustMask(state);
        if (mask == null) return 0;
        try {
            // The IllegalStateException thrown by resolveSignalAccess or SignalAccess.invoke is a
            // RuntimeException, so the catch below turns it into a 0 signal.
            SignalAccess access = SIGNAL_ACCESS.computeIfAbsent(
                state.getBlock().getClass(), StickyRedstoneCompat::resolveSignalAccess);
            return access.invoke(state.getBlock(), level, pos, from, channel, direct);
        } catch (RuntimeException exception) {
            reportFailure("Could not exchange a signal with Sticky Redstone", exception);
            return 0;
        }
    }

    /**
     * compareAndSet lets exactly one caller win across all threads, so only the first failure from
     * any of the three call sites is logged. Every later failure is silent.
     */
    private static void reportFailure(String message, Exception exception) {
        if (REPORTED_FAILURE.compareAndSet(false, true)) {
            LOGGER.error(message, exception);
        }
    }

    /**
     * Loads the foreign SignalChannel through the block's own class loader without initializing
     * it, then finds both signal methods whose last parameter is that type.
     */
    private static SignalAccess resolveSignalAccess(Class<?> blockClass) {
        try {
            Class<?> channelClass = Class.forName(
                "com.drarezo.stickyredstone.signal.SignalChannel", false,
                blockClass.getClassLoader());
            Method weak = blockClass.getMethod(
                "chromaticSignal", Level.class, BlockPos.class, Direction.class, channelClass);
            Method direct = blockClass.getMethod(
                "chromaticDirectSignal", Level.class, BlockPos.class, Direction.class, channelClass);
            Map<SignalChannel, Object> channels = new EnumMap<>(SignalChannel.class);
            // Foreign channels are paired with local ones by constant name. A foreign constant
            // with no local equivalent makes SignalChannel.valueOf throw, and that exception
            // reaches signal's catch.
            for (Object foreignChannel : channelClass.getEnumConstants()) {
                channels.put(
                    SignalChannel.valueOf(((Enum<?>) foreignChannel).name()), foreignChannel);
            }
            // Map.copyOf makes the cached map immutable, so one SignalAccess can be shared across
            // threads.
            return new SignalAccess(weak, direct, Map.copyOf(channels));
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Sticky Redstone signal API is unavailable", exception);
        }
    }

    private record SignalAccess(
        Method weak, Method direct, Map<SignalChannel, Object> channels
    ) {
        int invoke(
            Block block,
            Level level, BlockPos pos, Direction from,
            SignalChannel channel, boolean useDirect
        ) {
            try {
                // A channel absent from the map yields null, and null is passed to the foreign
                // method as the channel argument.
                Object foreignChannel = channels.get(channel);
                return (Integer) (useDirect ? direct : weak).invoke(
                    block, level, pos, from, foreignChannel);
            } catch (ReflectiveOperationException exception) {
                throw new IllegalStateException(exception);
            }
        }
    }
}
