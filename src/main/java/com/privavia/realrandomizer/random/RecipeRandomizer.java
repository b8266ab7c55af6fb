package com.privavia.realrandomizer.random;

import com.privavia.realrandomizer.RealRandomizer;
import com.privavia.realrandomizer.config.RealRandomizerConfig;

import java.lang.reflect.Field;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;

/**
 * Applies and reverts the recipe randomization by replacing every recipe's result
 * {@link ItemStack} through reflection, using the mapping in {@link RandomizerTables}.
 *
 * <p>
 * The original results are kept in an {@link IdentityHashMap} keyed by recipe so
 * they can be put back when randomization is turned off or the recipes are reloaded.
 */
public final class RecipeRandomizer {
    private static final Map<Class<?>, Field> RESULT_FIELDS = buildFieldMap();
    /**
     * Keyed by identity so each saved stack goes back to the exact recipe object it was taken
     * from, even if two recipes compare equal.
     */
    private static final IdentityHashMap<Recipe<?>, ItemStack> ORIGINAL_RESULTS = new IdentityHashMap<>();
    /**
     * Null until the first apply, which forces a capture on that call.
     */
    private static List<RecipeHolder<?>> capturedRecipes;
    private static boolean active;

    private RecipeRandomizer() {}

    /**
     * Applies or reverses recipe randomization according to the config.
     *
     * @return {@code true} if the state transitioned (recipes were mutated or restored)
     */
    public static boolean apply(MinecraftServer server) {
        RecipeManager manager = server.getRecipeManager();
        List<RecipeHolder<?>> current = List.copyOf(manager.getRecipes());

        // A reload yields new recipe objects. restoreAll must run before the new list is captured:
        // it writes the saved stacks back to the old objects and empties ORIGINAL_RESULTS, so no
        // stale entries are kept.
        boolean managerRebuilt = !sameRecipes(current);
        if (managerRebuilt || capturedRecipes == null) {
            restoreAll();
            capturedRecipes = current;
            // Fresh recipe objects are not mutated yet
            active = false;
        }

        boolean enabled = RealRandomizerConfig.ENABLE_RECIPES.get();
        // Calling again with an unchanged config and unchanged recipes does nothing and returns
        // false.
        if (active == enabled) return false;

        if (enabled) {
            mutateAll(capturedRecipes);
        } else {
            restoreAll();
        }
        active = enabled;

        RealRandomizer.LOGGER.info("Recipe randomization {}", enabled ? "enabled" : "disabled");
        return true;
    }

    // -------------------------------------------------------------------------
    // Internal helpers
    // -------------------------------------------------------------------------

    /**
     * Replaces every recipe's result with the mapped item, keeping a copy of the original for restore.
     * Recipes without a known result field, with an empty result or with an identity mapping are skipped.
     */
    private static void mutateAll(List<RecipeHolder<?>> recipes) {
        int mutated = 0;
        int skipped = 0;

        for (RecipeHolder<?> holder : recipes) {
            Recipe<?> recipe = holder.value();
            // Walks superclasses, so subclasses of the listed recipe classes are also handled.
            Field resultField = resultField(recipe.getClass());
            if (resultField == null) { skipped++; continue; }

            try {
                ItemStack original = (ItemStack) resultField.get(recipe);
                if (original == null || original.isEmpty()) { skipped++; continue; }

                Item mapped = RandomizerTables.mapItem(original.getItem());
                // Items absent from the item table map to themselves and land here too.
                if (mapped == original.getItem()) { skipped++; continue; }

                // Save original for restore
                if (!ORIGINAL_RESULTS.containsKey(recipe))
                    ORIGINAL_RESULTS.put(recipe, original.copy());

                // Apply — but do NOT overwrite the saved original
                ItemStack newResult = original.transmuteCopy(mapped);
                resultField.set(recipe, newResult);

                // Verify: if the JVM did not honor the set, at least we know
                ItemStack verify = (ItemStack) resultField.get(recipe);
                // Compared by reference, since newResult is the exact object just set. The saved
                // original stays in the map, so a later restore only writes back the same stack.
                if (verify != newResult) {
                    RealRandomizer.LOGGER.warn(
                        "Field.set on final field did not take effect for {}!",
                        holder.id());
                    skipped++;
                    continue;
                }
                mutated++;
            } catch (IllegalAccessException e) {
                RealRandomizer.LOGGER.warn("Failed to mutate recipe {}: {}",
                    holder.id(), e.getMessage());
                skipped++;
            }
        }

        RealRandomizer.LOGGER.info(
            "Recipe mutation complete: {} mutated, {} skipped (identity/empty/failed)",
            mutated, skipped);
    }

