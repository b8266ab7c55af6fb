/*
 * Client-side receivers for discovery packets: a single entry is added to DiscoveryCache, and a
 * full list replaces the cache.
 */
package com.privavia.realrandomizer.client;

import com.privavia.realrandomizer.discovery.DiscoveryEntry;
import com.privavia.realrandomizer.network.payload.DiscoveryAddPayload;

import java.util.List;

public final class ClientDiscoveryHandler {

    private ClientDiscoveryHandler() {}

    public static void accept(DiscoveryAddPayload payload) {
        // Builds the entry from the payload's category, source and result.
        DiscoveryCache.add(new DiscoveryEntry(payload.category(), payload.source(), payload.result()));
    }

    public static void sync(List<DiscoveryEntry> entries) {
        DiscoveryCache.replaceAll(entries);
    }
}
