/*
 * Registers the two discovery payloads as server-to-client packets under one versioned, optional
 * registrar. Each registration ties a payload type id to its stream codec and its static handler,
 * so the client can decode the packet and act on it.
 */
package com.privavia.realrandomizer.network;

import com.privavia.realrandomizer.network.payload.DiscoveryAddPayload;
import com.privavia.realrandomizer.network.payload.DiscoverySyncPayload;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Registers the server-to-client packets on the mod event bus, under
 * protocol version {@code "2"}.
 */
@EventBusSubscriber(modid = "realrandomizer", bus = EventBusSubscriber.Bus.MOD)
public final class ModNetworking {
    private ModNetworking() {}

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // The version string is part of channel negotiation; change it whenever either payload's
        // wire encoding changes.
        final PayloadRegistrar registrar = event
                .registrar("realrandomizer")
                .versioned("2")
                .optional(); // the other side need not have this channel

        registrar.playToClient(
                DiscoverySyncPayload.TYPE,
                DiscoverySyncPayload.STREAM_CODEC,
                DiscoverySyncPayload::handle);

        registrar.playToClient(
                DiscoveryAddPayload.TYPE,
                DiscoveryAddPayload.STREAM_CODEC,
                DiscoveryAddPayload::handle);
    }
}
