/*
 * Wires server lifecycle events to the randomizer. On start it shuffles RandomizerTables from the
 * world seed and the two exclude game rules, then applies every randomizer system. Datapack syncs
 * reapply the systems and resync recipes only when applyAll returns true, commands are registered
 * on request, and each login receives the stored discovery index.
 */
package com.privavia.realrandomizer.event;

import com.privavia.realrandomizer.ModGameRules;
import com.privavia.realrandomizer.command.RealRandomizerCommand;
import com.privavia.realrandomizer.discovery.DiscoveryStore;
import com.privavia.realrandomizer.network.payload.DiscoverySyncPayload;
import com.privavia.realrandomizer.random.RandomizerTables;
import com.privavia.realrandomizer.system.RandomizerSystems;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "realrandomizer")
public final class ServerEvents {

    private ServerEvents() {
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        // The game rules are read only here, so changing them later has no effect on the tables
        // until the server starts again.
        RandomizerTables.shuffle(
                event.getServer().getWorldData().worldGenOptions().seed(),
                event.getServer().getGameRules().getBoolean(ModGameRules.RULE_EXCLUDE_BOSSES),
                event.getServer().getGameRules().getBoolean(ModGameRules.RULE_EXCLUDE_SPAWN_EGGS));
        // Runs after the shuffle so the systems apply against freshly built tables.
        RandomizerSystems.applyAll(event.getServer());
    }

    @SubscribeEvent
    public static void onDatapackSync(OnDatapackSyncEvent event) {
        MinecraftServer server = event.getPlayerList().getServer();
        // Recipes are resent only to the players this sync event covers, and only when applyAll
        // reports true.
        if (RandomizerSystems.applyAll(server)) {
            RandomizerSystems.resyncRecipes(server, event.getRelevantPlayers());
        }
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        RealRandomizerCommand.register(event.getDispatcher());
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Sync the discovery index so the player sees entries found before joining.
            MinecraftServer server = player.server;
            // The whole index from all() goes out in one payload, grouped by category and sorted
            // by source id.
            PacketDistributor.sendToPlayer(
                    player,
                    new DiscoverySyncPayload(DiscoveryStore.get(server).all()));
        }
    }
}
