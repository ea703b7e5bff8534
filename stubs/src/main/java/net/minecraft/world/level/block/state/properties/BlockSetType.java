// Stand-in: Minecraft 1.21.1.
package net.minecraft.world.level.block.state.properties;

/**
 * Carries only a name; the game's record also holds sounds.
 */
public record BlockSetType(String name) { public static final BlockSetType STONE = new BlockSetType("stone"); }
