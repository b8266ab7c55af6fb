package com.privavia.realrandomizer.random;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Holds the item, block and mob master lists and the maps produced by
 * {@link #shuffle(long, boolean, boolean)}. Items and mobs are shuffled
 * one-to-one; every block gets an item picked at random from the item master
 * list, so several blocks may share the same target. All lookups pass anything
 * not in a map through unchanged.
 */
public final class RandomizerTables {

    /** Salt mixed into the seed before picking the block targets. */
    private static final long BLOCK_MAP_SALT = 0x5b10cL;

    private static final Map<Item, Item> ITEM_MAP = new HashMap<>();

    private static final Map<Block, Item> BLOCK_MAP = new HashMap<>();

    private static final Map<EntityType<?>, EntityType<?>> MOB_MAP = new HashMap<>();

    /**
     * Returned by getSeed until shuffle has run; a real seed of -1 cannot be told apart from it.
     */
    private static long seed = -1L;

    private RandomizerTables() {}

    /**
     * Rebuild all maps using a deterministic seed.
     *
     * @param seed            the seed
     * @param removeBosses    whether the boss types should be excluded from the mob shuffle
     * @param removeSpawnEggs whether spawn eggs should be excluded from the item shuffle
     */
    public static void shuffle(long seed, boolean removeBosses, boolean removeSpawnEggs) {
        RandomizerTables.seed = seed;
        // Seeding from the argument means the same seed and registry contents always give the same
        // three maps.
        Random random = new Random(RandomizerTables.seed);

        List<Item> itemMaster = buildItemMasterList(removeSpawnEggs);
        List<Item> itemShuffled = new ArrayList<>(itemMaster);
        Collections.shuffle(itemShuffled, random);
        // Cleared before refilling so a rerun with removeSpawnEggs switched on does not keep stale
        // spawn egg entries from the previous shuffle.
        ITEM_MAP.clear();
        for (int i = 0; i < itemMaster.size(); i++) {
            ITEM_MAP.put(itemMaster.get(i), itemShuffled.get(i));
        }

        List<Block> blockMaster = buildBlockMasterList();
        List<Item> blockTargetShuffled = new ArrayList<>();
        // Reseeding makes the block picks start from a fixed state instead of wherever the item
        // shuffle left the generator.
        random.setSeed(RandomizerTables.seed ^ BLOCK_MAP_SALT);
        for (int i = 0; i < blockMaster.size(); i++) {
            // Picks with replacement, so several blocks can share one target and some items are
            // never picked. If the item master list is empty while blocks exist, nextInt(0)
            // throws.
            blockTargetShuffled.add(itemMaster.get(random.nextInt(itemMaster.size())));
        }
        BLOCK_MAP.clear();
        for (int i = 0; i < blockMaster.size(); i++) {
            BLOCK_MAP.put(blockMaster.get(i), blockTargetShuffled.get(i));
        }


        List<EntityType<?>> mobMaster = buildMobMasterList(removeBosses);
        List<EntityType<?>> mobShuffled = new ArrayList<>(mobMaster);
        // Continues from the state the block picks left behind, so any change in the block or item
        // master list also changes the mob mapping.
        Collections.shuffle(mobShuffled, random);
        MOB_MAP.clear();
        for (int i = 0; i < mobMaster.size(); i++) {
            MOB_MAP.put(mobMaster.get(i), mobShuffled.get(i));
        }
    }

    /**
     * Air, excluded items and, when excluded, spawn eggs have no entry and come back unchanged.
     */
    public static Item mapItem(Item vanilla) {
        return ITEM_MAP.getOrDefault(vanilla, vanilla);
    }

    /**
     * Returns the mapped item for a block. If the block is not in the table,
     * the block's own item form is returned unchanged.
     */
    public static Item mapBlock(Block vanilla) {
        Item mapped = BLOCK_MAP.get(vanilla);
        if(mapped != null) {
            return mapped;
        } else {
            // For a block never put in the table this may be Items.AIR if the block has no item
            // form.
            return vanilla.asItem();
        }
    }

    /**
     * Returns every item that currently maps to {@code mappedItem}, excluding
     * the identity entry ({@code mappedItem} mapping to itself), sorted by
     * registry key.
     */
    public static List<Item> sourcesMappingTo(Item mappedItem) {
        List<Item> sources = new ArrayList<>();
        for (Map.Entry<Item, Item> entry : ITEM_MAP.entrySet()) {
            if (entry.getValue().equals(mappedItem)
                    && !entry.getKey().equals(mappedItem))
                sources.add(entry.getKey());
        }
        // Sorted so callers get a stable order; the map's own iteration order is not fixed.
        sources.sort(Comparator.comparing(e -> BuiltInRegistries.ITEM.getKey(e)));
        return sources;
    }

    public static EntityType<?> mapEntity(EntityType<?> vanilla) {
        return MOB_MAP.getOrDefault(vanilla, vanilla);
    }

    public static boolean isReady() {
        // False only before the first shuffle, or when every master list came out empty.
        return !ITEM_MAP.isEmpty() || !BLOCK_MAP.isEmpty() || !MOB_MAP.isEmpty();
    }

    public static long getSeed() {
        return seed;
    }

    public static int itemTableSize() {
        return ITEM_MAP.size();
    }

    public static int mobTableSize() {
        return MOB_MAP.size();
    }

    private static List<Item> buildItemMasterList(boolean excludeSpawnEggs) {
        List<Item> items = new ArrayList<>();
        for (Item item : BuiltInRegistries.ITEM) {
            // && binds tighter than ||, so spawn eggs are skipped only when excludeSpawnEggs is
            // set; air and EXCLUDED_ITEMS are always skipped.
            if (item == Items.AIR || item instanceof SpawnEggItem && excludeSpawnEggs
                    || EXCLUDED_ITEMS.contains(item))
                continue;
            items.add(item);
        }
        // Sorting by registry key makes the shuffle depend only on the seed and the set of items,
        // not on registry iteration order.
        items.sort(Comparator.comparing(e -> BuiltInRegistries.ITEM.getKey(e)));
        return items;
    }

    private static List<EntityType<?>> buildMobMasterList(boolean excludeBosses) {
        List<EntityType<?>> types = new ArrayList<>();
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
            // Types in the MISC category never enter the table, so mapEntity returns them
            // unchanged.
            if (type.getCategory().equals(MobCategory.MISC))
                continue;
            if (excludeBosses && BOSS_TYPES.contains(type))
                continue;
            types.add(type);
        }
        types.sort(Comparator.comparing(e -> BuiltInRegistries.ENTITY_TYPE.getKey(e)));
        return types;
    }

    /** Source blocks: not air, not in the exclusion list, and with an item form. Used as the key set for {@link #BLOCK_MAP}; targets are picked in {@link #shuffle}. */
    private static List<Block> buildBlockMasterList() {
        List<Block> blocks = new ArrayList<>();
        for (Block block : BuiltInRegistries.BLOCK) {
            if (block == Blocks.AIR || EXCLUDED_BLOCKS.contains(block))
                continue;
            // Blocks without an item form are left out, so mapBlock never has to remap a block
            // that has no item.
            if (block.asItem() != Items.AIR) {
                blocks.add(block);
            }
        }
        blocks.sort(Comparator.comparing(e -> BuiltInRegistries.BLOCK.getKey(e)));
        return blocks;
    }

    /**
     * Blocks left out of the block master list, so they are never remapped.
     * Applied only by {@link #buildBlockMasterList}.
     */
    private static final List<Block> EXCLUDED_BLOCKS = List.of(
        Blocks.BEDROCK,
        Blocks.BARRIER,
        Blocks.LIGHT,
        Blocks.COMMAND_BLOCK,
        Blocks.CHAIN_COMMAND_BLOCK,
        Blocks.REPEATING_COMMAND_BLOCK,
        Blocks.STRUCTURE_BLOCK,
        Blocks.STRUCTURE_VOID,
        Blocks.JIGSAW,
        Blocks.SPAWNER,
        Blocks.END_PORTAL_FRAME,
        Blocks.TRIAL_SPAWNER,
        Blocks.VAULT,
        Blocks.END_PORTAL,
        Blocks.NETHER_PORTAL
    );

    /** Items left out of the item master list, so they are never remapped and never picked as a target. */
    private static final List<Item> EXCLUDED_ITEMS = List.of(
        Items.COMMAND_BLOCK,
        Items.CHAIN_COMMAND_BLOCK,
        Items.REPEATING_COMMAND_BLOCK,
        Items.COMMAND_BLOCK_MINECART,
        Items.STRUCTURE_BLOCK,
        Items.STRUCTURE_VOID,
        Items.JIGSAW,
        Items.BARRIER,
        Items.LIGHT,
        Items.DEBUG_STICK,
        Items.BEDROCK,
        Items.SPAWNER,
        Items.END_PORTAL_FRAME,
        Items.TRIAL_SPAWNER,
        Items.VAULT,
        // Mob heads
        Items.PLAYER_HEAD,
        Items.ZOMBIE_HEAD,
        Items.CREEPER_HEAD,
        Items.SKELETON_SKULL,
        Items.WITHER_SKELETON_SKULL,
        Items.PIGLIN_HEAD
    );

    /** Left out of the mob master list when bosses are excluded. */
    private static final List<EntityType<?>> BOSS_TYPES = List.of(
        EntityType.ELDER_GUARDIAN,
        EntityType.ENDER_DRAGON,
        EntityType.GIANT,
        EntityType.WARDEN,
        EntityType.WITHER
    );

    /** Registered {@link ResourceLocation} of an item. */
    public static ResourceLocation itemKey(Item item) {
        return BuiltInRegistries.ITEM.getKey(item);
    }

    public static ResourceLocation entityKey(EntityType<?> type) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(type);
    }

}
