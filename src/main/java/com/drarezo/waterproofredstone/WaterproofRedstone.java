/*
 * Wires the mod into NeoForge when it is constructed. The block, item and block-entity registers
 * join the mod bus, and a payload listener adds two server-to-client sync packets. Three listeners
 * go on the game bus: DustInteractionHandler.onRightClickBlock, plus the chunk-unload and
 * server-stopping handlers of HydrophobicDustBlock. ClientColorHandlers.register runs only on the
 * client dist.
 */
package com.drarezo.waterproofredstone;

import com.drarezo.waterproofredstone.block.HydrophobicDustBlock;
import com.drarezo.waterproofredstone.client.*;
import com.drarezo.waterproofredstone.network.*;
import com.drarezo.waterproofredstone.registry.*;
import com.drarezo.waterproofredstone.world.DustInteractionHandler;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@Mod(WaterproofRedstone.MOD_ID)
public final class WaterproofRedstone {
    public static final String MOD_ID = "aquatic_redstone";

    public WaterproofRedstone(IEventBus modBus, Dist dist) {
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModBlockEntities.BLOCK_ENTITY_TYPES.register(modBus);
        modBus.addListener(WaterproofRedstone::registerPayloads);
        NeoForge.EVENT_BUS.addListener(DustInteractionHandler::onRightClickBlock);
        NeoForge.EVENT_BUS.addListener(HydrophobicDustBlock::onChunkUnload);
        NeoForge.EVENT_BUS.addListener(HydrophobicDustBlock::onServerStopping);
        // The client-only handlers are reached only behind this check, so a dedicated server never
        // registers them.
        if (dist.isClient()) {
            ClientColorHandlers.register(modBus);
        }
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("1");
        // Both payloads travel only to clients, and each handler passes the decoded packet
        // straight to ClientFilterCache.accept or ClientHydrophobicFlow.accept.
        registrar.playToClient(FilterSyncPacket.TYPE, FilterSyncPacket.STREAM_CODEC,
                (packet, context) -> ClientFilterCache.accept(packet));
        registrar.playToClient(HydrophobicFlowSyncPacket.TYPE, HydrophobicFlowSyncPacket.STREAM_CODEC,
                (packet, context) -> ClientHydrophobicFlow.accept(packet));
    }
}
