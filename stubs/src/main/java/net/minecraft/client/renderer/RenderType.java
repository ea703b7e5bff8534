// Stand-in: Minecraft 1.21.1.
package net.minecraft.client.renderer;

/**
 * Just a name, with no vertex format or draw state.
 */
public record RenderType(String name) {
    private static final RenderType SOLID = new RenderType("solid");
    private static final RenderType CUTOUT = new RenderType("cutout");
    private static final RenderType LINES = new RenderType("lines");
    public static RenderType solid() { return SOLID; }
    public static RenderType cutout() { return CUTOUT; }
    public static RenderType lines() { return LINES; }
}
