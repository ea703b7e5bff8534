/*
 * Decides whether a block in the create namespace reacts to redstone, with redstone_link always
 * excluded. A block qualifies by its registry path, by having a property named powered, or by its
 * class or a superclass matching one of the listed fully qualified names. The checks run in that
 * order, and only the result of the class walk is cached, per block class.
 */
package com.drarezo.waterproofredstone.compat;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/** Recognizes Create blocks that act as redstone signal receivers. */
public final class CreateSignalReceiverCompat {
    private static final Set<String> RECEIVER_CLASSES = Set.of(
            "com.simibubi.create.content.contraptions.chassis.StickerBlock",
            "com.simibubi.create.content.contraptions.mounted.CartAssemblerBlock",
            "com.simibubi.create.content.decoration.slidingDoor.SlidingDoorBlock",
            "com.simibubi.create.content.decoration.steamWhistle.WhistleBlock",
            "com.simibubi.create.content.equipment.bell.AbstractBellBlock",
            "com.simibubi.create.content.kinetics.chainDrive.ChainDriveBlock",
            "com.simibubi.create.content.kinetics.chainDrive.ChainGearshiftBlock",
            "com.simibubi.create.content.kinetics.gantry.GantryShaftBlock",
            "com.simibubi.create.content.kinetics.transmission.ClutchBlock",
            "com.simibubi.create.content.kinetics.transmission.GearshiftBlock",
            "com.simibubi.create.content.kinetics.transmission.sequencer.SequencedGearshiftBlock",
            "com.simibubi.create.content.logistics.chute.SmartChuteBlock",
            "com.simibubi.create.content.logistics.funnel.AbstractFunnelBlock",
            "com.simibubi.create.content.logistics.packager.PackagerBlock",
            "com.simibubi.create.content.logistics.redstoneRequester.RedstoneRequesterBlock",
            "com.simibubi.create.content.redstone.rail.ControllerRailBlock",
            "com.simibubi.create.content.trains.signal.SignalBlock");

    private static final Set<String> RECEIVER_IDS = Set.of(
            "adjustable_chain_gearshift",
            "contraption_controls",
            "deployer",
            "mechanical_arm",
            "mechanical_crafter",
            "portable_storage_interface",
            "redstone_requester",
            "sequenced_gearshift",
            "weighted_ejector");

    /**
     * Caches the superclass walk per concrete block class; consulted only when neither the id nor
     * the property check matched.
     */
    private static final ConcurrentMap<Class<?>, Boolean> CLASS_CACHE = new ConcurrentHashMap<>();

    private CreateSignalReceiverCompat() {
    }

    public static boolean isReceiver(BlockState state) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        // Blocks outside the create namespace and redstone links are rejected before any other
        // check.
        if (!"create".equals(id.getNamespace()) || "redstone_link".equals(id.getPath())) {
            return false;
        }
        return RECEIVER_IDS.contains(id.getPath()) || hasPoweredProperty(state)
                || CLASS_CACHE.computeIfAbsent(state.getBlock().getClass(), CreateSignalReceiverCompat::matchesReceiverClass);
    }

    private static boolean hasPoweredProperty(BlockState state) {
        // Matches on the property name alone, whatever the property's value type.
        for (Property<?> property : state.getProperties()) {
            if ("powered".equals(property.getName())) {
                return true;
            }
        }
        return false;
    }

    private static boolean matchesReceiverClass(Class<?> type) {
        // Walks superclasses only, not interfaces, so a subclass of AbstractFunnelBlock matches
        // through its parent; names must match exactly, including the package.
        for (Class<?> current = type; current != null; current = current.getSuperclass()) {
            if (RECEIVER_CLASSES.contains(current.getName())) {
                return true;
            }
        }
        return false;
    }
}
