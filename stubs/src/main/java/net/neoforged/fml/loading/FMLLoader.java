// Stand-in: NeoForge.
package net.neoforged.fml.loading;

public final class FMLLoader {
    private static final LoadingModList LOADING_MOD_LIST = new LoadingModList();
    public static LoadingModList getLoadingModList() { return LOADING_MOD_LIST; }
    private FMLLoader() { }
}
