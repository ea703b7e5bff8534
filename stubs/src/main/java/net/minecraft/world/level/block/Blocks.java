// Stand-in: Minecraft 1.21.1.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.material.*;

public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().replaceable()));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.of().replaceable()));
    public static final Block REDSTONE_TORCH = register("redstone_torch", new RedstoneTorchBlock(Properties.of()));
    public static final Block REPEATER = register("repeater", new RepeaterBlock(Properties.of()));
    public static final Block COMPARATOR = register("comparator", new ComparatorBlock(Properties.of()));
    public static final Block LEVER = register("lever", new LeverBlock(Properties.of()));
    public static final Block STONE_BUTTON = register("stone_button", new ButtonBlock(BlockSetType.STONE, 20, Properties.of()));
    public static final Block TARGET = register("target", new Block(Properties.of()));
    /**
     * A plain Block gives no signal in this stub, unlike the game's redstone block, which powers
     * every side at 15.
     */
    public static final Block REDSTONE_BLOCK = register("redstone_block", new Block(Properties.of()));
    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
    }
    private Blocks() { }
}