    /** Restores every mutated recipe to its original result stack, then clears the map. */
    private static void restoreAll() {
        if (ORIGINAL_RESULTS.isEmpty()) return;

        ORIGINAL_RESULTS.forEach((recipe, original) -> {
            Field resultField = resultField(recipe.getClass());
            if (resultField == null) return;
            try {
                resultField.set(recipe, original);
            } catch (IllegalAccessException e) {
                RealRandomizer.LOGGER.warn("Failed to restore recipe: {}", e.getMessage());
            }
        });
        // Cleared so the next mutateAll saves fresh originals from the current recipe objects.
        ORIGINAL_RESULTS.clear();
    }

    /** The result field declared by the recipe's class or the nearest of its superclasses that has one. */
    private static Field resultField(Class<?> recipeClass) {
        for (Class<?> c = recipeClass; c != null; c = c.getSuperclass()) {
            // The nearest class in the map wins over any further up the hierarchy.
            if (RESULT_FIELDS.containsKey(c)) return RESULT_FIELDS.get(c);
        }
        return null;
    }

    /** {@code true} when the recipe manager returns exactly the same objects as the saved list. */
    private static boolean sameRecipes(List<RecipeHolder<?>> current) {
        if (capturedRecipes == null || capturedRecipes.size() != current.size()) return false;
        for (int i = 0; i < capturedRecipes.size(); i++) {
            // Compared by reference and in order, so recipes that were rebuilt or reordered count
            // as a new list.
            if (capturedRecipes.get(i).value() != current.get(i).value()) return false;
        }
        return true;
    }

    // -------------------------------------------------------------------------
    // Reflection setup

    /**
     * Builds a map from recipe implementation class to its {@code result} {@link Field}.
     * Each field found is made accessible before it is stored.
     */
    private static Map<Class<?>, Field> buildFieldMap() {
        Map<Class<?>, Field> map = new WeakHashMap<>();

        String[] classNames = {
            "net.minecraft.world.item.crafting.ShapedRecipe",
            "net.minecraft.world.item.crafting.ShapelessRecipe",
            "net.minecraft.world.item.crafting.SingleItemRecipe",
            "net.minecraft.world.item.crafting.AbstractCookingRecipe",
            "net.minecraft.world.item.crafting.SmithingTransformRecipe"
        };

        for (String name : classNames) {
            try {
                Class<?> clazz = Class.forName(name);
                for (Field f : clazz.getDeclaredFields()) {
                    // getDeclaredFields sees only this class's own fields; inherited result fields
                    // are reached through the superclass walk in resultField.
                    if (f.getName().equals("result") && ItemStack.class.isAssignableFrom(f.getType())) {
                        // Needed to read and write a private or final instance field through
                        // Field.get and Field.set.
                        f.setAccessible(true);
                        map.put(clazz, f);
                        break;
                    }
                }
            } catch (ClassNotFoundException e) {
                // Recipe class absent in this version — silently skip
            } catch (SecurityException e) {
                RealRandomizer.LOGGER.warn("Cannot access result field on {}: {}", name, e.getMessage());
            }
        }

        // With an empty map resultField always returns null, so every recipe is counted as
        // skipped.
        if (map.isEmpty()) {
            RealRandomizer.LOGGER.warn(
                "Could not find 'result' field in any known recipe class; " +
                "recipe randomization will be a no-op");
        } else {
            RealRandomizer.LOGGER.info("Found result fields for {} recipe classes", map.size());
        }

        return map;
    }
}
