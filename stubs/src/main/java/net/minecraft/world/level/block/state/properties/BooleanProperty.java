// Stand-in: Minecraft 1.21.1.
package net.minecraft.world.level.block.state.properties;

import java.util.*;

public class BooleanProperty extends Property<Boolean> {
    protected BooleanProperty(String name) { super(name, Boolean.class); }
    public static BooleanProperty create(String name) { return new BooleanProperty(name); }
    @Override
    public Collection<Boolean> getPossibleValues() { return List.of(true, false); }
    @Override
    public String getName(Boolean value) { return value.toString(); }
    @Override
    public Optional<Boolean> getValue(String name) {
        return "true".equals(name) || "false".equals(name) ? Optional.of(Boolean.parseBoolean(name)) : Optional.empty();
    }
}
