// Stand-in for Minecraft's SmithingTransformRecipe: a smithing-table transform recipe, whose result lies in the field result.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

public class SmithingTransformRecipe implements Recipe<Object> {
    final ItemStack result;

    public SmithingTransformRecipe(ItemStack result) {
        this.result = result;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return result;
    }
}
