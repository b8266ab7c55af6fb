/*
 * Runs whole game sessions to check what mod startup registers and what the /realrandomizer
 * subcommands print. GameSession.play starts a world in a temporary folder, feeds the lines, stops
 * the game and returns all the printed text, which the asserts then search.
 */
package com.privavia.realrandomizer.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privavia.realrandomizer.GameSession;
import com.privavia.realrandomizer.config.RealRandomizerConfig;
import com.privavia.realrandomizer.loot.RandomizeDropsModifier;
import com.privavia.realrandomizer.random.RandomizerTables;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RealRandomizerCommandTest {

    @Test
    void modStartRegistersRulesCodecConfigAndPayloads(@TempDir Path world) {
        // No lines are fed, because starting and stopping the game is enough to load the mod.
        GameSession.play(world, 1L);
        // The five game rules the mod adds must each be found by name.
        for (String rule : List.of("doRandomizeBlocks", "doRandomizeMobs", "doRandomizeLoot", "excludeBosses",
                "excludeSpawnEggs")) {
            assertNotNull(GameRules.byName(rule), rule);
        }
        assertSame(RandomizeDropsModifier.CODEC, NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS
                .get(ResourceLocation.fromNamespaceAndPath("realrandomizer", "randomize_drops")));
        // The first config of the mod is the server spec, and its recipes toggle starts off.
        ModConfig config = ModLoader.getContainer("realrandomizer").getConfigs().get(0);
        assertEquals(ModConfig.Type.SERVER, config.getType());
        assertSame(RealRandomizerConfig.SERVER_SPEC, config.getSpec());
        assertFalse(RealRandomizerConfig.ENABLE_RECIPES.get());
        // Both network payloads are registered with protocol version "2".
        assertEquals("2", PayloadRegistrar.version(ResourceLocation.parse("realrandomizer:discovery_add")));
        assertEquals("2", PayloadRegistrar.version(ResourceLocation.parse("realrandomizer:discovery_sync")));
    }

    @Test
    void serverStartShufflesAndStatusShowsTablesDomainsAndCategories(@TempDir Path world) {
        // With seed 42 and the default rules, the tables hold 32 items and 6 mobs, and every
        // discovery category starts at 0.
        String out = GameSession.play(world, 42L, "join Steve", "/realrandomizer status");
        // The server start shuffled the tables with the world seed.
        assertEquals(42L, RandomizerTables.getSeed());
        assertTrue(out.contains("Seed: 42 | Items: 32 | Mobs: 6"), out);
        assertTrue(out.contains("Enabled domains: chests, fishing, gifts, trades, archaeology, trial_spawner"), out);
        assertTrue(out.contains("BLOCK discoveries: 0") && out.contains("TRADE discoveries: 0"), out);
    }

    @Test
    void lookupShowsMappingsAndRejectsUnknownItems(@TempDir Path world) {
        GameSession session = new GameSession(world, 42L);
        session.run("join Steve", "op Steve");
        // lookup prints the item mapping and then the block mapping, and refuses an id that is not
        // an item; complete lists the ids starting with minecraft:di.
        String out = session.run("/realrandomizer lookup minecraft:stone", "/realrandomizer lookup minecraft:nope",
                "complete /realrandomizer lookup minecraft:di");
        session.run("stop");
        // The expected target is read from RandomizerTables, so the test does not hard-code a
        // shuffle result.
        String mapped = BuiltInRegistries.ITEM.getKey(RandomizerTables.mapItem(Items.STONE)).toString();
        assertTrue(out.contains("minecraft:stone → " + mapped + " (drop table)"), out);
        assertTrue(out.contains("Block minecraft:stone → "), out);
        assertTrue(out.contains("Unknown item: minecraft:nope"), out);
        assertTrue(out.contains("minecraft:diamond  minecraft:diamond_ore  minecraft:diamond_sword"), out);
    }

    @Test
    void reshuffleFollowsTheGameRules(@TempDir Path world) {
        // With both exclusion rules off, reshuffle puts the excluded entries back: items go from
        // 32 to 34 and mobs from 6 to 11, the same two items and five mobs RandomizerTablesTest
        // expects.
        String out = GameSession.play(world, 42L, "join Steve", "op Steve", "gamerule excludeSpawnEggs false",
                "gamerule excludeBosses false", "/realrandomizer reshuffle");
        assertTrue(out.contains("Reshuffled! Seed: 42 | Items: 34 | Mobs: 11"), out);
    }

    @Test
    void playersWithoutPermissionAreRefused(@TempDir Path world) {
        // Steve is never made an operator here, so lookup, clear and reshuffle each print the
        // unknown-command message, and completion offers nothing.
        String out = GameSession.play(world, 42L, "join Steve", "/realrandomizer lookup minecraft:stone",
                "/realrandomizer clear", "/realrandomizer reshuffle", "complete /realrandomizer lookup minecraft:di");
        // split with limit -1 keeps trailing empty parts, so the piece count minus one is the
        // number of matches, here three.
        assertEquals(3, out.split("Unknown or incomplete command", -1).length - 1, out);
        assertTrue(out.contains("(no suggestions)"), out);
    }
}
