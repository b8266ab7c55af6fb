// Stand-in for Minecraft's AbstractCookingRecipe: the furnace family, whose result lies in the field result.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractCookingRecipe implements Recipe<Object> {
    protected final ItemStack result;

    protected AbstractCookingRecipe(ItemStack result) {
        this.result = result;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return result;
    }
}
