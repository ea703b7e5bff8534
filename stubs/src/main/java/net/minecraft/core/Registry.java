// Stand-in: Minecraft 1.21.1.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();
    private final ResourceLocation defaultKey;
    public Registry(ResourceLocation defaultKey) { this.defaultKey = defaultKey; }
    /**
     * Accepts registration at any time; Minecraft's frozen built-in registries throw instead.
     */
    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        if (registry.byId.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration " + id);
        }
        registry.keys.put(value, id);
        return value;
    }
    public ResourceLocation getKey(T value) { return keys.getOrDefault(value, defaultKey); }
    public T get(ResourceLocation id) { return byId.get(id); }
    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    public Set<ResourceLocation> keySet() { return byId.keySet(); }
}
