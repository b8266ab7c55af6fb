// Stand-in for NeoForge's PacketDistributor.
package net.neoforged.neoforge.network;

import java.util.List;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    /**
     * Sends each payload separately, while NeoForge bundles several payloads into one packet.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        player.connection.send(payload);
        for (CustomPacketPayload more : payloads) {
            player.connection.send(more);
        }
    }

    public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        for (ServerPlayer player : List.copyOf(ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayers())) {
            sendToPlayer(player, payload, payloads);
        }
    }
}
