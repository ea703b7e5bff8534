/*
 * Declares each block of the aquatic_redstone namespace as a static holder and decides, family by
 * family, whether it is really registered. Each family helper builds block properties inside a
 * factory lambda and passes it with an enable flag to editionBlock, which either hands the factory
 * to the shared BLOCKS register or returns a holder for the same id. Sand and sealed torches
 * depend on EditionProfile.hasChromaticIntegration(), ceiling torches only on the red channel, and
 * sealed repeater, comparator, lever and button are always on. Static fields initialize top to
 * bottom, so a holder that points at another must come after it.
 */
package com.drarezo.waterproofredstone.registry;

import com.drarezo.waterproofredstone.EditionProfile;
import com.drarezo.waterproofredstone.block.ChromaticCeilingTorchBlock;
import com.drarezo.waterproofredstone.block.ChromaticDustBlock;
import com.drarezo.waterproofredstone.block.ChromaticLampBlock;
import com.drarezo.waterproofredstone.block.ChromaticSignalBlock;
import com.drarezo.waterproofredstone.block.ChromaticTargetBlock;
import com.drarezo.waterproofredstone.block.ChromaticTorchBlock;
import com.drarezo.waterproofredstone.block.ChromaticWallTorchBlock;
import com.drarezo.waterproofredstone.block.HydrophobicDustBlock;
import com.drarezo.waterproofredstone.block.SealedButtonBlock;
import com.drarezo.waterproofredstone.block.SealedComparatorBlock;
import com.drarezo.waterproofredstone.block.SealedLeverBlock;
import com.drarezo.waterproofredstone.block.SealedRepeaterBlock;
import com.drarezo.waterproofredstone.signal.ChannelMask;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RedstoneTorchBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds only static state; every field is built during class initialization, in declaration order.
 */
