/*
 * Exercises the mod through the same entry points as play in one overworld: item placement,
 * neighbour updates, packets and event-bus posts. Host.load runs once for the class. Each test
 * instance gets a fresh ServerLevel and client level. Helpers place blocks by item, read dust
 * power and block tints, and post right-clicks. The tests cover which ids this edition registers,
 * channel masks, signal fading along sand, placing dust by click, waterlogging of sealed parts,
 * filter and flow sync to the client caches, the dust model, render layers and the mounted trace,
 * and fallbacks when companion mods are absent.
 */
package com.drarezo.waterproofredstone;

import static org.junit.jupiter.api.Assertions.*;

import com.drarezo.waterproofredstone.block.*;
import com.drarezo.waterproofredstone.block.ChromaticDustBlock.Supports;
import com.drarezo.waterproofredstone.block.entity.*;
import com.drarezo.waterproofredstone.client.*;
import com.drarezo.waterproofredstone.compat.*;
import com.drarezo.waterproofredstone.filter.*;
import com.drarezo.waterproofredstone.network.*;
import com.drarezo.waterproofredstone.registry.*;
import com.drarezo.waterproofredstone.signal.*;
import com.drarezo.waterproofredstone.world.DustInteractionHandler;
import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.client.resources.model.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.*;
import standin.Host;

class AloneTest {
    private static final ResourceLocation OVERWORLD = Level.OVERWORLD.location();
    private static final BlockPos AT = new BlockPos(0, 64, 0);
    /**
     * JUnit builds one instance per test method by default, so each test starts with an empty
     * level.
     */
    private final ServerLevel level = new ServerLevel(Level.OVERWORLD);
    private final Minecraft minecraft = Minecraft.getInstance();
    /**
     * Each entry is a redrawn box as min x, y, z then max x, y, z; tests read the last one to see
     * what a change redrew.
     */
    private final List<List<Integer>> dirty = minecraft.levelRenderer.dirtyBoxes;

    @BeforeAll
    static void load() {
        Host.load();
    }

    {
        // Runs for each instance because one test sets minecraft.level to null.
        minecraft.level = new ClientLevel(Level.OVERWORLD);
    }

    private static BlockPos east(int blocks) {
        return new BlockPos(blocks, 64, 0);
    }

    private static BlockState sand() {
        return ModBlocks.REDSTONE_SAND.get().defaultBlockState();
    }

    private static BlockState torch() {
        return ModBlocks.SEALED_REDSTONE_TORCH.get().defaultBlockState();
    }

    private ChromaticDustBlockEntity dust(BlockPos pos) {
        return (ChromaticDustBlockEntity) level.getBlockEntity(pos);
    }

    /**
     * Asks the block colours with the server level as the colour getter; the tint index picks
     * which model part is coloured.
     */
    private int tint(BlockState state, BlockPos pos, int tintIndex) {
        return minecraft.getBlockColors().getColor(state, level, pos, tintIndex);
    }

    /**
     * Places through BlockItem.place with no player, as a click on face of clicked, and returns
     * the state that landed in the neighbouring space.
     */
    private BlockState place(Item item, BlockPos clicked, Direction face) {
        ((BlockItem) item).place(new BlockPlaceContext(level, null, InteractionHand.MAIN_HAND, new ItemStack(item),
                new BlockHitResult(Vec3.ZERO, face, clicked, false)));
        // Returns whatever is there even if placement failed, so callers assert on the block
        // itself.
        return level.getBlockState(clicked.relative(face));
    }

