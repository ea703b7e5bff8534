// Stand-in: Minecraft 1.21.1.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();
    public boolean contains(String key) { return values.containsKey(key); }
    public void putInt(String key, int value) { values.put(key, value); }
    public int getInt(String key) { return values.get(key) instanceof Integer value ? value : 0; }
    /**
     * Copies arrays on put and get; Minecraft shares them.
     */
    public void putIntArray(String key, int[] value) { values.put(key, value.clone()); }
    public int[] getIntArray(String key) { return values.get(key) instanceof int[] value ? value.clone() : new int[0]; }
}
