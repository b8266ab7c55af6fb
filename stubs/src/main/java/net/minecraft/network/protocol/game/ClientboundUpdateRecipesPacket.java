// Stand-in for Minecraft's ClientboundUpdateRecipesPacket: the recipes sent to a client.
package net.minecraft.network.protocol.game;

import java.util.Collection;
import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.crafting.RecipeHolder;

public record ClientboundUpdateRecipesPacket(List<RecipeHolder<?>> recipes) implements Packet<Object> {
    public ClientboundUpdateRecipesPacket(Collection<RecipeHolder<?>> recipes) {
        this(List.copyOf(recipes));
    }
}
