/*
 * Client model hooks for dust. The flow overlay is registered as a standalone model so that it
 * gets baked. After baking, every model whose id belongs to a dust or sand dust is wrapped. At
 * render time the wrapper puts the position's flow from HydrophobicFlowCache into its model data,
 * filters quads by the state's supported faces, and appends the overlay when the flow is positive.
 */
package com.drarezo.waterproofredstone.client;

import com.drarezo.waterproofredstone.block.*;
import com.drarezo.waterproofredstone.registry.ModBlocks;

import java.util.*;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.*;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.model.BakedModelWrapper;
import net.neoforged.neoforge.client.model.data.*;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * Keeps only the quads of the faces a dust lies on (tint index = face ordinal, as the colour
 * handler reads it), and adds the flow overlay where water reaches a redstone sand.
 */
public final class DustModelHandler {
    private static final ModelResourceLocation FLOW_MODEL =
            ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("aquatic_redstone", "block/hydrophobic_flow"));
    /**
     * Carries the flow from getModelData to getQuads.
     */
    private static final ModelProperty<Integer> FLOW = new ModelProperty<>();

    private DustModelHandler() {
    }

    public static void register(IEventBus modBus) {
        modBus.addListener(DustModelHandler::registerAdditional);
        modBus.addListener(DustModelHandler::modifyBakingResult);
    }

    private static void registerAdditional(ModelEvent.RegisterAdditional event) {
        // Without this registration the overlay is not baked, and the lookup in modifyBakingResult
        // finds nothing.
        event.register(FLOW_MODEL);
    }

    /** Wraps every model of a registered dust; an item model, which has no state, keeps all its quads. */
    private static void modifyBakingResult(ModelEvent.ModifyBakingResult event) {
        Set<ResourceLocation> dusts = new HashSet<>();
        // Collects the ids of every registered dust, plain and sand; a model location matches when
        // its id is one of them, whatever its variant.
        Stream.concat(ModBlocks.DUSTS.stream(), ModBlocks.SAND_DUSTS.stream()).map(DeferredHolder::getId).forEach(dusts::add);
        // A null overlay is tolerated; getQuads then adds nothing for it.
        BakedModel overlay = event.getModels().get(FLOW_MODEL);
        event.getModels().replaceAll((location, model) -> dusts.contains(location.id()) ? new DustModel(model, overlay) : model);
    }

    private static final class DustModel extends BakedModelWrapper<BakedModel> {
        private final BakedModel overlay;

        private DustModel(BakedModel originalModel, BakedModel overlay) {
            super(originalModel);
            this.overlay = overlay;
        }

        @Override
        public ModelData getModelData(BlockAndTintGetter level, BlockPos pos, BlockState state, ModelData modelData) {
            var clientLevel = Minecraft.getInstance().level;
            // Reads the client's current level rather than the given getter; with no level loaded,
            // the flow is 0.
            int flow = clientLevel == null ? 0 : HydrophobicFlowCache.get(clientLevel.dimension().location(), pos);
            // The incoming model data is replaced, not extended.
            return ModelData.builder().with(FLOW, flow).build();
        }

        @Override
        public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource rand, ModelData data, RenderType renderType) {
            List<BakedQuad> quads = new ArrayList<>();
            for (BakedQuad quad : super.getQuads(state, side, rand, data, renderType)) {
                int tint = quad.getTintIndex();
                // Keeps every quad of an item model (null state), untinted quads, tints outside
                // the six face indices, and quads of a supported face. For example, SUPPORTS bits
                // 1 keeps tint 0 (DOWN) and drops tint 1 (UP).
                if (state == null || tint < 0 || tint >= Direction.values().length
                        || state.getValue(ChromaticDustBlock.SUPPORTS).contains(Direction.values()[tint])) {
                    quads.add(quad);
                }
            }
            Integer flow = data.get(FLOW);
            // Overlay quads are fetched for the same side and render type as the dust's own quads.
            if (overlay != null && flow != null && flow > 0) {
                quads.addAll(overlay.getQuads(state, side, rand, data, renderType));
            }
            return quads;
        }
    }
}
