/*
 * Tests the static shuffle tables directly. The same seed must give the same mapping, items must
 * map one to one, and excluded items and blocks must never be sources or targets. Excluding bosses
 * and spawn eggs must shrink the tables, and lookups for anything unmapped must return the input.
 * Every test calls shuffle first because the tables are global state.
 */
package com.privavia.realrandomizer.random;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class RandomizerTablesTest {

    /**
     * Captures every item, block and entity lookup in registry order, so two snapshots are equal
     * only if every lookup gives the same result.
     */
    private static List<Object> snapshot() {
        List<Object> all = new ArrayList<>();
        BuiltInRegistries.ITEM.forEach(i -> all.add(RandomizerTables.mapItem(i)));
        BuiltInRegistries.BLOCK.forEach(b -> all.add(RandomizerTables.mapBlock(b)));
        BuiltInRegistries.ENTITY_TYPE.forEach(t -> all.add(RandomizerTables.mapEntity(t)));
        return all;
    }

    @Test
    void sameSeedGivesSameTablesAndAnotherSeedOthers() {
        RandomizerTables.shuffle(42L, true, true);
        List<Object> first = snapshot();
        RandomizerTables.shuffle(7L, true, true);
        List<Object> other = snapshot();
        // Shuffling with 42 again after 7 must rebuild the first tables exactly, so nothing from
        // the seed 7 run carries over.
        RandomizerTables.shuffle(42L, true, true);
        assertEquals(first, snapshot());
        assertNotEquals(first, other);
    }

    @Test
    void itemMapIsOneToOneAndExcludedItemsAndBlocksStayOut() {
        RandomizerTables.shuffle(3L, true, true);
        Set<Item> keys = new HashSet<>();
        Set<Item> targets = new HashSet<>();
        for (Item item : BuiltInRegistries.ITEM) {
            Item mapped = RandomizerTables.mapItem(item);
            // An item counts as part of the table if it maps elsewhere or if something maps onto
            // it.
            if (mapped != item || !RandomizerTables.sourcesMappingTo(item).isEmpty()) {
                keys.add(item);
            }
            targets.add(mapped);
        }
        // As many distinct targets as registered items means no two items share a target.
        assertEquals(BuiltInRegistries.ITEM.keySet().size(), targets.size(), "no two items share a target");
        // These items map to themselves, nothing maps onto them and they are not part of the
        // table.
        for (Item excluded : List.of(Items.BEDROCK, Items.COMMAND_BLOCK, Items.PLAYER_HEAD, Items.DEBUG_STICK)) {
            assertSame(excluded, RandomizerTables.mapItem(excluded));
            assertTrue(RandomizerTables.sourcesMappingTo(excluded).isEmpty());
            assertTrue(!keys.contains(excluded));
        }
        for (Block block : BuiltInRegistries.BLOCK) {
            Item target = RandomizerTables.mapBlock(block);
            // No block other than bedrock may map to the bedrock item.
            assertTrue(target != Items.BEDROCK || block == Blocks.BEDROCK, block + " maps to an excluded item");
        }
        assertSame(Items.BEDROCK, RandomizerTables.mapBlock(Blocks.BEDROCK));
        assertSame(Items.SPAWNER, RandomizerTables.mapBlock(Blocks.SPAWNER));
    }

    @Test
    void bossesAndSpawnEggsLeaveTheirTablesOnlyWhenAsked() {
        // With both flags false, bosses and spawn eggs stay in the tables, giving the full sizes
        // to compare against.
        RandomizerTables.shuffle(5L, false, false);
        int allMobs = RandomizerTables.mobTableSize();
        int allItems = RandomizerTables.itemTableSize();
        RandomizerTables.shuffle(5L, true, true);
        // Setting both flags removes five mob types and two items; the wither then maps to itself
        // and no other type maps to it.
        assertEquals(allMobs - 5, RandomizerTables.mobTableSize());
        assertEquals(allItems - 2, RandomizerTables.itemTableSize());
        assertSame(EntityType.WITHER, RandomizerTables.mapEntity(EntityType.WITHER));
        assertSame(Items.ZOMBIE_SPAWN_EGG, RandomizerTables.mapItem(Items.ZOMBIE_SPAWN_EGG));
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
            assertTrue(type == EntityType.WITHER || RandomizerTables.mapEntity(type) != EntityType.WITHER);
        }
    }

    @Test
    void lookupsPassUnmappedThroughAndSourcesAreReversed() {
        RandomizerTables.shuffle(11L, true, true);
        // Air maps to itself and end_portal maps to air; player and villager pass through
        // unmapped.
        assertSame(Items.AIR, RandomizerTables.mapItem(Items.AIR));
        assertSame(Items.AIR, RandomizerTables.mapBlock(Blocks.END_PORTAL));
        assertSame(EntityType.PLAYER, RandomizerTables.mapEntity(EntityType.PLAYER));
        assertSame(EntityType.VILLAGER, RandomizerTables.mapEntity(EntityType.VILLAGER));
        // sourcesMappingTo reverses the item map: if diamond maps to itself, the list is empty;
        // otherwise diamond is the only source of its target.
        Item target = RandomizerTables.mapItem(Items.DIAMOND);
        List<Item> sources = RandomizerTables.sourcesMappingTo(target);
        assertEquals(target == Items.DIAMOND ? List.of() : List.of(Items.DIAMOND), sources);
    }
}
