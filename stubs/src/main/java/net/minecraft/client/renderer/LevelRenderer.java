// Stand-in: Minecraft 1.21.1.
package net.minecraft.client.renderer;

import java.util.*;

public class LevelRenderer {
    public final List<List<Integer>> dirtyBoxes = new ArrayList<>();
    /**
     * Only records the box here; Minecraft marks its sections for rebuilding.
     */
    public void setBlocksDirty(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        dirtyBoxes.add(List.of(minX, minY, minZ, maxX, maxY, maxZ));
    }
}
