/*
 * Sets up client rendering for the mod's chromatic dust, sealed torches and sealed repeater and
 * comparator blocks and items. register attaches four mod-bus listeners and also registers the
 * dust model handler. The block and item lists are built from ModBlocks, ModItems and
 * EditionProfile only when the color and setup events fire. Block tints are read live from block
 * state, dust block entities and ClientFilterCache, so they follow signal power and synced filter
 * channels. Item tints depend only on the stack. With chromatic integration on, the colored sealed
 * torch variants are added and the filter tint on sealed repeaters and comparators is dropped.
 */
package com.drarezo.waterproofredstone.client;

import com.drarezo.waterproofredstone.EditionProfile;
import com.drarezo.waterproofredstone.block.ChromaticCeilingTorchBlock;
import com.drarezo.waterproofredstone.block.ChromaticDustBlock;
import com.drarezo.waterproofredstone.block.ChromaticLampBlock;
import com.drarezo.waterproofredstone.block.ChromaticTorchBlock;
import com.drarezo.waterproofredstone.block.ChromaticWallTorchBlock;
import com.drarezo.waterproofredstone.block.entity.ChromaticDustBlockEntity;
import com.drarezo.waterproofredstone.registry.ModBlockEntities;
import com.drarezo.waterproofredstone.registry.ModBlocks;
import com.drarezo.waterproofredstone.registry.ModItems;
import com.drarezo.waterproofredstone.signal.ChannelMask;
import com.drarezo.waterproofredstone.world.DustInteractionHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ComparatorBlock;
import net.minecraft.world.level.block.RedstoneTorchBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.ComparatorMode;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.registries.DeferredBlock;

public final class ClientColorHandlers {
    private ClientColorHandlers() {
    }

    /**
     * Only adds listeners here. The ModBlocks and ModItems holders are resolved later, inside the
     * handlers, when the bus fires each event.
     */
    public static void register(IEventBus modBus) {
        DustModelHandler.register(modBus);
        modBus.addListener(ClientColorHandlers::registerBlockColors);
        modBus.addListener(ClientColorHandlers::registerItemColors);
        modBus.addListener(ClientColorHandlers::clientSetup);
        modBus.addListener(ClientColorHandlers::registerBlockEntityRenderers);
    }