public final class ModBlocks {
    /**
     * Must stay the first field: every later field calls editionBlock, which calls
     * BLOCKS.register, and a register declared further down would still be null at that point.
     * Only holders created with enabled true end up in it.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("aquatic_redstone");

    /**
     * All six colour dusts pass false through dust(), so none is registered; the holders exist so
     * that lookups such as mountedDustFor can still name them by id.
     */
    public static final DeferredBlock<ChromaticDustBlock> LAZURITE_DUST = dust("lazurite_dust", ChannelMask.BLUE);
    public static final DeferredBlock<ChromaticDustBlock> LUMITE_DUST = dust("lumite_dust", ChannelMask.YELLOW);
    public static final DeferredBlock<ChromaticDustBlock> VIOLETTE_DUST = dust("violette_dust", ChannelMask.VIOLETTE);
    public static final DeferredBlock<ChromaticDustBlock> EMBERITE_DUST = dust("emberite_dust", ChannelMask.EMBERITE);
    public static final DeferredBlock<ChromaticDustBlock> VIRIDITE_DUST = dust("viridite_dust", ChannelMask.VIRIDITE);
    public static final DeferredBlock<ChromaticDustBlock> PRISMITE_DUST = dust("prismite_dust", ChannelMask.PRISMITE);
    /**
     * Red has no dust() entry; the red non-sealed slot in mountedDustFor points at this holder
     * instead, and it is likewise never registered.
     */
    public static final DeferredBlock<ChromaticDustBlock> VERTICAL_REDSTONE_WIRE = editionBlock(
            "vertical_redstone_wire",
            false,
            () -> new ChromaticDustBlock(ChannelMask.RED)
    );
    /**
     * sandDust registers REDSTONE_SAND in every edition and the other six only when chromatic
     * integration is on; the factory builds a HydrophobicDustBlock even though the holder is typed
     * as ChromaticDustBlock.
     */
    public static final DeferredBlock<ChromaticDustBlock> REDSTONE_SAND = sandDust("redstone_sand", ChannelMask.RED);
    public static final DeferredBlock<ChromaticDustBlock> LAZURITE_SAND = sandDust("lazurite_sand", ChannelMask.BLUE);
    public static final DeferredBlock<ChromaticDustBlock> LUMITE_SAND = sandDust("lumite_sand", ChannelMask.YELLOW);
    public static final DeferredBlock<ChromaticDustBlock> VIOLETTE_SAND = sandDust("violette_sand", ChannelMask.VIOLETTE);
    public static final DeferredBlock<ChromaticDustBlock> EMBERITE_SAND = sandDust("emberite_sand", ChannelMask.EMBERITE);
    public static final DeferredBlock<ChromaticDustBlock> VIRIDITE_SAND = sandDust("viridite_sand", ChannelMask.VIRIDITE);
    public static final DeferredBlock<ChromaticDustBlock> PRISMITE_SAND = sandDust("prismite_sand", ChannelMask.PRISMITE);
    /**
     * Not registered; if the flag is turned on, the lamp gets glass sound and a strength of 0.3.
     */
    public static final DeferredBlock<ChromaticLampBlock> CHROMATIC_LAMP = editionBlock(
            "chromatic_lamp",
            false,
            () -> new ChromaticLampBlock(BlockBehaviour.Properties.of().strength(0.3F).sound(SoundType.GLASS))
    );
    /**
     * Standing colour torches are all disabled through torch(), but they are still referenced as
     * loot sources by the wall torches, through torchFor, and by the upside-down torches below.
     */
    public static final DeferredBlock<ChromaticTorchBlock> LAZURITE_TORCH = torch("lazurite_torch", ChannelMask.BLUE);
    public static final DeferredBlock<ChromaticTorchBlock> LUMITE_TORCH = torch("lumite_torch", ChannelMask.YELLOW);
    public static final DeferredBlock<ChromaticTorchBlock> VIOLETTE_TORCH = torch("violette_torch", ChannelMask.VIOLETTE);
    public static final DeferredBlock<ChromaticTorchBlock> EMBERITE_TORCH = torch("emberite_torch", ChannelMask.EMBERITE);
    public static final DeferredBlock<ChromaticTorchBlock> VIRIDITE_TORCH = torch("viridite_torch", ChannelMask.VIRIDITE);
    public static final DeferredBlock<ChromaticTorchBlock> PRISMITE_TORCH = torch("prismite_torch", ChannelMask.PRISMITE);
    /**
     * wallTorch resolves its drop lazily through torchFor, so the standing holder is not read
     * while this field initializes.
     */
    public static final DeferredBlock<ChromaticWallTorchBlock> LAZURITE_WALL_TORCH =
            wallTorch("lazurite_wall_torch", ChannelMask.BLUE);
    public static final DeferredBlock<ChromaticWallTorchBlock> LUMITE_WALL_TORCH =
            wallTorch("lumite_wall_torch", ChannelMask.YELLOW);
    public static final DeferredBlock<ChromaticWallTorchBlock> VIOLETTE_WALL_TORCH =
            wallTorch("violette_wall_torch", ChannelMask.VIOLETTE);
    public static final DeferredBlock<ChromaticWallTorchBlock> EMBERITE_WALL_TORCH =
            wallTorch("emberite_wall_torch", ChannelMask.EMBERITE);
    public static final DeferredBlock<ChromaticWallTorchBlock> VIRIDITE_WALL_TORCH =
            wallTorch("viridite_wall_torch", ChannelMask.VIRIDITE);
    public static final DeferredBlock<ChromaticWallTorchBlock> PRISMITE_WALL_TORCH =
            wallTorch("prismite_wall_torch", ChannelMask.PRISMITE);

