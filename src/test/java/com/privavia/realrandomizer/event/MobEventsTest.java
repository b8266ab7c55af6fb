/*
 * Spawns mobs through the console and checks three things: a spawn is swapped for the type
 * RandomizerTables maps it to, it is recorded as a MOB_SPAWN discovery and it is broadcast to
 * other players. Excluded bosses and spawns made with doRandomizeMobs off keep their own type and
 * are not recorded.
 */
package com.privavia.realrandomizer.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privavia.realrandomizer.GameSession;
import com.privavia.realrandomizer.client.DiscoveryCache;
import com.privavia.realrandomizer.discovery.DiscoveryCategory;
import com.privavia.realrandomizer.discovery.DiscoveryEntry;
import com.privavia.realrandomizer.random.RandomizerTables;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MobEventsTest {

    @Test
    void spawningMobsBecomeTheirMappedTypeAndAreRecordedForAll(@TempDir Path world) {
        String out = GameSession.play(world, 42L, "join Steve", "join Alex", "spawn zombie");
        // The expected type is read from the live tables, so the test holds for whatever the seed
        // gives.
        ResourceLocation mapped = BuiltInRegistries.ENTITY_TYPE.getKey(RandomizerTables.mapEntity(EntityType.ZOMBIE));
        assertTrue(out.contains("Standing there: " + mapped + " at 3.0 64.0 0.0\n"), out);
        assertTrue(out.contains("[net] -> Alex: realrandomizer:discovery_add"), out);
        // Exactly one entry reached the client cache, with zombie as source and the mapped type as
        // result.
        assertEquals(List.of(new DiscoveryEntry(DiscoveryCategory.MOB_SPAWN, ResourceLocation.parse("zombie"), mapped)),
                DiscoveryCache.get(DiscoveryCategory.MOB_SPAWN));
    }

    @Test
    void theRuleOffAndExcludedBossesSpawnAsThemselves(@TempDir Path world) {
        // The wither stays itself while bosses are excluded by default; once the rule is off, a
        // zombie also spawns as itself.
        String out = GameSession.play(world, 42L, "join Steve", "spawn wither", "gamerule doRandomizeMobs false",
                "spawn zombie");
        assertTrue(out.contains("Standing there: minecraft:wither at") && out.contains("Standing there: minecraft:zombie at"),
                out);
        // Neither unchanged spawn adds a discovery.
        assertEquals(0, DiscoveryCache.count(DiscoveryCategory.MOB_SPAWN));
    }
}
