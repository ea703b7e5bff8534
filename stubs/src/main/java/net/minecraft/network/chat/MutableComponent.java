// Stand-in: Minecraft 1.21.1.
package net.minecraft.network.chat;

import java.util.*;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Integer color;
    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }
    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }
    public MutableComponent withColor(int color) {
        this.color = color;
        return this;
    }
    @Override
    public String getString() {
        // A translatable part gives its key and raw arguments here, not Minecraft's translated
        // text.
        StringBuilder builder = new StringBuilder(text != null ? text : key + (args.length == 0 ? "" : java.util.Arrays.toString(args)));
        siblings.forEach(sibling -> builder.append(sibling.getString()));
        return builder.toString();
    }
}
