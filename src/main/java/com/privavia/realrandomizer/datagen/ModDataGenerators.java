package com.privavia.realrandomizer.datagen;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/**
 * Adds the mod's data providers on the mod event bus: the language files for the
 * client, the global loot modifiers for the server.
 */
@EventBusSubscriber(modid = "realrandomizer", bus = EventBusSubscriber.Bus.MOD)
public final class ModDataGenerators {

    private ModDataGenerators() {
    }

    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput output = generator.getPackOutput();

        generator.addProvider(event.includeClient(), new ModEnUsLanguageProvider(output));
        generator.addProvider(event.includeClient(), new ModItItLanguageProvider(output));
        generator.addProvider(event.includeServer(), new ModLootModifierProvider(output, event.getLookupProvider()));
    }
}
