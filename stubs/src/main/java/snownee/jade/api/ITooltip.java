// Stand-in: Jade.
package snownee.jade.api;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public interface ITooltip {
    default void add(Component component) { add(component, null); }
    void add(Component component, ResourceLocation tag);
    void remove(ResourceLocation tag);
}
