/*
 * A block entity that holds no data; any comparator block gets the mounted comparator type, and
 * every other block gets the mounted repeater type.
 */
package com.drarezo.waterproofredstone.block.entity;

import com.drarezo.waterproofredstone.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.ComparatorBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class MountedDiodeBlockEntity extends BlockEntity {
    public MountedDiodeBlockEntity(BlockPos pos, BlockState state) {
        super(state.getBlock() instanceof ComparatorBlock
                ? ModBlockEntities.MOUNTED_COMPARATOR.get()
                : ModBlockEntities.MOUNTED_REPEATER.get(), pos, state);
    }
}
