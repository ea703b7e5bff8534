/*
 * Makes one DeferredItem field per block, through blockItem for plain blocks and torchItem for
 * torches that also have a wall form. Both helpers ask registered whether the block's holder is
 * among ModBlocks.BLOCKS entries, and only then add an item to ITEMS under the block id's path.
 * Reading a ModBlocks field first triggers ModBlocks' class initialisation, so its entries exist
 * before any check here. Static fields initialise in declaration order, which is why ITEMS comes
 * first.
 */
package com.drarezo.waterproofredstone.registry;

import net.minecraft.core.Direction;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.*;

/** An item for each registered block; the others get an unregistered holder, as in ModBlocks. */
public final class ModItems {
    /**
     * Declared before the item fields because their initialisers call ITEMS; declared later, it
     * would still be null when they run.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("aquatic_redstone");

    /**
     * Each item takes its block id's path, so item and block ids match, e.g. redstone_sand for
     * both.
     */
    public static final DeferredItem<BlockItem> LAZURITE_DUST = blockItem(ModBlocks.LAZURITE_DUST);
    public static final DeferredItem<BlockItem> LUMITE_DUST = blockItem(ModBlocks.LUMITE_DUST);
    public static final DeferredItem<BlockItem> VIOLETTE_DUST = blockItem(ModBlocks.VIOLETTE_DUST);
    public static final DeferredItem<BlockItem> EMBERITE_DUST = blockItem(ModBlocks.EMBERITE_DUST);
    public static final DeferredItem<BlockItem> VIRIDITE_DUST = blockItem(ModBlocks.VIRIDITE_DUST);
    public static final DeferredItem<BlockItem> PRISMITE_DUST = blockItem(ModBlocks.PRISMITE_DUST);
    public static final DeferredItem<BlockItem> REDSTONE_SAND = blockItem(ModBlocks.REDSTONE_SAND);
    public static final DeferredItem<BlockItem> LAZURITE_SAND = blockItem(ModBlocks.LAZURITE_SAND);
    public static final DeferredItem<BlockItem> LUMITE_SAND = blockItem(ModBlocks.LUMITE_SAND);
    public static final DeferredItem<BlockItem> VIOLETTE_SAND = blockItem(ModBlocks.VIOLETTE_SAND);
    public static final DeferredItem<BlockItem> EMBERITE_SAND = blockItem(ModBlocks.EMBERITE_SAND);
    public static final DeferredItem<BlockItem> VIRIDITE_SAND = blockItem(ModBlocks.VIRIDITE_SAND);
    public static final DeferredItem<BlockItem> PRISMITE_SAND = blockItem(ModBlocks.PRISMITE_SAND);
    /**
     * Only the standing torch gets an item; the wall torch is reached through it and has no item
     * id of its own, as the registry test expects.
     */
    public static final DeferredItem<BlockItem> LAZURITE_TORCH = torchItem(ModBlocks.LAZURITE_TORCH, ModBlocks.LAZURITE_WALL_TORCH);
    public static final DeferredItem<BlockItem> LUMITE_TORCH = torchItem(ModBlocks.LUMITE_TORCH, ModBlocks.LUMITE_WALL_TORCH);
    public static final DeferredItem<BlockItem> VIOLETTE_TORCH = torchItem(ModBlocks.VIOLETTE_TORCH, ModBlocks.VIOLETTE_WALL_TORCH);
    public static final DeferredItem<BlockItem> EMBERITE_TORCH = torchItem(ModBlocks.EMBERITE_TORCH, ModBlocks.EMBERITE_WALL_TORCH);
    public static final DeferredItem<BlockItem> VIRIDITE_TORCH = torchItem(ModBlocks.VIRIDITE_TORCH, ModBlocks.VIRIDITE_WALL_TORCH);
    public static final DeferredItem<BlockItem> PRISMITE_TORCH = torchItem(ModBlocks.PRISMITE_TORCH, ModBlocks.PRISMITE_WALL_TORCH);
    public static final DeferredItem<BlockItem> SEALED_REDSTONE_TORCH =
            torchItem(ModBlocks.SEALED_REDSTONE_TORCH, ModBlocks.SEALED_REDSTONE_WALL_TORCH);
    public static final DeferredItem<BlockItem> SEALED_LAZURITE_TORCH =
            torchItem(ModBlocks.SEALED_LAZURITE_TORCH, ModBlocks.SEALED_LAZURITE_WALL_TORCH);
    public static final DeferredItem<BlockItem> SEALED_LUMITE_TORCH =
            torchItem(ModBlocks.SEALED_LUMITE_TORCH, ModBlocks.SEALED_LUMITE_WALL_TORCH);
    public static final DeferredItem<BlockItem> SEALED_VIOLETTE_TORCH =
            torchItem(ModBlocks.SEALED_VIOLETTE_TORCH, ModBlocks.SEALED_VIOLETTE_WALL_TORCH);
    public static final DeferredItem<BlockItem> SEALED_EMBERITE_TORCH =
            torchItem(ModBlocks.SEALED_EMBERITE_TORCH, ModBlocks.SEALED_EMBERITE_WALL_TORCH);
    public static final DeferredItem<BlockItem> SEALED_VIRIDITE_TORCH =
            torchItem(ModBlocks.SEALED_VIRIDITE_TORCH, ModBlocks.SEALED_VIRIDITE_WALL_TORCH);
    public static final DeferredItem<BlockItem> SEALED_PRISMITE_TORCH =
            torchItem(ModBlocks.SEALED_PRISMITE_TORCH, ModBlocks.SEALED_PRISMITE_WALL_TORCH);
    /**
     * Sealed repeater, comparator, lever and button use plain block items, one block each.
     */
    public static final DeferredItem<BlockItem> SEALED_REPEATER = blockItem(ModBlocks.SEALED_REPEATER);
    public static final DeferredItem<BlockItem> SEALED_COMPARATOR = blockItem(ModBlocks.SEALED_COMPARATOR);
    public static final DeferredItem<BlockItem> SEALED_LEVER = blockItem(ModBlocks.SEALED_LEVER);
    public static final DeferredItem<BlockItem> SEALED_BUTTON = blockItem(ModBlocks.SEALED_BUTTON);

