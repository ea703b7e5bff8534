// Stand-in: NeoForge.
package net.neoforged.fml.loading.moddiscovery;

public record ModFileInfo(String modId) { }
