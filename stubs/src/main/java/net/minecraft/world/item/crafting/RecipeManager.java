// Stand-in for Minecraft's RecipeManager: the stand-in world's seven recipes; reload builds new recipe objects.
package net.minecraft.world.item.crafting;

import java.util.Collection;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class RecipeManager {
    private List<RecipeHolder<?>> recipes = build();

    public Collection<RecipeHolder<?>> getRecipes() {
        return recipes;
    }

    public void reload() {
        recipes = build();
    }

    private static List<RecipeHolder<?>> build() {
        // The seven recipes are built in code and never read from data packs, unlike Minecraft,
        // whose RecipeManager loads every recipe from the enabled data packs.
        return List.of(
                holder("oak_planks", new ShapelessRecipe(stack(Items.OAK_PLANKS, 4))),
                holder("stick", new ShapedRecipe(stack(Items.STICK, 4))),
                holder("crafting_table", new ShapedRecipe(stack(Items.CRAFTING_TABLE, 1))),
                holder("iron_ingot", new SmeltingRecipe(stack(Items.IRON_INGOT, 1))),
                holder("stone", new SmeltingRecipe(stack(Items.STONE, 1))),
                holder("stone_bricks_from_stonecutting", new StonecutterRecipe(stack(Items.STONE_BRICKS, 1))),
                holder("netherite_sword_smithing", new SmithingTransformRecipe(stack(Items.NETHERITE_SWORD, 1))));
    }

    private static ItemStack stack(Item item, int count) {
        return new ItemStack(item, count);
    }

    private static RecipeHolder<?> holder(String id, Recipe<?> recipe) {
        return new RecipeHolder<>(ResourceLocation.withDefaultNamespace(id), recipe);
    }
}
