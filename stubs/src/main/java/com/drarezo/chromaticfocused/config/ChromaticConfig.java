// Stand-in for chromatic_redstone's config: the component filter switch.
package com.drarezo.chromaticfocused.config;

public final class ChromaticConfig {
    private static boolean componentFilters = true;
    public static boolean componentFiltersEnabled() { return componentFilters; }
    public static void setComponentFiltersEnabled(boolean enabled) { componentFilters = enabled; }
}
