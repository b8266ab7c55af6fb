/*
 * Generates one global loot modifier entry named randomize_drops that uses RandomizeDropsModifier.
 */
package com.privavia.realrandomizer.datagen;

import com.privavia.realrandomizer.loot.RandomizeDropsModifier;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.data.GlobalLootModifierProvider;

public class ModLootModifierProvider extends GlobalLootModifierProvider {

    public ModLootModifierProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries, "realrandomizer");
    }

    @Override
    protected void start() {
        // The empty condition array applies the modifier to every loot roll. The empty list adds
        // no load conditions, so it is always loaded.
        add("randomize_drops", new RandomizeDropsModifier(new LootItemCondition[0]),
                List.of());
    }
}
