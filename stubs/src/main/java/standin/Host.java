// Stand-in host: loads the mods in one process as NeoForge, the Minecraft client and Jade would, and prints
// what this mod registered. Tests load the mod through it too.
package standin;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import snownee.jade.api.*;

public final class Host {
    /** The main class of each mod that can be loaded, by id. */
    private static final Map<String, String> MOD_CLASSES = Map.of(
            "aquatic_redstone", "com.drarezo.waterproofredstone.WaterproofRedstone",
            "chromatic_redstone", "com.drarezo.chromaticfocused.ChromaticRedstone",
            "sticky_redstone", "com.drarezo.stickyredstone.StickyRedstone");
    /** The baked models, after the mods changed them. */
    public static final Map<ModelResourceLocation, BakedModel> MODELS = new HashMap<>();
    private static final List<Map.Entry<Class<?>, IServerDataProvider<BlockAccessor>>> SERVER_DATA = new ArrayList<>();
    private static final List<Map.Entry<Class<?>, IBlockComponentProvider>> COMPONENTS = new ArrayList<>();
    private static boolean loaded;

    public static void main(String[] args) {
        load();
        System.out.println("Loaded mods: " + ModList.get().ids());
        List<Registry<?>> registries = List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE);
        for (int i = 0; i < registries.size(); i++) {
            List<String> ids = registries.get(i).keySet().stream().map(Object::toString).filter(id -> id.startsWith("aquatic_redstone:")).toList();
            System.out.println(List.of("Blocks", "Items", "Block entity types").get(i) + " (" + ids.size() + "):\n  " + String.join("\n  ", ids));
        }
    }

    /**
     * Once: constructs each loaded mod on the client side, posts the start-up events, bakes the models (a block
     * is a cube tinted by face ordinal, a shipped additional model one quad) and loads the Jade plugin.
     */
    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        // log4j-api's simple logger prints the compat loggers' lines, as the game's logger would.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        // One bus serves every mod, where NeoForge gives each mod its own mod event bus.
        IEventBus bus = BusBuilder.builder().build();
        try {
            for (String id : ModList.get().ids()) {
                Class<?> type = MOD_CLASSES.containsKey(id) ? Class.forName(MOD_CLASSES.get(id)) : null;
                if (type != null && type.getAnnotation(Mod.class).value().equals(id)) {
                    // Always constructs with Dist.CLIENT, where NeoForge passes the side the game
                    // actually runs on.
                    type.getConstructor(IEventBus.class, Dist.class).newInstance(bus, Dist.CLIENT);
                }
            }
            List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE)
                    .forEach(registry -> bus.post(new RegisterEvent(registry)));
            Minecraft minecraft = Minecraft.getInstance();
            Set<ModelResourceLocation> additional = new HashSet<>();
            for (Event event : List.of(new RegisterPayloadHandlersEvent(), new FMLClientSetupEvent(),
                    new RegisterColorHandlersEvent.Block(minecraft.getBlockColors()),
                    new RegisterColorHandlersEvent.Item(minecraft.getItemColors(), minecraft.getBlockColors()),
                    new EntityRenderersEvent.RegisterRenderers(), new ModelEvent.RegisterAdditional(additional))) {
                bus.post(event);
            }
            List<BakedQuad> cube = Arrays.stream(Direction.values()).map(face -> new BakedQuad(face.ordinal(), face)).toList();
            // Every block gets the same six-quad cube instead of a model the game bakes from its
            // JSON files.
            BuiltInRegistries.BLOCK.keySet().forEach(id -> MODELS.put(new ModelResourceLocation(id, ""), (state, side, rand) -> cube));
            for (ModelResourceLocation model : additional) {
                String path = "/assets/" + model.id().getNamespace() + "/models/" + model.id().getPath() + ".json";
                // Only checks that the model file exists; its contents are never read.
                if (Host.class.getResource(path) == null) throw new IllegalStateException("Missing model " + path);
                List<BakedQuad> quad = List.of(new BakedQuad(-1, Direction.UP));
                MODELS.put(model, (state, side, rand) -> quad);
            }
            bus.post(new ModelEvent.ModifyBakingResult(MODELS));
            Class<?> plugin = Class.forName("com.drarezo.waterproofredstone.compat.jade.ChromaticJadePlugin");
            if (plugin.isAnnotationPresent(WailaPlugin.class)) {
                IWailaPlugin jade = (IWailaPlugin) plugin.getConstructor().newInstance();
                jade.register((provider, block) -> SERVER_DATA.add(Map.entry(block, provider)));
                jade.registerClient((provider, block) -> COMPONENTS.add(Map.entry(block, provider)));
            }
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Cannot load the mods", exception);
        }
    }

    /** What Jade shows for the block at pos: the server data first, then the client lines by priority. */
    public static List<String> jadeTooltip(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Server data is filled in directly in this process, where Jade gets it from the server
        // over the network.
        Accessor accessor = new Accessor(level, pos, state, level.getBlockEntity(pos), new CompoundTag());
        SERVER_DATA.stream().filter(entry -> entry.getKey().isInstance(state.getBlock()))
                .forEach(entry -> entry.getValue().appendServerData(accessor.getServerData(), accessor));
        List<Map.Entry<ResourceLocation, Component>> lines = new ArrayList<>();
        ITooltip tooltip = new ITooltip() {
            @Override
            public void add(Component component, ResourceLocation tag) { lines.add(new AbstractMap.SimpleEntry<>(tag, component)); }
            @Override
            public void remove(ResourceLocation tag) { lines.removeIf(line -> tag.equals(line.getKey())); }
        };
        COMPONENTS.stream().filter(entry -> entry.getKey().isInstance(state.getBlock()))
                .sorted(Comparator.comparingInt(entry -> entry.getValue().getDefaultPriority()))
                .forEach(entry -> entry.getValue().appendTooltip(tooltip, accessor, null));
        return lines.stream().map(line -> line.getValue().getString()).toList();
    }

    private record Accessor(Level getLevel, BlockPos getPosition, BlockState getBlockState, BlockEntity getBlockEntity,
                            CompoundTag getServerData) implements BlockAccessor {
        @Override
        public Block getBlock() { return getBlockState.getBlock(); }
    }

    private Host() { }
}
