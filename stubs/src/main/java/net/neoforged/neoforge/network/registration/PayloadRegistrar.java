// Stand-in: NeoForge.
package net.neoforged.neoforge.network.registration;

import java.util.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                              IPayloadHandler<T> handler) {
    }
    public static final Map<CustomPacketPayload.Type<?>, Registration<?>> CLIENT_BOUND = new HashMap<>();
    /**
     * Ignores version, which NeoForge uses to check that both sides agree on the payloads.
     */
    public PayloadRegistrar(String version) { }
    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
                                                                          StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                                          IPayloadHandler<T> handler) {
        CLIENT_BOUND.put(type, new Registration<>(codec, handler));
        return this;
    }
}
