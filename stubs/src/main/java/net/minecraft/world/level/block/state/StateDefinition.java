// Stand-in: Minecraft 1.21.1.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final O owner;
    private final List<Property<?>> properties;
    private StateDefinition(O owner, List<Property<?>> properties) {
        this.owner = owner;
        this.properties = properties;
    }
    @SuppressWarnings("unchecked")
    public S any() {
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        properties.forEach(property -> values.put(property, property.getPossibleValues().iterator().next()));
        return (S) new BlockState((Block) owner, values);
    }
    public static class Builder<O, S> {
        private final O owner;
        private final Set<Property<?>> properties = new LinkedHashSet<>();
        public Builder(O owner) { this.owner = owner; }
        /**
         * Duplicates are merged silently here, unlike the game, which throws on a repeated
         * property name.
         */
        public Builder<O, S> add(Property<?>... added) {
            properties.addAll(List.of(added));
            return this;
        }
        public StateDefinition<O, S> create() { return new StateDefinition<>(owner, new ArrayList<>(properties)); }
    }
}
