// Stand-in: NeoForge.
package net.neoforged.fml;

import java.util.*;

public final class ModList {
    private static ModList instance;
    private final Set<String> ids = new LinkedHashSet<>();
    private ModList() {
        ids.add("aquatic_redstone");
        ids.add("minecraft");
        ids.add("neoforge");
        // Ids are this fixed set plus the standin.mods property, not loaded mods.
        for (String id : System.getProperty("standin.mods", "").split(",")) { if (!id.isBlank()) { ids.add(id.trim()); } }
    }
    public static ModList get() {
        if (instance == null) { instance = new ModList(); }
        return instance;
    }
    public boolean isLoaded(String modId) { return ids.contains(modId); }
    public Set<String> ids() { return ids; }
}