    /**
     * Sealed standing torches share the sand rule: red always, other colours only with chromatic
     * integration. They must be declared before the sealed wall and upside-down torches, which
     * capture these holders directly.
     */
    public static final DeferredBlock<ChromaticTorchBlock> SEALED_REDSTONE_TORCH =
            sealedTorch("sealed_redstone_torch", ChannelMask.RED);
    public static final DeferredBlock<ChromaticTorchBlock> SEALED_LAZURITE_TORCH =
            sealedTorch("sealed_lazurite_torch", ChannelMask.BLUE);
    public static final DeferredBlock<ChromaticTorchBlock> SEALED_LUMITE_TORCH =
            sealedTorch("sealed_lumite_torch", ChannelMask.YELLOW);
    public static final DeferredBlock<ChromaticTorchBlock> SEALED_VIOLETTE_TORCH =
            sealedTorch("sealed_violette_torch", ChannelMask.VIOLETTE);
    public static final DeferredBlock<ChromaticTorchBlock> SEALED_EMBERITE_TORCH =
            sealedTorch("sealed_emberite_torch", ChannelMask.EMBERITE);
    public static final DeferredBlock<ChromaticTorchBlock> SEALED_VIRIDITE_TORCH =
            sealedTorch("sealed_viridite_torch", ChannelMask.VIRIDITE);
    public static final DeferredBlock<ChromaticTorchBlock> SEALED_PRISMITE_TORCH =
            sealedTorch("sealed_prismite_torch", ChannelMask.PRISMITE);
    /**
     * The third argument is the standing torch whose loot this wall torch drops; it must already
     * be assigned here, or lootFrom would receive null.
     */
    public static final DeferredBlock<ChromaticWallTorchBlock> SEALED_REDSTONE_WALL_TORCH =
            sealedWallTorch("sealed_redstone_wall_torch", ChannelMask.RED, SEALED_REDSTONE_TORCH);
    public static final DeferredBlock<ChromaticWallTorchBlock> SEALED_LAZURITE_WALL_TORCH =
            sealedWallTorch("sealed_lazurite_wall_torch", ChannelMask.BLUE, SEALED_LAZURITE_TORCH);
    public static final DeferredBlock<ChromaticWallTorchBlock> SEALED_LUMITE_WALL_TORCH =
            sealedWallTorch("sealed_lumite_wall_torch", ChannelMask.YELLOW, SEALED_LUMITE_TORCH);
    public static final DeferredBlock<ChromaticWallTorchBlock> SEALED_VIOLETTE_WALL_TORCH =
            sealedWallTorch("sealed_violette_wall_torch", ChannelMask.VIOLETTE, SEALED_VIOLETTE_TORCH);
    public static final DeferredBlock<ChromaticWallTorchBlock> SEALED_EMBERITE_WALL_TORCH =
            sealedWallTorch("sealed_emberite_wall_torch", ChannelMask.EMBERITE, SEALED_EMBERITE_TORCH);
    public static final DeferredBlock<ChromaticWallTorchBlock> SEALED_VIRIDITE_WALL_TORCH =
            sealedWallTorch("sealed_viridite_wall_torch", ChannelMask.VIRIDITE, SEALED_VIRIDITE_TORCH);
    public static final DeferredBlock<ChromaticWallTorchBlock> SEALED_PRISMITE_WALL_TORCH =
            sealedWallTorch("sealed_prismite_wall_torch", ChannelMask.PRISMITE, SEALED_PRISMITE_TORCH);

