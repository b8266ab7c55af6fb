/*
 * Turns recipe randomizing on and off through the config in a running session and checks the
 * recipe results the client receives. Output taken right after enabling and again after a reload
 * must both show mapped results, so a reload applies the mapping again. Switching the option off
 * brings back the vanilla results.
 */
package com.privavia.realrandomizer.random;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privavia.realrandomizer.GameSession;
import com.privavia.realrandomizer.config.RealRandomizerConfig;

import java.nio.file.Path;

import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RecipeRandomizerTest {

    @AfterEach
    void resetConfig() {
        // ENABLE_RECIPES is static and shared by all tests, so it goes back to its default of off.
        RealRandomizerConfig.ENABLE_RECIPES.set(false);
    }

    @Test
    void resultsAreMappedResentAndRestoredAcrossReloads(@TempDir Path world) {
        GameSession session = new GameSession(world, 42L);
        session.run("join Steve");
        String on = session.run("config recipes.enabled true", "recipes");
        String reloaded = session.run("reload", "recipes");
        String off = session.run("config recipes.enabled false", "recipes");
        session.run("stop");
        for (String out : new String[] {on, reloaded}) {
            // Seven recipes reach the client each time, each printed as its id followed by the
            // result count and item.
            assertTrue(out.contains("[client] recipes received: 7"), out);
            assertTrue(out.contains("minecraft:stick -> 4 " + RandomizerTables.mapItem(Items.STICK)), out);
            assertTrue(out.contains("minecraft:iron_ingot -> 1 " + RandomizerTables.mapItem(Items.IRON_INGOT)), out);
            assertTrue(out.contains("minecraft:stone_bricks_from_stonecutting -> 1 "
                    + RandomizerTables.mapItem(Items.STONE_BRICKS)), out);
        }
        // With the option off, the same three recipes again give stick, iron_ingot and
        // stone_bricks.
        assertTrue(off.contains("minecraft:iron_ingot -> 1 iron_ingot") && off.contains("-> 1 stone_bricks")
                && off.contains("minecraft:stick -> 4 stick"), off);
    }
}
