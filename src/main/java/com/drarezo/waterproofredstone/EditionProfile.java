package com.drarezo.waterproofredstone;

import com.drarezo.waterproofredstone.compat.ChromaticFocusedCompat;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.loading.FMLLoader;

public final class EditionProfile {
    private EditionProfile() {
    }

    /**
     * True when Chromatic Redstone is installed. Read from the loading mod list, because ModBlocks
     * asks during its static initialization, before the mod list is built.
     */
    public static boolean hasChromaticIntegration() {
        return FMLLoader.getLoadingModList().getModFileById(ChromaticFocusedCompat.MOD_ID) != null;
    }

    /** True when ModItems registered an item of that name, so it exists in the game. */
    public static boolean exposesItem(String name) {
        return BuiltInRegistries.ITEM.containsKey(ResourceLocation.fromNamespaceAndPath("aquatic_redstone", name));
    }
}
