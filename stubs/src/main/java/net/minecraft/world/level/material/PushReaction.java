// Stand-in: Minecraft 1.21.1.
package net.minecraft.world.level.material;

/**
 * Lacks IGNORE and PUSH_ONLY, which the game also has.
 */
public enum PushReaction { NORMAL, DESTROY, BLOCK }
