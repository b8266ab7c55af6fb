// Stand-in for Minecraft's ShapelessRecipe: a shapeless crafting recipe, whose result lies in the field result.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

public class ShapelessRecipe implements Recipe<Object> {
    final ItemStack result;

    public ShapelessRecipe(ItemStack result) {
        this.result = result;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return result;
    }
}
