// Stand-in: NeoForge.
package net.neoforged.fml.loading;

import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.moddiscovery.ModFileInfo;

public class LoadingModList {
    public ModFileInfo getModFileById(String modId) { return ModList.get().isLoaded(modId) ? new ModFileInfo(modId) : null; }
}