    private ModItems() {
    }

    /**
     * An unregistered block gets DeferredItem.createItem with the block's id. The field is then
     * never null, but nothing is added to ITEMS.
     */
    private static DeferredItem<BlockItem> blockItem(DeferredBlock<? extends Block> block) {
        if (!registered(block)) {
            return DeferredItem.createItem(block.getId());
        }
        // registerSimpleBlockItem takes only the path; the namespace comes from ITEMS,
        // aquatic_redstone.
        return ITEMS.registerSimpleBlockItem(block.getId().getPath(), block);
    }

    /** The standing torch's item places the wall torch when a wall is clicked. */
    private static DeferredItem<BlockItem> torchItem(DeferredBlock<? extends Block> standing, DeferredBlock<? extends Block> wall) {
        if (!registered(standing)) {
            return DeferredItem.createItem(standing.getId());
        }
        // standing.get() and wall.get() run inside the supplier, so both blocks must be bound when
        // items are built. Direction.DOWN is the attachment direction vanilla also uses for its
        // torches: a floor click places the standing block and a side click places the wall block,
        // as the EAST click in the tests shows.
        return ITEMS.register(standing.getId().getPath(),
                () -> new StandingAndWallBlockItem(standing.get(), wall.get(), new Item.Properties(), Direction.DOWN));
    }

    private static boolean registered(DeferredBlock<? extends Block> block) {
        // A block counts as registered only if its own holder is among the register's entries.
        return ModBlocks.BLOCKS.getEntries().contains(block);
    }
}
