// Stand-in for Minecraft's StonecutterRecipe.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public class StonecutterRecipe extends SingleItemRecipe {
    public StonecutterRecipe(ItemStack result) {
        super(result);
    }
}
