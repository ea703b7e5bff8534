/*
 * JUnit tests that check how the aquatic_redstone blocks and compat classes read the channels,
 * masks and filters of the two companion mods. The system property is set and Host.load runs once,
 * before any test. Each test places blocks at AT and EAST in its own ServerLevel and reads the
 * result back through one of these: the mod's dust block entity, DiodeSignals, the compat readers
 * or CompanionSignals. The component filter switch is set through a static call, so the test that
 * turns it off turns it back on before going on.
 */
package com.drarezo.waterproofredstone;

import static org.junit.jupiter.api.Assertions.*;

import com.drarezo.chromaticfocused.block.ChromaticDustBlock;
import com.drarezo.chromaticfocused.config.ChromaticConfig;
import com.drarezo.chromaticfocused.filter.ComponentFilter;
import com.drarezo.chromaticfocused.filter.FilterManager;
import com.drarezo.waterproofredstone.compat.*;
import com.drarezo.waterproofredstone.filter.FilterEndpoint;
import com.drarezo.waterproofredstone.registry.ModBlocks;
import com.drarezo.waterproofredstone.signal.*;
import com.drarezo.stickyredstone.block.entity.ChromaticDustBlockEntity;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.*;
import standin.Host;

class CompanionsTest {
    /**
     * Tests put the source or the block under test here, at y 64, and use EAST, the adjacent block
     * at x 1, as its neighbour.
     */
    private static final BlockPos AT = new BlockPos(0, 64, 0);
    private static final BlockPos EAST = AT.relative(Direction.EAST);
    /**
     * Built in the OVERWORLD dimension, so the synced filter lookups keyed by
     * Level.OVERWORLD.location() find filters set through this level.
     */
    private final ServerLevel level = new ServerLevel(Level.OVERWORLD);

    @BeforeAll
    static void load() {
        // Set before Host.load so it is in place when loading runs; it names the two mods whose
        // "chromatic_redstone:" and "sticky_redstone:" ids the tests look up.
        System.setProperty("standin.mods", "chromatic_redstone,sticky_redstone");
        Host.load();
    }

    private static BlockState block(String id) {
        return BuiltInRegistries.BLOCK.get(ResourceLocation.parse(id)).defaultBlockState();
    }

    /**
     * The source is placed first, then the sand east of it, and the sand's power on one channel is
     * read. The block entity class is fully qualified because the import names sticky_redstone's
     * class of the same simple name. A sand without this block entity makes the test throw instead
     * of returning 0.
     */
    private int sandPower(BlockState source, BlockState sand, SignalChannel channel) {
        level.setBlockAndUpdate(AT, source);
        level.setBlockAndUpdate(EAST, sand);
        return ((com.drarezo.waterproofredstone.block.entity.ChromaticDustBlockEntity) level.getBlockEntity(EAST)).power(channel);
    }

    @Test
    void registersTheChromaticEdition() {
        // Counts every registered block id in the aquatic_redstone namespace, so any added or
        // removed block there changes the expected 27.
        assertEquals(27, BuiltInRegistries.BLOCK.keySet().stream().filter(id -> id.getNamespace().equals("aquatic_redstone")).count());
    }

    @Test
    void sandTakesItsOwnChannelsFromTorchesAndCompanionBlocks() {
        BlockState lazuriteSand = ModBlocks.LAZURITE_SAND.get().defaultBlockState();
        // A plain sealed torch gives lazurite sand nothing on BLUE, while the sealed lazurite
        // torch gives the full 15.
        assertEquals(0, sandPower(ModBlocks.SEALED_REDSTONE_TORCH.get().defaultBlockState(), lazuriteSand, SignalChannel.BLUE));
        assertEquals(15, sandPower(ModBlocks.SEALED_LAZURITE_TORCH.get().defaultBlockState(), lazuriteSand, SignalChannel.BLUE));
        BlockState lumiteDust = block("chromatic_redstone:lumite_dust");
        // POWER[1] is the yellow entry of the companion dust's per-channel array, so lumite sand
        // reads 12 on YELLOW.
        assertEquals(12, sandPower(lumiteDust.setValue(ChromaticDustBlock.POWER[1], 12),
                ModBlocks.LUMITE_SAND.get().defaultBlockState(), SignalChannel.YELLOW));
        // Sticky sand keeps one POWER value rather than one per channel, so 9 reaches the redstone
        // sand on RED.
        assertEquals(9, sandPower(block("sticky_redstone:redstone_sand").setValue(com.drarezo.stickyredstone.block.ChromaticDustBlock.POWER, 9),
                ModBlocks.REDSTONE_SAND.get().defaultBlockState(), SignalChannel.RED));
    }

