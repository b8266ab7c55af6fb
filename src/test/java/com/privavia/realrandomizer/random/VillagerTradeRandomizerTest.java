package com.privavia.realrandomizer.random;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privavia.realrandomizer.GameSession;
import com.privavia.realrandomizer.client.DiscoveryCache;
import com.privavia.realrandomizer.config.RealRandomizerConfig;
import com.privavia.realrandomizer.discovery.DiscoveryCategory;
import com.privavia.realrandomizer.discovery.DiscoveryEntry;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Checks three things: while trades are enabled, villager and wandering trader offers show the
 * mapped item as their result; only the trade taken with "trade farmer 2" is recorded as a TRADE
 * discovery; and turning the config off brings back vanilla offers.
 */
class VillagerTradeRandomizerTest {

    @AfterEach
    void resetConfig() {
        // Trades default to on, so the shared static toggle is set back after the test.
        RealRandomizerConfig.ENABLE_VILLAGER_TRADES.set(true);
    }

    @Test
    void offerResultsAreMappedAndTakenOnesRecordedUntilTurnedOff(@TempDir Path world) {
        GameSession session = new GameSession(world, 42L);
        String mapped = session.run("join Steve", "trade farmer 2", "trade wandering_trader");
        ResourceLocation bread = BuiltInRegistries.ITEM.getKey(RandomizerTables.mapItem(Items.BREAD));
        // Only results are mapped; the price stays 20 wheat, and the single result is the
        // emerald's mapping.
        assertTrue(mapped.contains("Offer 1: 20 wheat -> 1 " + RandomizerTables.mapItem(Items.EMERALD)), mapped);
        assertTrue(mapped.contains("Offer 2: 1 emerald -> 6 " + bread.getPath()), mapped);
        assertTrue(mapped.contains("Offer 1: 1 emerald -> 8 " + RandomizerTables.mapItem(Items.OAK_LOG)), mapped);
        // With trades off, the farmer's offers come back unchanged, and the discovery list still
        // holds just the earlier bread trade.
        String vanilla = session.run("config trades.enabled false", "trade farmer 2");
        session.run("stop");
        assertTrue(vanilla.contains("Offer 1: 20 wheat -> 1 emerald") && vanilla.contains("-> 6 bread"), vanilla);
        // The source is the vanilla bread id and the result is its mapping.
        assertEquals(List.of(new DiscoveryEntry(DiscoveryCategory.TRADE, BuiltInRegistries.ITEM.getKey(Items.BREAD), bread)),
                DiscoveryCache.get(DiscoveryCategory.TRADE));
    }
}
