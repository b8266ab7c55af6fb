/*
 * Checks that discoveries made on the server reach the clients, are saved with the world and sent
 * again when players rejoin, and that clear empties them for everyone.
 */
package com.privavia.realrandomizer.discovery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privavia.realrandomizer.GameSession;
import com.privavia.realrandomizer.client.DiscoveryCache;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DiscoveryStoreTest {

    @Test
    void discoveriesReachTheClientSurviveRestartsAndClear(@TempDir Path world) {
        // Two players join so the messages go to more than one client; the block break and the
        // kill add one entry each.
        String first = GameSession.play(world, 42L, "join Steve", "join Alex", "break oak_log", "kill pig");
        assertTrue(first.contains("[client] <- realrandomizer:discovery_add"), first);
        assertEquals(1, DiscoveryCache.count(DiscoveryCategory.BLOCK));
        assertEquals(1, DiscoveryCache.count(DiscoveryCategory.MOB_DROP));

        // Empties the client cache, so after rejoining the counts can only come from the sync sent
        // on join.
        DiscoveryCache.clearAll();
        // A new session on the same world folder, so the entries must come from saved data.
        GameSession session = new GameSession(world, 42L);
        String rejoin = session.run("join Steve", "join Alex");
        assertTrue(rejoin.contains("[client] <- realrandomizer:discovery_sync"), rejoin);
        assertEquals(1, DiscoveryCache.count(DiscoveryCategory.BLOCK));
        assertEquals(1, DiscoveryCache.count(DiscoveryCategory.MOB_DROP));

        String cleared = session.run("op Steve", "/realrandomizer clear", "/realrandomizer status");
        session.run("stop");
        // Clear sends a full sync to every player, including Alex, who did not run the command.
        assertTrue(cleared.contains("[net] -> Alex: realrandomizer:discovery_sync"), cleared);
        assertTrue(cleared.contains("BLOCK discoveries: 0"), cleared);
        assertEquals(0, DiscoveryCache.count(DiscoveryCategory.BLOCK));
    }
}
