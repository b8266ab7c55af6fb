/*
 * Carries one discovery from server to client: its category and the source and result ids. The
 * stream codec encodes the three record components, and handle passes the decoded record to
 * ClientDiscoveryHandler.accept.
 */
package com.privavia.realrandomizer.network.payload;

import com.privavia.realrandomizer.client.ClientDiscoveryHandler;
import com.privavia.realrandomizer.discovery.DiscoveryCategory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Sent server-to-client with a single newly discovered
 * {@code (source → result)} mapping, handed to the client's discovery handler.
 */
public record DiscoveryAddPayload(
        DiscoveryCategory category,
        ResourceLocation source,
        ResourceLocation result
) implements CustomPacketPayload {
    public static final Type<DiscoveryAddPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("realrandomizer", "discovery_add"));

    /**
     * Writes category, then source, then result, and reads them back in that order into the
     * canonical constructor. Reordering these pairs changes the wire format, and both sides must
     * agree on it.
     */
    public static final StreamCodec<FriendlyByteBuf, DiscoveryAddPayload> STREAM_CODEC = StreamCodec.composite(
            DiscoveryCategory.STREAM_CODEC,
            DiscoveryAddPayload::category,
            ResourceLocation.STREAM_CODEC,
            DiscoveryAddPayload::source,
            ResourceLocation.STREAM_CODEC,
            DiscoveryAddPayload::result,
            DiscoveryAddPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(DiscoveryAddPayload payload, IPayloadContext context) {
        // enqueueWork defers the handler to the main game thread instead of running it on the
        // network thread that decoded the packet.
        context.enqueueWork(() -> ClientDiscoveryHandler.accept(payload));
    }
}
