// Stand-in: Minecraft 1.21.1.
package net.minecraft.client;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel level;
    public final LevelRenderer levelRenderer = new LevelRenderer();
    /**
     * Empty, whereas Minecraft's starts with vanilla tints such as redstone wire's.
     */
    private final BlockColors blockColors = new BlockColors();
    private final ItemColors itemColors = new ItemColors();
    public static Minecraft getInstance() { return INSTANCE; }
    public BlockColors getBlockColors() { return blockColors; }
    public ItemColors getItemColors() { return itemColors; }
}
