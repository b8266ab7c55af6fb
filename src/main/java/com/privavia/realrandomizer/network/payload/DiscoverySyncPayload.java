/*
 * Carries the full discovery list from server to client, where handle passes it to
 * ClientDiscoveryHandler.sync. The compact constructor freezes the list, the codec writes it entry
 * by entry, and handling is deferred to the main thread.
 */
package com.privavia.realrandomizer.network.payload;

import com.privavia.realrandomizer.client.ClientDiscoveryHandler;
import com.privavia.realrandomizer.discovery.DiscoveryEntry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Sent server-to-client with a full list of discovery entries, which the
 * client's discovery handler syncs to.
 */
public record DiscoverySyncPayload(List<DiscoveryEntry> entries) implements CustomPacketPayload {
    public DiscoverySyncPayload {
        // Stores an unmodifiable copy, so later changes to the caller's list, including the
        // ArrayList the codec decodes into, do not reach the record. List.copyOf throws
        // NullPointerException on a null list or a null entry.
        entries = List.copyOf(entries);
    }

    public static final CustomPacketPayload.Type<DiscoverySyncPayload> TYPE =
            new CustomPacketPayload.Type<>(
                    ResourceLocation.fromNamespaceAndPath("realrandomizer", "discovery_sync"));

    /**
     * Writes the element count and then each entry through DiscoveryEntry's codec; decoding fills
     * a fresh ArrayList that the constructor then copies.
     */
    public static final StreamCodec<FriendlyByteBuf, DiscoverySyncPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.collection(ArrayList::new, DiscoveryEntry.STREAM_CODEC),
            DiscoverySyncPayload::entries,
            DiscoverySyncPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(DiscoverySyncPayload payload, IPayloadContext context) {
        // Deferred with enqueueWork so the client's discovery state is replaced on the main game
        // thread, not the network thread.
        context.enqueueWork(() -> ClientDiscoveryHandler.sync(payload.entries()));
    }
}
