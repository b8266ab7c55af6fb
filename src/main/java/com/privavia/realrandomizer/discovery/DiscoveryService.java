package com.privavia.realrandomizer.discovery;

import com.privavia.realrandomizer.network.payload.DiscoveryAddPayload;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

/**
 * Convenience API to record a discovery and immediately sync it to the affected player(s) — both
 * the persistent {@link DiscoveryStore} entry and an on-the-fly client update.
 */
public final class DiscoveryService {

    private DiscoveryService() {
    }

    /**
     * Records a discovery and sends it to {@code target} (or all players if {@code null}). No-op if
     * the entry was already known — the store dedupes, so repeat sightings stay cheap.
     */
    public static void recordAndSend(MinecraftServer server, DiscoveryCategory category,
            ResourceLocation source, ResourceLocation result, @Nullable ServerPlayer target) {
        DiscoveryStore store = DiscoveryStore.get(server);
        // Only a newly added entry is sent, so a repeat sighting costs one set lookup and no
        // packet.
        if (!store.record(category, source, result)) {
            return;
        }
        DiscoveryAddPayload payload = new DiscoveryAddPayload(category, source, result);
        // A null target broadcasts to every online player; a non-null target limits the update to
        // that one player.
        if (target != null) {
            PacketDistributor.sendToPlayer(target, payload);
        } else {
            PacketDistributor.sendToAllPlayers(payload);
        }
    }

    /** Translatable line for the per-category status command. */
    public static Component describe(DiscoveryCategory category) {
        return Component.translatable("commands.realrandomizer.status.category", category.name());
    }
}
