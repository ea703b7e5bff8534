/*
 * Declares this mod's block entity types in a NeoForge DeferredRegister under the aquatic_redstone
 * namespace. Each holder's supplier runs only when the register builds the types, so the blocks a
 * type lists are read at that time and not at class load.
 */
package com.drarezo.waterproofredstone.registry;

import com.drarezo.waterproofredstone.block.entity.*;

import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.*;

public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "aquatic_redstone");

    /**
     * Valid for every block in ModBlocks.DUSTS and SAND_DUSTS. DeferredBlock::get runs inside the
     * supplier, so those blocks must already be bound when the type is built.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ChromaticDustBlockEntity>> CHROMATIC_DUST =
            BLOCK_ENTITY_TYPES.register("chromatic_dust", () -> BlockEntityType.Builder.of(ChromaticDustBlockEntity::new,
                    Stream.concat(ModBlocks.DUSTS.stream(), ModBlocks.SAND_DUSTS.stream())
                            .map(DeferredBlock::get).toArray(Block[]::new)).build(null));
    /** The mounted (vertical) diodes have no registered block in this edition, so these list none. */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MountedDiodeBlockEntity>> MOUNTED_REPEATER =
            BLOCK_ENTITY_TYPES.register("mounted_repeater", () -> BlockEntityType.Builder.of(MountedDiodeBlockEntity::new).build(null));
    /**
     * Uses the same MountedDiodeBlockEntity class as the repeater type and differs only in its id.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MountedDiodeBlockEntity>> MOUNTED_COMPARATOR =
            BLOCK_ENTITY_TYPES.register("mounted_comparator", () -> BlockEntityType.Builder.of(MountedDiodeBlockEntity::new).build(null));

    private ModBlockEntities() {
    }
}
