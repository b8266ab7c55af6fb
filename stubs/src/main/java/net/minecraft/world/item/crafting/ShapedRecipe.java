// Stand-in for Minecraft's ShapedRecipe: a shaped crafting recipe, whose result lies in the field result.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

public class ShapedRecipe implements Recipe<Object> {
    final ItemStack result;

    public ShapedRecipe(ItemStack result) {
        this.result = result;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return result;
    }
}