    /**
     * The mounted repeater and the mounted comparator block entity types share one renderer class,
     * created through its constructor reference.
     */
    private static void registerBlockEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModBlockEntities.MOUNTED_REPEATER.get(), MountedTraceRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.MOUNTED_COMPARATOR.get(), MountedTraceRenderer::new);
    }

    private static void clientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the render-layer calls out of the event handler. Cutout lets the
        // transparent texture pixels of dust, torches and sealed diodes show through instead of
        // drawing as opaque quads.
        event.enqueueWork(() -> {
            activeDustBlocks().forEach(block -> ItemBlockRenderTypes.setRenderLayer(block, RenderType.cutout()));
            standingTorches().forEach(block -> ItemBlockRenderTypes.setRenderLayer(block, RenderType.cutout()));
            wallTorches().forEach(block -> ItemBlockRenderTypes.setRenderLayer(block, RenderType.cutout()));
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.SEALED_REPEATER.get(), RenderType.cutout());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.SEALED_COMPARATOR.get(), RenderType.cutout());
            // Ceiling torches are taken straight from the ModBlocks list with no EditionProfile
            // check, so every registered ceiling torch gets cutout.
            for (DeferredBlock<ChromaticCeilingTorchBlock> ceilingTorch : ModBlocks.CEILING_TORCHES) {
                ItemBlockRenderTypes.setRenderLayer(ceilingTorch.get(), RenderType.cutout());
            }
        });
    }

    public static void registerBlockColors(RegisterColorHandlersEvent.Block event) {
        List<Block> activeDust = activeDustBlocks();
        // Each handler is registered only when its block list is non-empty.
        if (!activeDust.isEmpty()) {
            // Dust tint starts from the block's own mask at power 0. If a level, position and dust
            // block entity are all present, the power and mask of one support face replace it.
            event.register((state, level, pos, tintIndex) -> {
                ChromaticDustBlock block = (ChromaticDustBlock) state.getBlock();
                int power = 0;
                ChannelMask faceMask = block.mask();
                if (level != null && pos != null) {
                    BlockEntity blockEntity = level.getBlockEntity(pos);
                    if (blockEntity instanceof ChromaticDustBlockEntity dust) {
                        Direction[] directions = Direction.values();
                        // Tint indices 0–5 select a support face in Direction.values() order
                        // (DOWN, UP, NORTH, SOUTH, WEST, EAST), so tintIndex 2 reads the north
                        // support. Any other index, such as -1, falls back to the primary support
                        // from the SUPPORTS state property.
                        Direction support = tintIndex >= 0 && tintIndex < directions.length
                                ? directions[tintIndex]
                                : state.getValue(ChromaticDustBlock.SUPPORTS).primary();
                        power = dust.visualPower(support);
                        faceMask = dust.mask(support);
                    }
                }
                return faceMask.wireColorForPower(power);
            }, activeDust.toArray(Block[]::new));
        }

        List<Block> standingTorches = standingTorches();
        if (!standingTorches.isEmpty()) {
            // Standing torches use torchColor while LIT and baseColor otherwise, for every tint
            // index. The ceiling and wall handlers below follow the same rule.
            event.register((state, level, pos, tintIndex) -> state.getValue(RedstoneTorchBlock.LIT)
                            ? ((ChromaticTorchBlock) state.getBlock()).mask().torchColor()
                            : ((ChromaticTorchBlock) state.getBlock()).mask().baseColor(),
                    standingTorches.toArray(Block[]::new));
        }

        // Unlike the standing and wall lists, ceiling torches go through no EditionProfile filter.
        if (!ModBlocks.CEILING_TORCHES.isEmpty()) {
            event.register((state, level, pos, tintIndex) -> state.getValue(RedstoneTorchBlock.LIT)
                            ? ((ChromaticCeilingTorchBlock) state.getBlock()).mask().torchColor()
                            : ((ChromaticCeilingTorchBlock) state.getBlock()).mask().baseColor(),
                    ModBlocks.CEILING_TORCHES.stream().map(DeferredBlock::get).toArray(Block[]::new));
        }

        List<Block> wallTorches = wallTorches();
        if (!wallTorches.isEmpty()) {
            event.register((state, level, pos, tintIndex) -> state.getValue(RedstoneTorchBlock.LIT)
                            ? ((ChromaticWallTorchBlock) state.getBlock()).mask().torchColor()
                            : ((ChromaticWallTorchBlock) state.getBlock()).mask().baseColor(),
                    wallTorches.toArray(Block[]::new));
        }

        List<Block> filteredComponents = filteredComponents();
        if (!filteredComponents.isEmpty()) {
            event.register((state, level, pos, tintIndex) -> {
                // Tint indices 10-13 carry the filter endpoint channels.
                if (tintIndex < 10 || tintIndex > 13) {
                    // White leaves the texture unchanged, so quads outside the filter layers keep
                    // their normal color.
                    return 0xFFFFFF;
                }
                // Without a position no cached filter can be looked up, so the empty unpowered
                // color is used.
                if (pos == null) {
                    return 0x4F4444;
                }
                // A result of 0 means no channels are known for that endpoint, which includes the
                // case where no client level is loaded.
                int channels = ClientFilterCache.mask(pos, tintIndex);
                // On a comparator, the output layer (index 11) shows subtract mode as its powered
                // look. Every other layer, and every layer of the repeater, follows the POWERED
                // property, taken as false when the block lacks it.
                boolean powered = state.getBlock() instanceof ComparatorBlock && tintIndex == 11
                        ? state.getValue(ComparatorBlock.MODE) == ComparatorMode.SUBTRACT
                        : state.hasProperty(BlockStateProperties.POWERED) && state.getValue(BlockStateProperties.POWERED);
                // Example: tintIndex 12 on a powered repeater with no cached channels returns
                // 0xA68F8F. With cached bits, byBits turns them into a mask, and its poweredColor
                // or baseColor is used instead.
                if (channels == 0) {
                    return powered ? 0xA68F8F : 0x4F4444;
                }
                ChannelMask mask = ChannelMask.byBits(channels);
                return powered ? mask.poweredColor() : mask.baseColor();
            }, filteredComponents.toArray(Block[]::new));
        }
    }

    public static void registerItemColors(RegisterColorHandlersEvent.Item event) {
        registerEditionItemColors(event);
    }

    /**
     * Each item is added only if the edition exposes its name, so the two tint handlers cover only
     * visible items. The sealed diode handler at the end is always registered.
     */
    private static void registerEditionItemColors(RegisterColorHandlersEvent.Item event) {
        List<ItemLike> dustItems = new ArrayList<>();
        addExposed(dustItems, "lazurite_dust", ModItems.LAZURITE_DUST);
        addExposed(dustItems, "lumite_dust", ModItems.LUMITE_DUST);
        addExposed(dustItems, "violette_dust", ModItems.VIOLETTE_DUST);
        addExposed(dustItems, "emberite_dust", ModItems.EMBERITE_DUST);
        addExposed(dustItems, "viridite_dust", ModItems.VIRIDITE_DUST);
        addExposed(dustItems, "prismite_dust", ModItems.PRISMITE_DUST);
        addExposed(dustItems, "redstone_sand", ModItems.REDSTONE_SAND);
        addExposed(dustItems, "lazurite_sand", ModItems.LAZURITE_SAND);
        addExposed(dustItems, "lumite_sand", ModItems.LUMITE_SAND);
        addExposed(dustItems, "violette_sand", ModItems.VIOLETTE_SAND);
        addExposed(dustItems, "emberite_sand", ModItems.EMBERITE_SAND);
        addExposed(dustItems, "viridite_sand", ModItems.VIRIDITE_SAND);
        addExposed(dustItems, "prismite_sand", ModItems.PRISMITE_SAND);
        if (!dustItems.isEmpty()) {
            // The color comes from the ChromaticDustBlock behind the BlockItem, at power 0. The
            // tinted layer is 1 for waterproof dust and 0 otherwise, and every other layer stays
            // white. Example: a waterproof dust asked for tint 0 returns white.
            event.register((stack, tintIndex) -> {
                if (!(stack.getItem() instanceof BlockItem item) || !(item.getBlock() instanceof ChromaticDustBlock dust)) {
                    return 0xFFFFFF;
                }
                int expectedTint = dust.waterproof() ? 1 : 0;
                return tintIndex == expectedTint ? dust.mask().wireColorForPower(0) : 0xFFFFFF;
            }, dustItems.toArray(ItemLike[]::new));
        }

        List<ItemLike> torchItems = new ArrayList<>();
        addExposed(torchItems, "lazurite_torch", ModItems.LAZURITE_TORCH);
        addExposed(torchItems, "lumite_torch", ModItems.LUMITE_TORCH);
        addExposed(torchItems, "violette_torch", ModItems.VIOLETTE_TORCH);
        addExposed(torchItems, "emberite_torch", ModItems.EMBERITE_TORCH);
        addExposed(torchItems, "viridite_torch", ModItems.VIRIDITE_TORCH);
        addExposed(torchItems, "prismite_torch", ModItems.PRISMITE_TORCH);
        addExposed(torchItems, "sealed_redstone_torch", ModItems.SEALED_REDSTONE_TORCH);
        addExposed(torchItems, "sealed_lazurite_torch", ModItems.SEALED_LAZURITE_TORCH);
        addExposed(torchItems, "sealed_lumite_torch", ModItems.SEALED_LUMITE_TORCH);
        addExposed(torchItems, "sealed_violette_torch", ModItems.SEALED_VIOLETTE_TORCH);
        addExposed(torchItems, "sealed_emberite_torch", ModItems.SEALED_EMBERITE_TORCH);
        addExposed(torchItems, "sealed_viridite_torch", ModItems.SEALED_VIRIDITE_TORCH);
        addExposed(torchItems, "sealed_prismite_torch", ModItems.SEALED_PRISMITE_TORCH);
        if (!torchItems.isEmpty()) {
            // Only layer 1 is tinted, with the torch color of the item's ChromaticTorchBlock.
            // Items whose block is not such a torch stay white.
            event.register((stack, tintIndex) -> {
                if (tintIndex != 1) {
                    return 0xFFFFFF;
                }
                if (stack.getItem() instanceof BlockItem item && item.getBlock() instanceof ChromaticTorchBlock torch) {
                    return torch.mask().torchColor();
                }
                return 0xFFFFFF;
            }, torchItems.toArray(ItemLike[]::new));
        }
        // Registered regardless of edition, so sealed repeater and comparator items always show
        // the red torch color on their filter layers 10–13.
        event.register((stack, tintIndex) -> tintIndex >= 10 && tintIndex <= 13
                        ? ChannelMask.RED.torchColor() : 0xFFFFFF,
                ModItems.SEALED_REPEATER.get(), ModItems.SEALED_COMPARATOR.get());
    }

    /**
     * The supplier's get() runs only for names the edition exposes, so hidden items are never
     * resolved here.
     */
    private static void addExposed(List<ItemLike> items, String name, Supplier<? extends ItemLike> item) {
        if (EditionProfile.exposesItem(name)) {
            items.add(item.get());
        }
    }

    /**
     * Includes every DUSTS and SAND_DUSTS entry with no EditionProfile check. A new list is built
     * on each call.
     */
    private static List<Block> activeDustBlocks() {
        List<Block> blocks = new ArrayList<>();
        ModBlocks.DUSTS.forEach(holder -> blocks.add(holder.get()));
        ModBlocks.SAND_DUSTS.forEach(holder -> blocks.add(holder.get()));
        return blocks;
    }

    /**
     * The plain sealed redstone torch is always included. The six colored sealed variants are
     * added only with chromatic integration.
     */
    private static List<Block> standingTorches() {
        List<Block> blocks = new ArrayList<>();
        blocks.add(ModBlocks.SEALED_REDSTONE_TORCH.get());
        if (EditionProfile.hasChromaticIntegration()) {
            blocks.add(ModBlocks.SEALED_LAZURITE_TORCH.get());
            blocks.add(ModBlocks.SEALED_LUMITE_TORCH.get());
            blocks.add(ModBlocks.SEALED_VIOLETTE_TORCH.get());
            blocks.add(ModBlocks.SEALED_EMBERITE_TORCH.get());
            blocks.add(ModBlocks.SEALED_VIRIDITE_TORCH.get());
            blocks.add(ModBlocks.SEALED_PRISMITE_TORCH.get());
        }
        return blocks;
    }

    /**
     * Mirrors standingTorches for the wall-mounted variants, with the same edition rule.
     */
    private static List<Block> wallTorches() {
        List<Block> blocks = new ArrayList<>();
        blocks.add(ModBlocks.SEALED_REDSTONE_WALL_TORCH.get());
        if (EditionProfile.hasChromaticIntegration()) {
            blocks.add(ModBlocks.SEALED_LAZURITE_WALL_TORCH.get());
            blocks.add(ModBlocks.SEALED_LUMITE_WALL_TORCH.get());
            blocks.add(ModBlocks.SEALED_VIOLETTE_WALL_TORCH.get());
            blocks.add(ModBlocks.SEALED_EMBERITE_WALL_TORCH.get());
            blocks.add(ModBlocks.SEALED_VIRIDITE_WALL_TORCH.get());
            blocks.add(ModBlocks.SEALED_PRISMITE_WALL_TORCH.get());
        }
        return blocks;
    }

    /**
     * Returns an empty list when chromatic integration is on, which makes registerBlockColors skip
     * the filter tint handler. Otherwise it holds the sealed repeater and comparator.
     */
    private static List<Block> filteredComponents() {
        List<Block> blocks = new ArrayList<>();
        if (EditionProfile.hasChromaticIntegration()) {
            return blocks;
        }
        blocks.add(ModBlocks.SEALED_REPEATER.get());
        blocks.add(ModBlocks.SEALED_COMPARATOR.get());
        return blocks;
    }

    /**
     * Identifies items by comparing the stack with each item holder rather than by inspecting a
     * block. The tinted layer is 1 for the sand items and 0 for the dust items, and all other
     * layers stay white.
     */
    private static void registerLegacyItemColors(RegisterColorHandlersEvent.Item event) {
        event.register((stack, tintIndex) -> {
            boolean sandItem = stack.is(ModItems.REDSTONE_SAND.get())
                    || stack.is(ModItems.LAZURITE_SAND.get())
                    || stack.is(ModItems.LUMITE_SAND.get())
                    || stack.is(ModItems.VIOLETTE_SAND.get())
                    || stack.is(ModItems.EMBERITE_SAND.get())
                    || stack.is(ModItems.VIRIDITE_SAND.get())
                    || stack.is(ModItems.PRISMITE_SAND.get());
            if (sandItem && tintIndex != 1 || !sandItem && tintIndex != 0) {
                return 0xFFFFFF;
            }
            // The held mask takes priority. The sand chain fills in only when heldMask returns
            // null, and a stack matching none of the sands leaves the mask null and returns white.
            ChannelMask mask = DustInteractionHandler.heldMask(stack);
            if (mask == null) {
                if (stack.is(ModItems.REDSTONE_SAND.get())) {
                    mask = ChannelMask.RED;
                } else if (stack.is(ModItems.LAZURITE_SAND.get())) {
                    mask = ChannelMask.BLUE;
                } else if (stack.is(ModItems.LUMITE_SAND.get())) {
                    mask = ChannelMask.YELLOW;
                } else if (stack.is(ModItems.VIOLETTE_SAND.get())) {
                    mask = ChannelMask.VIOLETTE;
                } else if (stack.is(ModItems.EMBERITE_SAND.get())) {
                    mask = ChannelMask.EMBERITE;
                } else if (stack.is(ModItems.VIRIDITE_SAND.get())) {
                    mask = ChannelMask.VIRIDITE;
                } else if (stack.is(ModItems.PRISMITE_SAND.get())) {
                    mask = ChannelMask.PRISMITE;
                }
            }
            return mask == null ? 0xFFFFFF : mask.wireColorForPower(0);
        }, ModItems.LAZURITE_DUST.get(), ModItems.LUMITE_DUST.get(), ModItems.VIOLETTE_DUST.get(),
                ModItems.EMBERITE_DUST.get(), ModItems.VIRIDITE_DUST.get(), ModItems.PRISMITE_DUST.get(), ModItems.REDSTONE_SAND.get(), ModItems.LAZURITE_SAND.get(), ModItems.LUMITE_SAND.get(),
                ModItems.VIOLETTE_SAND.get(), ModItems.EMBERITE_SAND.get(), ModItems.VIRIDITE_SAND.get(), ModItems.PRISMITE_SAND.get());

        // Layer 1 is matched item by item. Any stack that none of the checks match, including both
        // prismite torches, falls through to the prismite color.
        event.register((stack, tintIndex) -> {
            if (tintIndex != 1) {
                return 0xFFFFFF;
            }
            if (stack.is(ModItems.LAZURITE_TORCH.get())) return ChannelMask.BLUE.torchColor();
            if (stack.is(ModItems.LUMITE_TORCH.get())) return ChannelMask.YELLOW.torchColor();
            if (stack.is(ModItems.VIOLETTE_TORCH.get())) return ChannelMask.VIOLETTE.torchColor();
            if (stack.is(ModItems.EMBERITE_TORCH.get())) return ChannelMask.EMBERITE.torchColor();
            if (stack.is(ModItems.VIRIDITE_TORCH.get())) return ChannelMask.VIRIDITE.torchColor();
            if (stack.is(ModItems.SEALED_REDSTONE_TORCH.get())) return ChannelMask.RED.torchColor();
            if (stack.is(ModItems.SEALED_LAZURITE_TORCH.get())) return ChannelMask.BLUE.torchColor();
            if (stack.is(ModItems.SEALED_LUMITE_TORCH.get())) return ChannelMask.YELLOW.torchColor();
            if (stack.is(ModItems.SEALED_VIOLETTE_TORCH.get())) return ChannelMask.VIOLETTE.torchColor();
            if (stack.is(ModItems.SEALED_EMBERITE_TORCH.get())) return ChannelMask.EMBERITE.torchColor();
            if (stack.is(ModItems.SEALED_VIRIDITE_TORCH.get())) return ChannelMask.VIRIDITE.torchColor();
            return ChannelMask.PRISMITE.torchColor();
        }, ModItems.LAZURITE_TORCH.get(), ModItems.LUMITE_TORCH.get(), ModItems.VIOLETTE_TORCH.get(),
                ModItems.EMBERITE_TORCH.get(), ModItems.VIRIDITE_TORCH.get(), ModItems.PRISMITE_TORCH.get(), ModItems.SEALED_REDSTONE_TORCH.get(), ModItems.SEALED_LAZURITE_TORCH.get(),
                ModItems.SEALED_LUMITE_TORCH.get(), ModItems.SEALED_VIOLETTE_TORCH.get(),
                ModItems.SEALED_EMBERITE_TORCH.get(), ModItems.SEALED_VIRIDITE_TORCH.get(),
                ModItems.SEALED_PRISMITE_TORCH.get());

        // Same filter-layer tint for sealed diode items as in registerEditionItemColors.
        event.register((stack, tintIndex) -> tintIndex >= 10 && tintIndex <= 13
                        ? ChannelMask.RED.torchColor() : 0xFFFFFF,
                ModItems.SEALED_REPEATER.get(), ModItems.SEALED_COMPARATOR.get());
    }

    /**
     * The color depends only on the lamp's active bits in the state. A value of 0 gives a fixed
     * unlit color, and any other value maps through byBits to that channel set's powered color.
     * The level, pos and tintIndex arguments are not read.
     */
    private static int lampTint(BlockState state, BlockAndTintGetter level, BlockPos pos, int tintIndex) {
        int active = ChromaticLampBlock.activeBits(state);
        return active == 0 ? 0x66666E : ChannelMask.byBits(active).poweredColor();
    }
}