    @Test
    void companionFilterReachesTheSealedRepeater() {
        // The client side gets a level, so that placing the repeater can add a render box, which
        // the count below expects.
        Minecraft.getInstance().level = new ClientLevel(Level.OVERWORLD);
        // The filter is set before the repeater is placed; output mask 4 leaves the powered
        // repeater's 15 on BLUE only, as the checks below assert.
        FilterManager.set(level, AT, new ComponentFilter((byte) 0, (byte) 4, (byte) 0, (byte) 0, "aquatic_redstone:sealed_repeater", UUID.randomUUID()));
        int boxes = Minecraft.getInstance().levelRenderer.dirtyBoxes.size();
        level.setBlockAndUpdate(AT, ModBlocks.SEALED_REPEATER.get().defaultBlockState().setValue(DiodeBlock.POWERED, true));
        assertEquals(boxes + 1, Minecraft.getInstance().levelRenderer.dirtyBoxes.size());
        assertEquals(15, DiodeSignals.output(level, AT, SignalChannel.BLUE));
        assertEquals(0, DiodeSignals.output(level, AT, SignalChannel.RED));
        // Index 1 is the second tooltip line. It holds the raw key followed at once by the R, Y
        // and B powers.
        assertEquals("jade.aquatic_redstone.channel_power_prefixR: 0, Y: 0, B: 15)", Host.jadeTooltip(level, AT).get(1));
    }

    @Test
    void chromaticCompatReadsTheCompanion() {
        assertEquals(ChannelMask.BLUE, ChromaticFocusedCompat.dustMask(block("chromatic_redstone:lazurite_dust")));
        // A torch is not a dust, so dustMask gives null even though the torch has a mask.
        assertNull(ChromaticFocusedCompat.dustMask(block("chromatic_redstone:lazurite_torch")));
        assertEquals(ChannelMask.YELLOW, ChromaticFocusedCompat.componentMask(block("chromatic_redstone:lumite_wall_torch")));
        assertEquals(ChannelMask.VIOLETTE, ChromaticFocusedCompat.componentMask(block("chromatic_redstone:violette_target")));
        // The coloured block of redstone counts as a component with the PRISMITE mask.
        assertEquals(ChannelMask.PRISMITE, ChromaticFocusedCompat.componentMask(block("chromatic_redstone:prismite_block")));
        // Vanilla blocks have no companion mask and give null.
        assertNull(ChromaticFocusedCompat.componentMask(Blocks.LEVER.defaultBlockState()));
        // Input 1 and output 6, with a null owner; output 6 must come back both from the server
        // filter and from the synced lookup by dimension id.
        FilterManager.set(level, EAST, new ComponentFilter((byte) 1, (byte) 6, (byte) 0, (byte) 0, "minecraft:repeater", null));
        assertEquals(6, ChromaticFocusedCompat.filter(level, EAST).outputMask());
        assertEquals(6, ChromaticFocusedCompat.syncedMask(Level.OVERWORLD.location(), EAST, FilterEndpoint.OUTPUT));
        assertTrue(ChromaticFocusedCompat.hasSyncedFilter(Level.OVERWORLD.location(), EAST));
        // With filters switched off, filter gives null although the filter is still stored. The
        // switch is turned back on at once for the rest of the run.
        ChromaticConfig.setComponentFiltersEnabled(false);
        assertNull(ChromaticFocusedCompat.filter(level, EAST));
        ChromaticConfig.setComponentFiltersEnabled(true);
        // POWER[0] is the red entry, so emberite dust gives 10 on RED and 0 on BLUE.
        BlockState emberite = block("chromatic_redstone:emberite_dust").setValue(ChromaticDustBlock.POWER[0], 10);
        level.setBlockAndUpdate(AT, emberite);
        assertEquals(10, ChromaticFocusedCompat.signal(level, AT, emberite, Direction.UP, SignalChannel.RED, false));
        assertEquals(0, ChromaticFocusedCompat.signal(level, AT, emberite, Direction.UP, SignalChannel.BLUE, false));
    }