    @Test
    void registersTheAloneEdition() {
        // Collects one list per registry, in order block, item, block entity type, each with only
        // this mod's paths.
        List<List<String>> ids = new ArrayList<>();
        for (Registry<?> registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE)) {
            ids.add(registry.keySet().stream().filter(id -> id.getNamespace().equals("aquatic_redstone")).map(ResourceLocation::getPath).toList());
        }
        List<String> blocks = List.of("redstone_sand", "sealed_redstone_torch", "sealed_redstone_wall_torch", "upside_down_redstone_torch",
                "upside_down_sealed_redstone_torch", "sealed_repeater", "sealed_comparator", "sealed_lever", "sealed_button");
        // Items are the blocks minus the wall and upside-down variants, and List.equals also
        // checks registration order.
        assertEquals(List.of(blocks, blocks.stream().filter(id -> !id.contains("wall") && !id.contains("upside")).toList(),
                List.of("chromatic_dust", "mounted_repeater", "mounted_comparator")), ids);
        // Clicking an EAST face with the standing torch item yields the wall torch, through
        // StandingAndWallBlockItem.
        assertSame(ModBlocks.SEALED_REDSTONE_WALL_TORCH.get(), place(ModItems.SEALED_REDSTONE_TORCH.get(), AT, Direction.EAST).getBlock());
        assertSame(ModBlocks.UPSIDE_DOWN_REDSTONE_TORCH.get(), ModBlocks.ceilingTorchFor(new ItemStack(Items.REDSTONE_TORCH)));
    }

    @Test
    void torchLightAndWallTorchLoot() {
        // Light is 7 while lit and 0 when LIT is false.
        assertEquals(7, torch().getLightEmission());
        assertEquals(0, torch().setValue(RedstoneTorchBlock.LIT, false).getLightEmission());
        // Breaking the wall torch drops the standing torch's loot.
        assertSame(torch().getBlock(), ModBlocks.SEALED_REDSTONE_WALL_TORCH.get().properties().lootFrom.get());
    }

    @Test
    void exposesRegisteredItemsOnly() {
        assertTrue(EditionProfile.exposesItem("redstone_sand"));
        // lazurite_sand has only an unregistered holder in ModItems, so it is not exposed.
        assertFalse(EditionProfile.exposesItem("lazurite_sand"));
    }

    @Test
    void channelMaskRules() {
        // byBits(bits()) returns the same constant for all seven masks.
        for (ChannelMask mask : ChannelMask.values()) {
            assertSame(mask, ChannelMask.byBits(mask.bits()));
        }
        // 0 is the empty set and 8 has no bit among the three channels, so both throw.
        assertThrows(IllegalArgumentException.class, () -> ChannelMask.byBits(0));
        assertThrows(IllegalArgumentException.class, () -> ChannelMask.byBits(8));
        assertArrayEquals(new SignalChannel[] {SignalChannel.RED, SignalChannel.BLUE}, ChannelMask.VIOLETTE.channels());
        assertTrue(ChannelMask.EMBERITE.contains(SignalChannel.YELLOW));
        assertFalse(ChannelMask.EMBERITE.contains(SignalChannel.BLUE));
        assertEquals(ChannelMask.RED.baseColor(), ChannelMask.RED.wireColorForPower(0));
        assertEquals(ChannelMask.RED.poweredColor(), ChannelMask.RED.wireColorForPower(15));
    }

    @Test
    void sandLineFadesFromTorchOrLeverAndFallsToZero() {
        // Runs the same line once from the sealed torch and once from a powered vanilla lever at
        // AT.
        for (BlockState source : List.of(torch(), Blocks.LEVER.defaultBlockState().setValue(LeverBlock.POWERED, true))) {
            level.setBlockAndUpdate(AT, source);
            for (int x = 1; x <= 3; x++) {
                level.setBlockAndUpdate(east(x), sand());
            }
            for (int x = 1; x <= 3; x++) {
                // Power drops one per block, 15, 14 and 13 at x = 1, 2, 3. The tint index is the
                // support face's ordinal, and DOWN is 0.
                assertEquals(16 - x, dust(east(x)).power(SignalChannel.RED));
                assertEquals(ChannelMask.RED.wireColorForPower(16 - x), tint(sand(), east(x), Direction.DOWN.ordinal()));
            }
            // Removing the source must bring every block of the line down to 0, with no leftover
            // power.
            level.removeBlock(AT, false);
            assertEquals(List.of(0, 0, 0), List.of(dust(east(1)).power(SignalChannel.RED), dust(east(2)).power(SignalChannel.RED),
                    dust(east(3)).power(SignalChannel.RED)));
        }
    }

    /**
     * Returns true only when a handler cancelled the event, which DustInteractionHandler does when
     * it acts.
     */
    private boolean click(Player player, BlockPos pos, Direction face) {
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos,
                new BlockHitResult(Vec3.ZERO, face, pos, false))).isCanceled();
    }

    @Test
    void rightClickPlacesSandOnAFaceAndAddsFaces() {
        Player player = new Player(level);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.REDSTONE_SAND.get(), 5));
        // The click lands on AT's EAST face, so sand appears at east(1), supported on WEST.
        assertTrue(click(player, AT, Direction.EAST));
        assertEquals(Supports.of(Direction.WEST), level.getBlockState(east(1)).getValue(ChromaticDustBlock.SUPPORTS));
        // Clicking the block below east(1) on its UP face adds DOWN to the same dust and makes no
        // second block.
        click(player, east(1).below(), Direction.UP);
        assertEquals(Supports.of(Direction.WEST).with(Direction.DOWN), level.getBlockState(east(1)).getValue(ChromaticDustBlock.SUPPORTS));
        assertEquals(3, player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
        // An empty hand and a redstone torch both give no mask, so the click is not cancelled and
        // nothing appears above east(3).
        for (ItemStack stack : List.of(ItemStack.EMPTY, new ItemStack(Items.REDSTONE_TORCH))) {
            player.setItemInHand(InteractionHand.MAIN_HAND, stack);
            assertNull(DustInteractionHandler.heldMask(stack));
            assertFalse(click(player, east(3), Direction.UP));
            assertTrue(level.getBlockState(east(3).above()).isAir());
        }
    }

    @Test
    void jadeShowsDustPowerAndDiodeChannels() {
        level.setBlockAndUpdate(AT, torch());
        level.setBlockAndUpdate(east(1), sand());
        // Sand beside a lit sealed torch reports power 15 in the tooltip.
        assertEquals(List.of("jade.aquatic_redstone.power[15]"), Host.jadeTooltip(level, east(1)));
        // A powered vanilla repeater with no filter reports only RED at 15.
        level.setBlockAndUpdate(east(5), Blocks.REPEATER.defaultBlockState().setValue(RepeaterBlock.POWERED, true));
        assertEquals(List.of("tooltip.jade.delay[1]", "jade.aquatic_redstone.channel_power_prefixR: 15, Y: 0, B: 0)"),
                Host.jadeTooltip(level, east(5)));
    }

    @Test
    void sealedPartsHoldWaterPlacedIntoIt() {
        // The torch appears twice because part 1 is clicked on EAST to give the wall torch; every
        // other part is clicked on UP.
        List<Item> parts = List.of(ModItems.SEALED_REDSTONE_TORCH.get(), ModItems.SEALED_REDSTONE_TORCH.get(),
                ModItems.SEALED_REPEATER.get(), ModItems.SEALED_COMPARATOR.get(), ModItems.SEALED_LEVER.get(), ModItems.SEALED_BUTTON.get());
        for (boolean water : new boolean[] {true, false}) {
            for (int part = 0; part < parts.size(); part++) {
                // Water runs use x 0 to 5 and dry runs x 10 to 15, so the two runs never share a
                // space.
                BlockPos clicked = east(part + (water ? 0 : 10));
                Direction face = part == 1 ? Direction.EAST : Direction.UP;
                if (water) {
                    // The water goes into the target space first, so the placed part must keep it
                    // as WATERLOGGED.
                    level.setBlockAndUpdate(clicked.relative(face), Blocks.WATER.defaultBlockState());
                }
                BlockState state = place(parts.get(part), clicked, face);
                assertEquals(water, state.getValue(BlockStateProperties.WATERLOGGED));
                assertEquals(water, state.getFluidState().is(Fluids.WATER));
            }
        }
    }

    @Test
    void filterPacketTintsTheSealedRepeaterEndsByTheCacheRules() {
        level.setBlockAndUpdate(AT, ModBlocks.SEALED_REPEATER.get().defaultBlockState());
        // Placing the repeater redraws the 3×3×3 box around AT, from -1,63,-1 to 1,65,1.
        assertEquals(List.of(-1, 63, -1, 1, 65, 1), dirty.get(dirty.size() - 1));
        BlockState off = level.getBlockState(AT);
        BlockState on = off.setValue(RepeaterBlock.POWERED, true);
        assertEquals(List.of(0x4F4444, 0xA68F8F), List.of(tint(off, AT, 11), tint(on, AT, 11)));
        // Once its output end carries BLUE, tint index 11 follows BLUE's base and powered colours,
        // while index 0 stays 0xFFFFFF.
        PacketDistributor.sendToAllPlayers(new FilterSyncPacket(OVERWORLD, AT, 0, ChannelMask.BLUE.bits(), 0, 0));
        assertEquals(List.of(ChannelMask.BLUE.baseColor(), ChannelMask.BLUE.poweredColor(), 0xFFFFFF),
                List.of(tint(off, AT, 11), tint(on, AT, 11), tint(off, AT, 0)));
        int boxes = dirty.size();
        // A Nether packet redraws nothing in the overworld client, yet its mask is stored under
        // the Nether key.
        PacketDistributor.sendToAllPlayers(new FilterSyncPacket(Level.NETHER.location(), AT, 0, 2, 0, 0));
        assertEquals(boxes, dirty.size());
        assertEquals(2, SyncedFilterCache.mask(Level.NETHER.location(), AT, FilterEndpoint.OUTPUT));
        // Masks 1, 2, 4, 3 go to input, output, left, right; indices 9 to 14 read 0, 1, 2, 4, 3,
        // 0, so only 10 to 13 map to the four endpoints.
        SyncedFilterCache.accept(new FilterSyncPacket(OVERWORLD, AT, 1, 2, 4, 3));
        List<Integer> masks = new ArrayList<>();
        for (int tintIndex = 9; tintIndex <= 14; tintIndex++) {
            masks.add(ClientFilterCache.mask(AT, tintIndex));
        }
        assertEquals(List.of(0, 1, 2, 4, 3, 0), masks);
        BlockState subtract = ModBlocks.SEALED_COMPARATOR.get().defaultBlockState().setValue(ComparatorBlock.MODE, ComparatorMode.SUBTRACT);
        // In SUBTRACT mode, index 11 shows YELLOW's powered colour (mask 2) and index 10 shows
        // RED's base colour (mask 1).
        assertEquals(List.of(ChannelMask.YELLOW.poweredColor(), ChannelMask.RED.baseColor()), List.of(tint(subtract, AT, 11), tint(subtract, AT, 10)));
        // An all-zero packet removes the entry, so the unfiltered tint comes back.
        SyncedFilterCache.accept(new FilterSyncPacket(OVERWORLD, AT, 0, 0, 0, 0));
        assertEquals(0x4F4444, tint(off, AT, 11));
        minecraft.level = null;
        // With no client level, the lookup gives 0.
        assertEquals(0, ClientFilterCache.mask(AT, 11));
    }

    private static int flow(BlockPos pos) {
        return HydrophobicFlowCache.get(OVERWORLD, pos);
    }

    @Test
    void waterFlowReachesTheClientAndClears() {
        level.setBlockAndUpdate(AT, sand());
        level.setBlockAndUpdate(AT.above(), Blocks.WATER.defaultBlockState());
        // Water directly above gives flow 8; removing it gives 0; water to the north gives 7.
        assertEquals(8, flow(AT));
        assertEquals(List.of(-1, 63, -1, 1, 65, 1), dirty.get(dirty.size() - 1));
        level.removeBlock(AT.above(), false);
        assertEquals(0, flow(AT));
        level.setBlockAndUpdate(AT.relative(Direction.NORTH), Blocks.WATER.defaultBlockState());
        assertEquals(7, flow(AT));
        HydrophobicFlowCache.put(OVERWORLD, east(100), 3);
        HydrophobicFlowCache.put(Level.NETHER.location(), AT, 5);
        // Unloading AT's chunk (0, 0) clears only AT; east(100) is in chunk 100 >> 4 = 6, and the
        // Nether entry is in another dimension.
        NeoForge.EVENT_BUS.post(new ChunkEvent.Unload(new ChunkAccess(new ChunkPos(AT)), level));
        assertEquals(List.of(0, 3, 5), List.of(flow(AT), flow(east(100)),
                HydrophobicFlowCache.get(Level.NETHER.location(), AT)));
        // Server stop clears the overworld entry that the chunk unload kept.
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent());
        assertEquals(0, flow(east(100)));
        // Action 4 is outside 0 to 3, so the client rejects it.
        assertThrows(IllegalArgumentException.class, () -> ClientHydrophobicFlow.accept(new HydrophobicFlowSyncPacket(4, OVERWORLD, AT, 0, 0)));
    }

    @Test
    void dustModelShowsItsFacesAndTheFlowOverlay() {
        BakedModel model = Host.MODELS.get(new ModelResourceLocation(ModBlocks.REDSTONE_SAND.getId(), ""));
        BlockState state = sand().setValue(ChromaticDustBlock.SUPPORTS, Supports.of(Direction.DOWN).with(Direction.NORTH));
        List<List<Integer>> tints = new ArrayList<>();
        // Uses flow 0, then 8, for the same dust supported on DOWN and NORTH.
        for (int flow : new int[] {0, 8}) {
            HydrophobicFlowCache.put(OVERWORLD, AT, flow);
            ModelData data = model.getModelData(null, AT, state, ModelData.EMPTY);
            tints.add(model.getQuads(state, null, null, data, null).stream().map(BakedQuad::getTintIndex).toList());
        }
        // Quads tint by face ordinal, DOWN 0 and NORTH 2; with flow 8, one untinted quad (-1) is
        // added as the overlay.
        assertEquals(List.of(List.of(0, 2), List.of(0, 2, -1)), tints);
    }

    @Test
    @SuppressWarnings("unchecked")
    void clientSetupLayersAndMountedTrace() {
        for (var block : List.of(ModBlocks.REDSTONE_SAND, ModBlocks.SEALED_REDSTONE_TORCH, ModBlocks.SEALED_REDSTONE_WALL_TORCH,
                ModBlocks.SEALED_REPEATER, ModBlocks.SEALED_COMPARATOR, ModBlocks.UPSIDE_DOWN_REDSTONE_TORCH)) {
            // Every listed block uses the cutout chunk layer.
            assertEquals(RenderType.cutout(), ItemBlockRenderTypes.getChunkRenderType(block.get().defaultBlockState()));
        }
        // Builds the renderers from the registered providers and takes the one for the mounted
        // repeater type.
        var renderer = (BlockEntityRenderer<MountedDiodeBlockEntity>) BlockEntityRenderers.createEntityRenderers(
                new BlockEntityRendererProvider.Context()).get(ModBlockEntities.MOUNTED_REPEATER.get());
        BlockState mounted = new SealedRepeaterBlock(false, true, BlockBehaviour.Properties.of()).defaultBlockState();
        List<Integer> colors = new ArrayList<>();
        for (boolean powered : new boolean[] {false, true}) {
            level.setBlockAndUpdate(AT, mounted.setValue(RepeaterBlock.POWERED, powered));
            // A fresh recording consumer for each pass, returned for every render type.
            VertexConsumer lines = new VertexConsumer();
            renderer.render((MountedDiodeBlockEntity) level.getBlockEntity(AT), 0, new PoseStack(), type -> lines, 0, 0);
            // The default FACING is NORTH, with step z -1, so the line runs from z 0.5 - 0.5 = 0
            // to z 1 at the block's centre height.
            assertEquals(List.of(List.of(0.5F, 0.5F, 0.0F), List.of(0.5F, 0.5F, 1.0F)), lines.vertices);
            colors.add(lines.colors.get(0));
        }
        // Power 0 and 15 give RED's two end wire colours, with alpha 0xFF added by the renderer.
        assertEquals(List.of(0xFF000000 | ChannelMask.RED.wireColorForPower(0), 0xFF000000 | ChannelMask.RED.wireColorForPower(15)), colors);
    }

    @Test
    void companionReadsFailSoftlyWithoutTheCompanions() {
        // With the companions absent, no filters exist, the synced mask is 0, and a vanilla
        // repeater counts as owned by this mod.
        assertFalse(ChromaticFocusedCompat.filtersAvailable());
        assertEquals(0, ChromaticFocusedCompat.syncedMask(OVERWORLD, AT, FilterEndpoint.OUTPUT));
        assertTrue(CompanionSignals.ownsDiode(Blocks.REPEATER.defaultBlockState()));
        // Registers plain blocks under the companions' ids; each read runs twice, so a second call
        // after the first also gives 0.
        BlockState chromatic = register("chromatic_redstone:lumite_dust", new Block(BlockBehaviour.Properties.of())).defaultBlockState();
        BlockState sticky = register("sticky_redstone:lumite_dust", new Block(BlockBehaviour.Properties.of())).defaultBlockState();
        for (int read = 0; read < 2; read++) {
            assertEquals(0, ChromaticFocusedCompat.signal(level, AT, chromatic, Direction.UP, SignalChannel.YELLOW, false));
            assertEquals(0, StickyRedstoneCompat.signal(level, AT, sticky, Direction.UP, SignalChannel.YELLOW, false));
        }
        // The mask lookup gives null rather than throwing.
        assertNull(StickyRedstoneCompat.maskOnSupport(level, AT, sticky, Direction.DOWN));
    }

    private static Block register(String id, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.parse(id), block);
    }

    @Test
    void createReceiversByIdAndPoweredProperty() {
        BlockBehaviour.Properties properties = BlockBehaviour.Properties.of();
        List<Block> blocks = List.of(register("create:deployer", new Block(properties)), register("create:analog_lever", new LeverBlock(properties)),
                register("create:redstone_link", new LeverBlock(properties)), register("create:cogwheel", new Block(properties)), Blocks.LEVER);
        // Only the deployer and the analog lever count; the redstone link and cogwheel in the same
        // namespace, and the vanilla lever, do not.
        assertEquals(List.of(true, true, false, false, false),
                blocks.stream().map(block -> CreateSignalReceiverCompat.isReceiver(block.defaultBlockState())).toList());
    }
}
