// Stand-in for Minecraft's SingleItemRecipe: one input to one result, which lies in the field result.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

public abstract class SingleItemRecipe implements Recipe<Object> {
    final ItemStack result;

    protected SingleItemRecipe(ItemStack result) {
        this.result = result;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return result;
    }
}
