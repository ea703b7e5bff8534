// Stand-in: NeoForge. Hands each payload through its codec to its client handler, as an integrated server.
package net.neoforged.neoforge.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToPlayersInDimension(ServerLevel level, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // Ignores level and passes each payload to the one client handler, unlike NeoForge, which
        // sends only to players in that dimension.
        sendToAllPlayers(payload, payloads);
    }
    public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        deliver(payload);
        for (CustomPacketPayload other : payloads) { deliver(other); }
    }
    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(T payload) {
        var registration = (PayloadRegistrar.Registration<T>) PayloadRegistrar.CLIENT_BOUND.get(payload.type());
        if (registration == null) {
            throw new IllegalStateException("No client-bound payload registered as " + payload.type().id());
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        registration.codec().encode(buffer, payload);
        registration.handler().handle(registration.codec().decode(buffer), null);
    }
    private PacketDistributor() { }
}
