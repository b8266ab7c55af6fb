/*
 * Static entry points that run the recipe and villager trade randomizers on a server, and send the
 * server's current recipe set to a given stream of players.
 */
package com.privavia.realrandomizer.system;

import com.privavia.realrandomizer.random.RecipeRandomizer;
import com.privavia.realrandomizer.random.VillagerTradeRandomizer;

import java.util.stream.Stream;

import net.minecraft.network.protocol.game.ClientboundUpdateRecipesPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class RandomizerSystems {
    private RandomizerSystems() {
    }

    /**
     * Applies recipe data first, then the trade mapper.
     *
     * @return whether the recipe randomizer reported a change
     */
    public static boolean applyAll(final MinecraftServer server) {
        final boolean recipesChanged = RecipeRandomizer.apply(server);
        VillagerTradeRandomizer.apply();
        return recipesChanged;
    }

    public static void resyncRecipes(final MinecraftServer server, final Stream<ServerPlayer> players) {
        // One packet is built from the recipe manager's current recipes and shared by every
        // player, and forEach consumes the stream, so callers must pass a fresh one each time.
        final var packet = new ClientboundUpdateRecipesPacket(server.getRecipeManager().getRecipes());
        players.forEach(player -> player.connection.send(packet));
    }
}
