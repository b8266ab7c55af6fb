// Stand-in for Minecraft's ServerGamePacketListenerImpl: delivers packets to the local client, and only names those for others.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundUpdateRecipesPacket;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;
    private final boolean local;

    public ServerGamePacketListenerImpl(ServerPlayer player, boolean local) {
        this.player = player;
        this.local = local;
    }

    public void send(Packet<?> packet) {
        if (!local) {
            // Any packet is named update_recipes here, whatever its type.
            player.server.out().println("[net] -> " + player.getScoreboardName() + ": minecraft:update_recipes");
        } else if (packet instanceof ClientboundUpdateRecipesPacket recipes) {
            player.server.out().println("[client] recipes received: " + recipes.recipes().size());
        }
    }

    public void send(CustomPacketPayload payload) {
        if (local) {
            player.server.out().println("[client] <- " + payload.type().id());
            PayloadRegistrar.deliver(payload);
        } else {
            player.server.out().println("[net] -> " + player.getScoreboardName() + ": " + payload.type().id());
        }
    }
}