    @Test
    void stickyCompatReadsFacesAndMasks() {
        // FACES 0b101 sets bits 0 and 2, Direction ordinals DOWN and NORTH; the checks below read
        // those two faces as occupied and UP as free. POWER 11 is shared by all occupied faces.
        BlockState sand = block("sticky_redstone:lazurite_sand").setValue(com.drarezo.stickyredstone.block.ChromaticDustBlock.FACES, 0b101)
                .setValue(com.drarezo.stickyredstone.block.ChromaticDustBlock.POWER, 11);
        level.setBlockAndUpdate(AT, sand);
        ((ChromaticDustBlockEntity) level.getBlockEntity(AT))
                .setMask(Direction.NORTH, com.drarezo.stickyredstone.signal.ChannelMask.VIRIDITE);
        assertTrue(StickyRedstoneCompat.isDust(sand));
        assertNull(StickyRedstoneCompat.maskOnSupport(level, AT, sand, Direction.UP));
        assertEquals(ChannelMask.VIRIDITE, StickyRedstoneCompat.maskOnSupport(level, AT, sand, Direction.NORTH));
        assertEquals(ChannelMask.BLUE, StickyRedstoneCompat.maskOnSupport(level, AT, sand, Direction.DOWN));
        BlockState wire = block("sticky_redstone:vertical_redstone_wire");
        // EAST holds no block in this test, so the RED mask comes from the given wire state alone.
        assertEquals(ChannelMask.RED, StickyRedstoneCompat.maskOnSupport(level, EAST, wire, Direction.DOWN));
        // YELLOW is not in lazurite's BLUE, so the 11 comes through the NORTH face's VIRIDITE
        // mask. No occupied face carries RED, giving 0, even though the asked direction UP is
        // unoccupied.
        assertEquals(11, StickyRedstoneCompat.signal(level, AT, sand, Direction.UP, SignalChannel.YELLOW, false));
        assertEquals(0, StickyRedstoneCompat.signal(level, AT, sand, Direction.UP, SignalChannel.RED, false));
    }

    @Test
    void companionSignalsRouteToTheOwner() {
        // The answer is an int of channel bits: lumite gives 2, and the mod's own torch gives -1
        // because it is not foreign.
        assertEquals(2, CompanionSignals.foreignComponentMask(block("chromatic_redstone:lumite_torch")));
        assertEquals(-1, CompanionSignals.foreignComponentMask(ModBlocks.SEALED_REDSTONE_TORCH.get().defaultBlockState()));
        assertFalse(CompanionSignals.ownsDiode(Blocks.REPEATER.defaultBlockState()));
        assertTrue(CompanionSignals.ownsDiode(ModBlocks.SEALED_REPEATER.get().defaultBlockState()));
        // POWER[2] is the blue entry, so the lazurite dust carries 7 on BLUE.
        BlockState dust = block("chromatic_redstone:lazurite_dust").setValue(ChromaticDustBlock.POWER[2], 7);
        level.setBlockAndUpdate(AT, dust);
        assertEquals(7, CompanionSignals.foreignSignal(level, AT, dust, Direction.UP, SignalChannel.BLUE, false));
        assertEquals(7, CompanionSignals.foreignWirePower(level, AT, dust, Direction.DOWN, SignalChannel.BLUE));
        // The answer is 1 or 0 rather than a boolean.
        assertEquals(1, CompanionSignals.foreignHasChannel(level, AT, dust, Direction.DOWN, SignalChannel.BLUE));
        assertEquals(0, CompanionSignals.foreignHasChannel(level, AT, dust, Direction.DOWN, SignalChannel.RED));
        // A lever is no foreign component, so foreignSignal gives -1 rather than a power.
        assertEquals(-1, CompanionSignals.foreignSignal(level, EAST, Blocks.LEVER.defaultBlockState(), Direction.UP, SignalChannel.RED, false));
    }
}
