/*
 * Runs the data generator for the mod into a temporary folder and reads back the JSON it writes:
 * the English and Italian key-binding names, the randomize_drops loot modifier file and its entry
 * in NeoForge's global list.
 */
package com.privavia.realrandomizer.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataGenerationTest {

    private static JsonObject read(Path file) throws Exception {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    @Test
    void writesLanguageAndLootModifierFiles(@TempDir Path out) throws Exception {
        // Calls the generator's main directly with the mod id and output folder, which fires
        // GatherDataEvent for ModDataGenerators.
        net.minecraft.data.Main.main(new String[] {"--mod", "realrandomizer", "--output", out.toString()});

        assertEquals("Open Tracker", read(out.resolve("assets/realrandomizer/lang/en_us.json"))
                .get("key.realrandomizer.open_tracker").getAsString());
        assertEquals("Apri Tracker", read(out.resolve("assets/realrandomizer/lang/it_it.json"))
                .get("key.realrandomizer.open_tracker").getAsString());
        assertEquals("realrandomizer:randomize_drops",
                read(out.resolve("data/realrandomizer/loot_modifiers/randomize_drops.json")).get("type").getAsString());
        // The modifier must also appear as the first entry of NeoForge's global loot modifier
        // list.
        assertEquals("realrandomizer:randomize_drops",
                read(out.resolve("data/neoforge/loot_modifiers/global_loot_modifiers.json"))
                        .getAsJsonArray("entries").get(0).getAsString());
    }
}
