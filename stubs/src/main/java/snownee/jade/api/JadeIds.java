// Stand-in: Jade.
package snownee.jade.api;

import net.minecraft.resources.ResourceLocation;

public final class JadeIds {
    public static final ResourceLocation MC_REDSTONE = ResourceLocation.withDefaultNamespace("redstone");
    private JadeIds() { }
}
