// Stand-in: Minecraft 1.21.1.
package net.minecraft.world.level;

/**
 * Declares none of the game's world-access methods.
 */
public interface LevelAccessor extends BlockGetter { }