    /**
     * The red upside-down torch drops the vanilla redstone torch; the lambda defers reading
     * Blocks.REDSTONE_TORCH until the loot supplier runs.
     */
    public static final DeferredBlock<ChromaticCeilingTorchBlock> UPSIDE_DOWN_REDSTONE_TORCH =
            ceilingTorch("upside_down_redstone_torch", ChannelMask.RED, false,
                    () -> net.minecraft.world.level.block.Blocks.REDSTONE_TORCH);
    /**
     * The false here is the sealed flag, not enablement; ceilingTorch registers only red-channel
     * torches, so this and the other colour variants stay unregistered.
     */
    public static final DeferredBlock<ChromaticCeilingTorchBlock> UPSIDE_DOWN_LAZURITE_TORCH =
            ceilingTorch("upside_down_lazurite_torch", ChannelMask.BLUE, false, LAZURITE_TORCH);
    public static final DeferredBlock<ChromaticCeilingTorchBlock> UPSIDE_DOWN_LUMITE_TORCH =
            ceilingTorch("upside_down_lumite_torch", ChannelMask.YELLOW, false, LUMITE_TORCH);
    public static final DeferredBlock<ChromaticCeilingTorchBlock> UPSIDE_DOWN_VIOLETTE_TORCH =
            ceilingTorch("upside_down_violette_torch", ChannelMask.VIOLETTE, false, VIOLETTE_TORCH);
    public static final DeferredBlock<ChromaticCeilingTorchBlock> UPSIDE_DOWN_EMBERITE_TORCH =
            ceilingTorch("upside_down_emberite_torch", ChannelMask.EMBERITE, false, EMBERITE_TORCH);
    public static final DeferredBlock<ChromaticCeilingTorchBlock> UPSIDE_DOWN_VIRIDITE_TORCH =
            ceilingTorch("upside_down_viridite_torch", ChannelMask.VIRIDITE, false, VIRIDITE_TORCH);
    public static final DeferredBlock<ChromaticCeilingTorchBlock> UPSIDE_DOWN_PRISMITE_TORCH =
            ceilingTorch("upside_down_prismite_torch", ChannelMask.PRISMITE, false, PRISMITE_TORCH);
    /**
     * Sealed upside-down torches pass true for sealed, which gives them glass sound and passes the
     * flag to the block; only the red one is registered, whatever the chromatic integration
     * setting.
     */
    public static final DeferredBlock<ChromaticCeilingTorchBlock> UPSIDE_DOWN_SEALED_REDSTONE_TORCH =
            ceilingTorch("upside_down_sealed_redstone_torch", ChannelMask.RED, true, SEALED_REDSTONE_TORCH);
    public static final DeferredBlock<ChromaticCeilingTorchBlock> UPSIDE_DOWN_SEALED_LAZURITE_TORCH =
            ceilingTorch("upside_down_sealed_lazurite_torch", ChannelMask.BLUE, true, SEALED_LAZURITE_TORCH);
    public static final DeferredBlock<ChromaticCeilingTorchBlock> UPSIDE_DOWN_SEALED_LUMITE_TORCH =
            ceilingTorch("upside_down_sealed_lumite_torch", ChannelMask.YELLOW, true, SEALED_LUMITE_TORCH);
    public static final DeferredBlock<ChromaticCeilingTorchBlock> UPSIDE_DOWN_SEALED_VIOLETTE_TORCH =
            ceilingTorch("upside_down_sealed_violette_torch", ChannelMask.VIOLETTE, true, SEALED_VIOLETTE_TORCH);
    public static final DeferredBlock<ChromaticCeilingTorchBlock> UPSIDE_DOWN_SEALED_EMBERITE_TORCH =
            ceilingTorch("upside_down_sealed_emberite_torch", ChannelMask.EMBERITE, true, SEALED_EMBERITE_TORCH);
    public static final DeferredBlock<ChromaticCeilingTorchBlock> UPSIDE_DOWN_SEALED_VIRIDITE_TORCH =
            ceilingTorch("upside_down_sealed_viridite_torch", ChannelMask.VIRIDITE, true, SEALED_VIRIDITE_TORCH);
    public static final DeferredBlock<ChromaticCeilingTorchBlock> UPSIDE_DOWN_SEALED_PRISMITE_TORCH =
            ceilingTorch("upside_down_sealed_prismite_torch", ChannelMask.PRISMITE, true, SEALED_PRISMITE_TORCH);
    /**
     * The sealed repeater, comparator, lever and button are registered in every edition and copy
     * all properties from their vanilla counterparts.
     */
    public static final DeferredBlock<SealedRepeaterBlock> SEALED_REPEATER = editionBlock(
            "sealed_repeater",
            true,
            () -> new SealedRepeaterBlock(BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.REPEATER))
    );
    public static final DeferredBlock<SealedComparatorBlock> SEALED_COMPARATOR = editionBlock(
            "sealed_comparator",
            true,
            () -> new SealedComparatorBlock(BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.COMPARATOR))
    );
    /**
     * The vertical repeater and comparator reuse the sealed classes through their two-flag
     * constructor and are not registered.
     */
    public static final DeferredBlock<SealedRepeaterBlock> VERTICAL_REPEATER = editionBlock(
            "vertical_repeater",
            false,
            () -> new SealedRepeaterBlock(false, true, BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.REPEATER))
    );
    public static final DeferredBlock<SealedComparatorBlock> VERTICAL_COMPARATOR = editionBlock(
            "vertical_comparator",
            false,
            () -> new SealedComparatorBlock(false, true, BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.COMPARATOR))
    );
    public static final DeferredBlock<SealedLeverBlock> SEALED_LEVER = editionBlock(
            "sealed_lever",
            true,
            () -> new SealedLeverBlock(BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.LEVER))
    );
    public static final DeferredBlock<SealedButtonBlock> SEALED_BUTTON = editionBlock(
            "sealed_button",
            true,
            () -> new SealedButtonBlock(BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.STONE_BUTTON))
    );
    /**
     * Every colour of target and of signal block passes false, so none of the twelve is
     * registered.
     */
    public static final DeferredBlock<ChromaticTargetBlock> LAZURITE_TARGET =
            target("lazurite_target", ChannelMask.BLUE);
    public static final DeferredBlock<ChromaticTargetBlock> LUMITE_TARGET =
            target("lumite_target", ChannelMask.YELLOW);
    public static final DeferredBlock<ChromaticTargetBlock> VIOLETTE_TARGET =
            target("violette_target", ChannelMask.VIOLETTE);
    public static final DeferredBlock<ChromaticTargetBlock> EMBERITE_TARGET =
            target("emberite_target", ChannelMask.EMBERITE);
    public static final DeferredBlock<ChromaticTargetBlock> VIRIDITE_TARGET =
            target("viridite_target", ChannelMask.VIRIDITE);
    public static final DeferredBlock<ChromaticTargetBlock> PRISMITE_TARGET =
            target("prismite_target", ChannelMask.PRISMITE);
    public static final DeferredBlock<ChromaticSignalBlock> LAZURITE_BLOCK =
            signalBlock("lazurite_block", ChannelMask.BLUE);
    public static final DeferredBlock<ChromaticSignalBlock> LUMITE_BLOCK =
            signalBlock("lumite_block", ChannelMask.YELLOW);
    public static final DeferredBlock<ChromaticSignalBlock> VIOLETTE_BLOCK =
            signalBlock("violette_block", ChannelMask.VIOLETTE);
    public static final DeferredBlock<ChromaticSignalBlock> EMBERITE_BLOCK =
            signalBlock("emberite_block", ChannelMask.EMBERITE);
    public static final DeferredBlock<ChromaticSignalBlock> VIRIDITE_BLOCK =
            signalBlock("viridite_block", ChannelMask.VIRIDITE);
    public static final DeferredBlock<ChromaticSignalBlock> PRISMITE_BLOCK =
            signalBlock("prismite_block", ChannelMask.PRISMITE);

    /**
     * Empty in every edition, matching the six dust() holders and the vertical wire, none of which
     * is registered.
     */
    public static final List<DeferredBlock<ChromaticDustBlock>> DUSTS = List.of();

    /**
     * Lists exactly the sand holders that sandDust registered: all seven when integration is on,
     * otherwise only REDSTONE_SAND. Both places use the same condition, and they must keep doing
     * so for the list to name only registered holders.
     */
    public static final List<DeferredBlock<ChromaticDustBlock>> SAND_DUSTS = EditionProfile.hasChromaticIntegration() ? List.of(
            REDSTONE_SAND,
            LAZURITE_SAND,
            LUMITE_SAND,
            VIOLETTE_SAND,
            EMBERITE_SAND,
            VIRIDITE_SAND,
            PRISMITE_SAND
    ) : List.of(REDSTONE_SAND);

    /**
     * Sealed picks the sand family and unsealed the plain dust family, with VERTICAL_REDSTONE_WIRE
     * in the red slot; for example (VIOLETTE, true) returns VIOLETTE_SAND.get(). Each get() runs
     * at call time, and both switches cover every ChannelMask constant with no default, so adding
     * a mask constant fails to compile until both handle it.
     */
    public static ChromaticDustBlock mountedDustFor(ChannelMask mask, boolean sealed) {
        if (sealed) {
            return switch (mask) {
                case RED -> REDSTONE_SAND.get();
                case BLUE -> LAZURITE_SAND.get();
                case YELLOW -> LUMITE_SAND.get();
                case VIOLETTE -> VIOLETTE_SAND.get();
                case EMBERITE -> EMBERITE_SAND.get();
                case VIRIDITE -> VIRIDITE_SAND.get();
                case PRISMITE -> PRISMITE_SAND.get();
            };
        }
        return switch (mask) {
            case RED -> VERTICAL_REDSTONE_WIRE.get();
            case BLUE -> LAZURITE_DUST.get();
            case YELLOW -> LUMITE_DUST.get();
            case VIOLETTE -> VIOLETTE_DUST.get();
            case EMBERITE -> EMBERITE_DUST.get();
            case VIRIDITE -> VIRIDITE_DUST.get();
            case PRISMITE -> PRISMITE_DUST.get();
        };
    }

    /**
     * Declared after all ceiling torch fields so that ceilingTorches() sees them assigned; it
     * holds only the two red variants, the ones ceilingTorch registers.
     */
    public static final List<DeferredBlock<ChromaticCeilingTorchBlock>> CEILING_TORCHES = ceilingTorches();

    /**
     * Plain dusts are always disabled; the mask is captured by the lambda and used only if the
     * factory ever runs.
     */
    private static DeferredBlock<ChromaticDustBlock> dust(String name, ChannelMask mask) {
        return editionBlock(name, false, () -> new ChromaticDustBlock(mask));
    }

    private static DeferredBlock<ChromaticDustBlock> sandDust(String name, ChannelMask mask) {
        // RED is enabled in every edition; the other masks depend on EditionProfile when ModBlocks
        // initializes, so the choice is fixed from then on.
        var enabled = mask == ChannelMask.RED || EditionProfile.hasChromaticIntegration();
        return editionBlock(
                name,
                enabled,
                () -> new HydrophobicDustBlock(mask)
        );
    }

    /**
     * No collision, instant break, wood sound, destroyed when pushed by a piston. Light is 7 while
     * LIT is true and 0 otherwise, so the block's state must carry RedstoneTorchBlock.LIT for
     * getValue to succeed.
     */
    private static DeferredBlock<ChromaticTorchBlock> torch(String name, ChannelMask mask) {
        return editionBlock(
                name,
                false,
                () -> new ChromaticTorchBlock(mask, BlockBehaviour.Properties.of()
                        .noCollission()
                        .instabreak()
                        .lightLevel(state -> state.getValue(RedstoneTorchBlock.LIT) ? 7 : 0)
                        .sound(SoundType.WOOD)
                        .pushReaction(net.minecraft.world.level.material.PushReaction.DESTROY))
        );
    }

    /**
     * Same properties as torch(), plus a drop taken from the standing torch of the same mask,
     * resolved only when the loot supplier runs.
     */
    private static DeferredBlock<ChromaticWallTorchBlock> wallTorch(String name, ChannelMask mask) {
        return editionBlock(
                name,
                false,
                () -> new ChromaticWallTorchBlock(mask, BlockBehaviour.Properties.of()
                        .noCollission()
                        .instabreak()
                        .lightLevel(state -> state.getValue(RedstoneTorchBlock.LIT) ? 7 : 0)
                        .sound(SoundType.WOOD)
                        .pushReaction(net.minecraft.world.level.material.PushReaction.DESTROY)
                        .lootFrom(() -> torchFor(mask).get()))
        );
    }

    /**
     * Differs from torch() in the sealed flag passed to the block, glass sound, and the enable
     * rule it shares with sandDust.
     */
    private static DeferredBlock<ChromaticTorchBlock> sealedTorch(String name, ChannelMask mask) {
        var enabled = mask == ChannelMask.RED || EditionProfile.hasChromaticIntegration();
        return editionBlock(
                name,
                enabled,
                () -> new ChromaticTorchBlock(mask, true, BlockBehaviour.Properties.of()
                        .noCollission()
                        .instabreak()
                        .lightLevel(state -> state.getValue(RedstoneTorchBlock.LIT) ? 7 : 0)
                        .sound(SoundType.GLASS)
                        .pushReaction(net.minecraft.world.level.material.PushReaction.DESTROY))
        );
    }

    /**
     * The standing holder is passed in instead of looked up, because torchFor only returns the
     * unsealed colour torches.
     */
    private static DeferredBlock<ChromaticWallTorchBlock> sealedWallTorch(
            String name,
            ChannelMask mask,
            DeferredBlock<ChromaticTorchBlock> standing
    ) {
        var enabled = mask == ChannelMask.RED || EditionProfile.hasChromaticIntegration();
        return editionBlock(
                name,
                enabled,
                () -> new ChromaticWallTorchBlock(mask, true, BlockBehaviour.Properties.of()
                        .noCollission()
                        .instabreak()
                        .lightLevel(state -> state.getValue(RedstoneTorchBlock.LIT) ? 7 : 0)
                        .sound(SoundType.GLASS)
                        .pushReaction(net.minecraft.world.level.material.PushReaction.DESTROY)
                        .lootFrom(standing))
        );
    }

    /**
     * Checks the masks by equality, in order. Any mask not matched, RED included, falls through to
     * PRISMITE_TORCH. The wallTorch calls above use only the six colour masks, so the fallback is
     * reached only for PRISMITE itself.
     */
    private static DeferredBlock<ChromaticTorchBlock> torchFor(ChannelMask mask) {
        if (mask == ChannelMask.BLUE) {
            return LAZURITE_TORCH;
        }
        if (mask == ChannelMask.YELLOW) {
            return LUMITE_TORCH;
        }
        if (mask == ChannelMask.VIOLETTE) {
            return VIOLETTE_TORCH;
        }
        if (mask == ChannelMask.EMBERITE) {
            return EMBERITE_TORCH;
        }
        if (mask == ChannelMask.VIRIDITE) {
            return VIRIDITE_TORCH;
        }
        return PRISMITE_TORCH;
    }

    /**
     * standing accepts any Block supplier, which lets the red upside-down torch drop the vanilla
     * torch while the others pass a DeferredBlock.
     */
    private static DeferredBlock<ChromaticCeilingTorchBlock> ceilingTorch(
            String name,
            ChannelMask mask,
            boolean sealed,
            java.util.function.Supplier<? extends Block> standing
    ) {
        // Enablement ignores both the sealed flag and chromatic integration: for example, a sealed
        // BLUE ceiling torch stays disabled even when the sealed blue standing torch is
        // registered.
        var enabled = mask == ChannelMask.RED;
        return editionBlock(
                name,
                enabled,
                () -> new ChromaticCeilingTorchBlock(mask, sealed, BlockBehaviour.Properties.of()
                        .noCollission()
                        .instabreak()
                        .lightLevel(state -> state.getValue(RedstoneTorchBlock.LIT) ? 7 : 0)
                        .sound(sealed ? SoundType.GLASS : SoundType.WOOD)
                        .pushReaction(net.minecraft.world.level.material.PushReaction.DESTROY)
                        .lootFrom(standing))
        );
    }

    /**
     * Returns the upside-down block to place for a held stack. The vanilla redstone torch gives
     * UPSIDE_DOWN_REDSTONE_TORCH and the mod's sealed redstone torch item gives the sealed one.
     * Every other stack, an empty one included, gives null, which callers have to check.
     */
    public static Block ceilingTorchFor(net.minecraft.world.item.ItemStack stack) {
        if (stack.is(net.minecraft.world.item.Items.REDSTONE_TORCH)) {
            return UPSIDE_DOWN_REDSTONE_TORCH.get();
        }
        // The ModItems holder is read at call time, so this branch needs the item registry to be
        // populated already.
        if (stack.is(ModItems.SEALED_REDSTONE_TORCH.get())) {
            return UPSIDE_DOWN_SEALED_REDSTONE_TORCH.get();
        }
        return null;
    }

    /**
     * Targets copy every property of the vanilla target block.
     */
    private static DeferredBlock<ChromaticTargetBlock> target(String name, ChannelMask mask) {
        return editionBlock(
                name,
                false,
                () -> new ChromaticTargetBlock(mask, BlockBehaviour.Properties.ofFullCopy(
                        net.minecraft.world.level.block.Blocks.TARGET
                ))
        );
    }

    /**
     * Signal blocks copy every property of the vanilla redstone block.
     */
    private static DeferredBlock<ChromaticSignalBlock> signalBlock(String name, ChannelMask mask) {
        return editionBlock(
                name,
                false,
                () -> new ChromaticSignalBlock(mask, BlockBehaviour.Properties.ofFullCopy(
                        net.minecraft.world.level.block.Blocks.REDSTONE_BLOCK
                ))
        );
    }

    /**
     * Only the two red variants, matching ceilingTorch's red-only enable rule.
     */
    private static List<DeferredBlock<ChromaticCeilingTorchBlock>> ceilingTorches() {
        return List.of(UPSIDE_DOWN_REDSTONE_TORCH, UPSIDE_DOWN_SEALED_REDSTONE_TORCH);
    }

    // Disabled blocks get an unregistered holder so references to them still compile and resolve by id.
    private static <T extends Block> DeferredBlock<T> editionBlock(
            String name,
            boolean enabled,
            java.util.function.Supplier<T> factory
    ) {
        // BLOCKS keeps the factory and calls it later during registration, so block construction
        // is deferred until then.
        if (enabled) {
            return BLOCKS.register(name, factory);
        }
        // The factory is dropped here and never called, so a disabled block is never constructed;
        // the id uses the same namespace as BLOCKS.
        return DeferredBlock.createBlock(ResourceLocation.fromNamespaceAndPath("aquatic_redstone", name));
    }

    /**
     * Private and empty, so the class is never instantiated.
     */
    private ModBlocks() {
    }
}
