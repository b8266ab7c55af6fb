/*
 * Exercises RandomizeDropsModifier through block breaks, loot table rolls and kills. Block drops
 * and loot items are swapped for their mapped items, each gated by a game rule and, for loot, by
 * per-domain config switches. Drops that a player causes are recorded as discoveries that reach
 * the client cache. Entity tables are left untouched here; MobEvents maps and records those drops.
 */
package com.privavia.realrandomizer.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privavia.realrandomizer.GameSession;
import com.privavia.realrandomizer.client.DiscoveryCache;
import com.privavia.realrandomizer.config.RealRandomizerConfig;
import com.privavia.realrandomizer.discovery.DiscoveryCategory;
import com.privavia.realrandomizer.discovery.DiscoveryEntry;
import com.privavia.realrandomizer.random.RandomizerTables;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RandomizeDropsModifierTest {

    /**
     * Printed drops show the item path without its namespace, so expectations are built the same
     * way.
     */
    private static String key(Item item) {
        return BuiltInRegistries.ITEM.getKey(item).getPath();
    }

    /**
     * The config values are static and outlive a test, so all five loot domains are switched back
     * on after each one.
     */
    @AfterEach
    void resetConfig() {
        List.of("loot.chests", "loot.fishing", "loot.villager_gifts", "loot.archaeology", "loot.trial_spawner")
                .forEach(path -> RealRandomizerConfig.SERVER_SPEC.getValue(path).set(true));
    }

    @Test
    void blockDropsAreMappedByKindAndRecorded(@TempDir Path world) {
        // oak_log's drop is expected as mapBlock of the block, while stone, which drops
        // cobblestone, is expected as mapItem of cobblestone.
        String out = GameSession.play(world, 42L, "join Steve", "break oak_log", "break stone",
                "gamerule doRandomizeBlocks false", "break diamond_ore");
        assertTrue(out.contains("Drops: 1 " + key(RandomizerTables.mapBlock(Blocks.OAK_LOG))), out);
        assertTrue(out.contains("Drops: 1 " + key(RandomizerTables.mapItem(Items.COBBLESTONE))), out);
        // With doRandomizeBlocks off, diamond ore drops a plain diamond and records nothing, so
        // the cache holds only the two earlier breaks.
        assertTrue(out.contains("Drops: 1 diamond"), out);
        assertEquals(List.of(new DiscoveryEntry(DiscoveryCategory.BLOCK, ResourceLocation.parse("oak_log"),
                        BuiltInRegistries.ITEM.getKey(RandomizerTables.mapBlock(Blocks.OAK_LOG))),
                new DiscoveryEntry(DiscoveryCategory.BLOCK, ResourceLocation.parse("stone"),
                        BuiltInRegistries.ITEM.getKey(RandomizerTables.mapItem(Items.COBBLESTONE)))),
                DiscoveryCache.get(DiscoveryCategory.BLOCK));
    }

    @Test
    void lootIsMappedAndRecordedPerDomainToggle(@TempDir Path world) {
        String mappedBone = key(RandomizerTables.mapItem(Items.BONE));
        // Each config key is paired with one loot table from its domain.
        Map<String, String> tables = Map.of("loot.chests", "chests/simple_dungeon", "loot.fishing", "gameplay/fishing",
                "loot.villager_gifts", "gameplay/hero_of_the_village/farmer_gift", "loot.archaeology",
                "archaeology/desert_well", "loot.trial_spawner", "spawners/trial_chamber/consumables");
        GameSession session = new GameSession(world, 42L);
        session.run("join Steve");
        for (Map.Entry<String, String> table : tables.entrySet()) {
            // Each table is rolled twice: with its domain on, two bones become two of the mapped
            // item; with it off, they stay bone.
            assertTrue(session.run("loot " + table.getValue() + " bone*2").contains("Drops: 2 " + mappedBone));
            assertTrue(session.run("config " + table.getKey() + " false", "loot " + table.getValue() + " bone*2")
                    .contains("Drops: 2 bone"), table.getKey());
        }
        // By now the loop has switched all five domain toggles off, yet sniffer digging is still
        // mapped; only doRandomizeLoot stops it.
        assertTrue(session.run("loot gameplay/sniffer_digging bone").contains("Drops: 1 " + mappedBone));
        assertTrue(session.run("gamerule doRandomizeLoot false", "loot gameplay/sniffer_digging bone")
                .contains("Drops: 1 bone"));
        // An entity loot table passes through unchanged even with the rule still on.
        assertTrue(session.run("loot entities/zombie bone").contains("Drops: 1 bone"), "entity tables are MobEvents'");
        session.run("stop");
        // Six discoveries: one for each domain rolled while on, plus the sniffer roll. The rolls
        // made while switched off add none.
        assertEquals(6, DiscoveryCache.count(DiscoveryCategory.LOOT));
    }

    @Test
    void blockBrokenWithoutPlayerIsMappedButNotRecorded(@TempDir Path world) {
        GameSession session = new GameSession(world, 42L);
        session.run("join Steve");
        // Calls the modifier directly on a block table, with a null last context argument, so no
        // player is present.
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>(List.of(new ItemStack(Items.OAK_LOG)));
        new RandomizeDropsModifier(new LootItemCondition[0])
                .apply(loot, new LootContext(session.game().server().overworld(),
                        ResourceLocation.parse("blocks/oak_log"), null));
        session.run("stop");
        // The stack is still mapped in place, but no BLOCK discovery is recorded.
        assertEquals(RandomizerTables.mapBlock(Blocks.OAK_LOG), loot.get(0).getItem());
        assertEquals(0, DiscoveryCache.count(DiscoveryCategory.BLOCK));
    }

    @Test
    void killsLeaveEntityTablesToMobEventsWhichMapAndRecordDrops(@TempDir Path world) {
        // The zombie's rotten flesh is mapped and recorded as MOB_DROP; the cow killed after
        // doRandomizeMobs is turned off keeps beef and leather and adds no entry.
        String out = GameSession.play(world, 42L, "join Steve", "kill zombie", "gamerule doRandomizeMobs false",
                "kill cow");
        assertTrue(out.contains("Drops: 1 " + key(RandomizerTables.mapItem(Items.ROTTEN_FLESH))), out);
        assertTrue(out.contains("Drops: 1 beef, 1 leather"), out);
        assertEquals(List.of(new DiscoveryEntry(DiscoveryCategory.MOB_DROP, ResourceLocation.parse("zombie"),
                        BuiltInRegistries.ITEM.getKey(RandomizerTables.mapItem(Items.ROTTEN_FLESH)))),
                DiscoveryCache.get(DiscoveryCategory.MOB_DROP));
    }
}
