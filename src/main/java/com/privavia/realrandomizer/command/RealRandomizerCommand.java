/*
 * Builds the /realrandomizer command tree and runs its four subcommands against the shuffle state
 * in RandomizerTables and the per-server DiscoveryStore. Each handler reports back through
 * translatable chat keys that the language providers define. The status and lookup handlers return
 * 0 and stop early when the tables are not ready. The reshuffle handler has no such check, because
 * it calls shuffle before it reads the seed and table sizes. A result of 1 tells Brigadier that
 * the command succeeded.
 */
package com.privavia.realrandomizer.command;

import com.privavia.realrandomizer.ModGameRules;
import com.privavia.realrandomizer.config.RealRandomizerConfig;
import com.privavia.realrandomizer.discovery.DiscoveryCategory;
import com.privavia.realrandomizer.discovery.DiscoveryService;
import com.privavia.realrandomizer.discovery.DiscoveryStore;
import com.privavia.realrandomizer.network.payload.DiscoverySyncPayload;
import com.privavia.realrandomizer.random.RandomizerTables;
import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * {@code /realrandomizer} command tree.
 */
public final class RealRandomizerCommand {

    /**
     * The class only holds static handlers and is never instantiated.
     */
    private RealRandomizerCommand() {
    }

    /**
     * Takes the server's dispatcher. The root literal has no requirement, so any source can run
     * status. Lookup, clear and reshuffle each carry their own hasPermission(2) check.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The lookup argument suggests every item registry key but accepts any resource location.
        // Unknown ids therefore reach lookup, which reports them itself.
        dispatcher.register(Commands.literal("realrandomizer")
                .then(Commands.literal("status")
                        .executes(c -> status(c.getSource())))
                .then(Commands.literal("lookup")
                        .requires(s -> s.hasPermission(2))
                        .then(Commands.argument("item", ResourceLocationArgument.id())
                                .suggests((ctx, b) -> SharedSuggestionProvider
                                        .suggestResource(BuiltInRegistries.ITEM.keySet(), b))
                                .executes(c -> lookup(c.getSource(),
                                        ResourceLocationArgument.getId(c, "item")))))
                .then(Commands.literal("clear")
                        .requires(s -> s.hasPermission(2))
                        .executes(c -> clear(c.getSource())))
                .then(Commands.literal("reshuffle")
                        .requires(s -> s.hasPermission(2))
                        .executes(c -> reshuffle(c.getSource())))
        );
    }

    private static int status(CommandSourceStack source) {
        // Before the first shuffle there is no seed or table size to show, so status stops here
        // with 0.
        if (!RandomizerTables.isReady()) {
            source.sendSuccess(() -> Component.translatable("commands.realrandomizer.status.not_ready"), false);
            return 0;
        }
        // The three arguments fill the seed, items and mobs placeholders in that order, for
        // example "Seed: 42 | Items: 1000 | Mobs: 80".
        source.sendSuccess(() -> Component.translatable("commands.realrandomizer.status",
                RandomizerTables.getSeed(),
                RandomizerTables.itemTableSize(),
                RandomizerTables.mobTableSize()), false);
        source.sendSuccess(() -> Component.translatable("commands.realrandomizer.status.domains",
                enabledDomains()), false);
        // Each category prints its description followed by a space and its stored count. The
        // enhanced-for variable is effectively final, so each lambda captures its own category.
        DiscoveryStore store = DiscoveryStore.get(source.getServer());
        for (DiscoveryCategory category : DiscoveryCategory.values()) {
            source.sendSuccess(() -> DiscoveryService.describe(category).copy().append(" " + store.count(category)), false);
        }
        return 1;
    }

    /** Names of the sub-domain toggles that are currently enabled. */
    private static String enabledDomains() {
        // Reads every toggle's current value at call time, so config edits show up on the next
        // status call. With recipes off and the other defaults on, the result is "chests, fishing,
        // gifts, trades, archaeology, trial_spawner". Names appear in call order and use short
        // labels rather than config keys. When every toggle is off, the result is "none".
        List<String> on = new ArrayList<>();
        addIfEnabled(on, "recipes", RealRandomizerConfig.ENABLE_RECIPES.get());
        addIfEnabled(on, "chests", RealRandomizerConfig.ENABLE_CHEST_LOOT.get());
        addIfEnabled(on, "fishing", RealRandomizerConfig.ENABLE_FISHING.get());
        addIfEnabled(on, "gifts", RealRandomizerConfig.ENABLE_VILLAGER_GIFTS.get());
        addIfEnabled(on, "trades", RealRandomizerConfig.ENABLE_VILLAGER_TRADES.get());
        addIfEnabled(on, "archaeology", RealRandomizerConfig.ENABLE_ARCHAEOLOGY.get());
        addIfEnabled(on, "trial_spawner", RealRandomizerConfig.ENABLE_TRIAL_SPAWNER.get());
        return on.isEmpty() ? "none" : String.join(", ", on);
    }

