/*
 * Rewrites the drops a loot table produced. Entity tables pass through unchanged. Block tables
 * need the block game rule and are remapped against the block named in the table path. All other
 * tables need the loot game rule plus a config toggle picked by path prefix. doApply picks the
 * branch, mapLoot rebuilds the list through mapDrop, and mapDrop resolves each replacement,
 * reports it to DiscoveryService and returns a fresh stack of the same count.
 */
package com.privavia.realrandomizer.loot;

import com.privavia.realrandomizer.ModGameRules;
import com.privavia.realrandomizer.config.RealRandomizerConfig;
import com.privavia.realrandomizer.discovery.DiscoveryCategory;
import com.privavia.realrandomizer.discovery.DiscoveryService;
import com.privavia.realrandomizer.random.RandomizerTables;
import com.privavia.realrandomizer.util.PlayerCauser;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Server-side global loot modifier that substitutes each drop from supported
 * loot tables with the randomized version of the same kind. Items map via
 * {@link RandomizerTables#mapItem(Item)}; blocks map via
 * {@link RandomizerTables#mapBlock(Block)} (only when the drop IS the block).
 * Entity loot tables are left unchanged; block drops are recorded under the
 * block id taken from the {@code blocks/<path>} table id.
 */
public class RandomizeDropsModifier extends LootModifier {

    /**
     * Adds no fields beyond the inherited conditions, so the serialized form is only what
     * codecStart reads, passed to the one-argument constructor.
     */
    public static final MapCodec<RandomizeDropsModifier> CODEC = RecordCodecBuilder.mapCodec(inst -> codecStart(inst)
            .apply(inst, RandomizeDropsModifier::new));

    private static final String BLOCK_PATH_PREFIX = "blocks/";
    private static final String ENTITY_PATH_PREFIX = "entities/";
    private static final String CHEST_PATH_PREFIX = "chests/";
    /**
     * Tested with startsWith and no trailing slash, so both this exact path and anything under it
     * count as fishing.
     */
    private static final String FISHING_PATH_PREFIX = "gameplay/fishing";
    private static final String GIFT_PATH_PREFIX = "gameplay/hero_of_the_village";
    private static final String ARCHAEOLOGY_PATH_PREFIX = "archaeology/";
    private static final String SPAWNER_PATH_PREFIX = "spawners/";

    public RandomizeDropsModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected @NotNull ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        ResourceLocation tableId = context.getQueriedLootTableId();
        String path = tableId.getPath();

        if (path.startsWith(ENTITY_PATH_PREFIX)) return generatedLoot;

        if (path.startsWith(BLOCK_PATH_PREFIX)) {
            if (!context.getLevel().getGameRules().getBoolean(ModGameRules.RULE_DO_RANDOMIZE_BLOCKS)) {
                return generatedLoot;
            }
            // Strips the prefix to get the block id. For example, table minecraft:blocks/stone
            // gives minecraft:stone, which serves as the discovery key and as the lookup for the
            // Block that resolveMappedItem compares drops against.
            ResourceLocation source = ResourceLocation.fromNamespaceAndPath(
                    tableId.getNamespace(), path.substring(BLOCK_PATH_PREFIX.length()));
            return mapLoot(generatedLoot, context, DiscoveryCategory.BLOCK, source,
                    BuiltInRegistries.BLOCK.get(source));
        }

        // Every other table lands here, including paths that match no prefix. These are recorded
        // under LOOT keyed by the full table id, with no source block, so only item mapping
        // applies.
        if (!isLootDomainActive(classify(tableId), context)) return generatedLoot;
        return mapLoot(generatedLoot, context, DiscoveryCategory.LOOT, tableId, null);
    }

    private static ObjectArrayList<ItemStack> mapLoot(
            ObjectArrayList<ItemStack> generatedLoot,
            LootContext context,
            DiscoveryCategory category,
            ResourceLocation source,
            @Nullable Block sourceBlock) {
        // Looked up once per roll rather than per stack; declared nullable for loot with no player
        // behind it.
        ServerPlayer player = playerCause(context);
        ObjectArrayList<ItemStack> randomized = new ObjectArrayList<>();
        for (ItemStack stack : generatedLoot) {
            randomized.add(mapDrop(stack, sourceBlock, context, category, source, player));
        }
        // The new list is built first, then the incoming list is cleared and refilled, so the
        // caller keeps the same list object and the loop never iterates a list it is changing;
        // size and order match the input.
        generatedLoot.clear();
        generatedLoot.addAll(randomized);
        return generatedLoot;
    }

    /**
     * The kind of loot source a table belongs to, per its path. Every domain
     * except {@code GENERIC} has its own toggle in {@link RealRandomizerConfig}.
     */
    private enum LootDomain {
        CHEST,
        FISHING,
        VILLAGER_GIFT,
        ARCHAEOLOGY,
        TRIAL_SPAWNER,
        GENERIC
    }

    /**
     * Anything matching no prefix becomes GENERIC, for example a gameplay/ path outside fishing
     * and hero_of_the_village.
     */
    private static LootDomain classify(ResourceLocation tableId) {
        String path = tableId.getPath();
        if (path.startsWith(FISHING_PATH_PREFIX)) return LootDomain.FISHING;
        if (path.startsWith(GIFT_PATH_PREFIX)) return LootDomain.VILLAGER_GIFT;
        if (path.startsWith(ARCHAEOLOGY_PATH_PREFIX)) return LootDomain.ARCHAEOLOGY;
        if (path.startsWith(SPAWNER_PATH_PREFIX)) return LootDomain.TRIAL_SPAWNER;
        if (path.startsWith(CHEST_PATH_PREFIX)) return LootDomain.CHEST;
        return LootDomain.GENERIC;
    }

    /**
     * The world game rule is a master switch checked before any config value; GENERIC tables
     * depend on it alone.
     */
    private static boolean isLootDomainActive(LootDomain domain, LootContext context) {
        if (!context.getLevel().getGameRules().getBoolean(ModGameRules.RULE_DO_RANDOMIZE_LOOT)) {
            return false;
        }
        return switch (domain) {
            case CHEST -> RealRandomizerConfig.ENABLE_CHEST_LOOT.get();
            case FISHING -> RealRandomizerConfig.ENABLE_FISHING.get();
            case VILLAGER_GIFT -> RealRandomizerConfig.ENABLE_VILLAGER_GIFTS.get();
            case ARCHAEOLOGY -> RealRandomizerConfig.ENABLE_ARCHAEOLOGY.get();
            case TRIAL_SPAWNER -> RealRandomizerConfig.ENABLE_TRIAL_SPAWNER.get();
            case GENERIC -> true;
        };
    }

    private static ItemStack mapDrop(
            ItemStack stack,
            @Nullable Block sourceBlock,
            LootContext context,
            DiscoveryCategory category,
            ResourceLocation source,
            @Nullable ServerPlayer player) {
        // Empty stacks are returned as is, with no mapping and no discovery record.
        if (stack.isEmpty()) return stack;
        Item mappedItem = resolveMappedItem(sourceBlock, stack);
        // Block drops with no causing player are still swapped but not recorded. Loot-table drops
        // have a null sourceBlock, so they are recorded even when player is null.
        if (sourceBlock != null && player == null) {
            return new ItemStack(mappedItem, stack.getCount());
        }
        DiscoveryService.recordAndSend(
                context.getLevel().getServer(),
                category,
                source,
                BuiltInRegistries.ITEM.getKey(mappedItem),
                player);
        // Only item and count carry over to the new stack; components on the original stack are
        // not copied.
        return new ItemStack(mappedItem, stack.getCount());
    }

    /**
     * The block mapping applies only when the drop is the block's own item, e.g. stone dropping
     * stone. A block whose item is AIR, or a different drop such as cobblestone from stone, falls
     * through to the item mapping.
     */
    private static Item resolveMappedItem(@Nullable Block sourceBlock, ItemStack stack) {
        if (sourceBlock != null) {
            Item ownItem = sourceBlock.asItem();
            if (ownItem != Items.AIR && stack.getItem() == ownItem) {
                return RandomizerTables.mapBlock(sourceBlock);
            }
        }
        return RandomizerTables.mapItem(stack.getItem());
    }

    private static @Nullable ServerPlayer playerCause(LootContext context) {
        // THIS_ENTITY may be absent from the context; PlayerCauser turns whatever is there into a
        // player or null.
        return PlayerCauser.fromEntity(context.getParamOrNull(LootContextParams.THIS_ENTITY));
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