    private static void addIfEnabled(List<String> list, String name, boolean enabled) {
        if (enabled) {
            list.add(name);
        }
    }

    /**
     * Reverse lookup: show what an item is shuffled INTO (block/drop table) and
     * which original items map to it.
     */
    private static int lookup(CommandSourceStack source, ResourceLocation id) {
        if (!RandomizerTables.isReady()) {
            source.sendSuccess(() -> Component.translatable("commands.realrandomizer.status.not_ready"), false);
            return 0;
        }
        // The item registry is defaulted, so an unknown id yields air rather than null. Comparing
        // with Items.AIR catches that case and also rejects minecraft:air itself.
        Item original = BuiltInRegistries.ITEM.get(id);
        if (original == Items.AIR) {
            source.sendSuccess(() -> Component.translatable("commands.realrandomizer.lookup.unknown", id.toString()), false);
            return 0;
        }
        // This is the drop-table mapping, and it is always printed.
        Item mapped = RandomizerTables.mapItem(original);
        source.sendSuccess(() -> Component.translatable("commands.realrandomizer.lookup",
                id.toString(),
                BuiltInRegistries.ITEM.getKey(mapped).toString()), false);

        // The block registry is also defaulted to air. The second check skips blocks that have no
        // item form.
        Block block = BuiltInRegistries.BLOCK.get(id);
        if (block != Blocks.AIR && block.asItem() != Items.AIR) {
            Item blockMapped = RandomizerTables.mapBlock(block);
            // The block-table line appears only when it differs from the drop-table result. A
            // plain reference comparison works because registry items are single instances.
            if (blockMapped != mapped) {
                source.sendSuccess(() -> Component.translatable("commands.realrandomizer.lookup.block",
                        id.toString(),
                        BuiltInRegistries.ITEM.getKey(blockMapped).toString()), false);
            }
        }
        // Lists the original items whose mapping lands on the looked-up item.
        List<Item> sources = RandomizerTables.sourcesMappingTo(original);
        if (!sources.isEmpty()) {
            // Only the first 8 sources are shown. With 12 sources, the last 4 are dropped without
            // any marker in the message.
            String list = sources.stream().limit(8)
                    .map(i -> BuiltInRegistries.ITEM.getKey(i).toString())
                    .collect(Collectors.joining(", "));
            source.sendSuccess(() -> Component.translatable("commands.realrandomizer.lookup.reverse", list), false);
        }
        return 1;
    }

    /** Wipe every server-side discovery and re-sync all (online) clients. */
    private static int clear(CommandSourceStack source) {
        MinecraftServer server = source.getServer();
        DiscoveryStore store =
                DiscoveryStore.get(server);
        // The store is cleared before the snapshot is taken, so the payload carries the emptied
        // state. Only players connected at this moment receive it.
        store.clearAll();
        PacketDistributor.sendToAllPlayers(
                new DiscoverySyncPayload(store.all()));
        // Passing true also broadcasts the message to other operators, unlike the read-only status
        // and lookup replies.
        source.sendSuccess(() -> Component.translatable("commands.realrandomizer.clear"), true);
        return 1;
    }

    /**
     * Rebuild the randomization tables from the world seed + current gamerules,
     * in place (no restart).
     */
    private static int reshuffle(CommandSourceStack source) {
        MinecraftServer server = source.getServer();
        // The gamerules are read live, so changing excludeBosses or excludeSpawnEggs and then
        // reshuffling applies the change without a restart.
        GameRules rules = server.getGameRules();
        RandomizerTables.shuffle(
                server.getWorldData().worldGenOptions().seed(),
                rules.getBoolean(ModGameRules.RULE_EXCLUDE_BOSSES),
                rules.getBoolean(ModGameRules.RULE_EXCLUDE_SPAWN_EGGS));
        // The seed and sizes are read after shuffle returns, so the reply describes the new
        // tables.
        source.sendSuccess(() -> Component.translatable("commands.realrandomizer.reshuffle",
                RandomizerTables.getSeed(),
                RandomizerTables.itemTableSize(),
                RandomizerTables.mobTableSize()), true);
        return 1;
    }
}
