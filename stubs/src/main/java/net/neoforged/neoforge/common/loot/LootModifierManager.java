// Stand-in for NeoForge's LootModifierManager: reads the global loot modifiers from data files and applies them to a roll.
package net.neoforged.neoforge.common.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.MapCodec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class LootModifierManager {
    /**
     * One static list serves the whole process, unlike NeoForge, whose manager is an instance
     * reloaded with the server's data packs.
     */
    private static List<IGlobalLootModifier> modifiers = List.of();

    private LootModifierManager() {
    }

    /** Reads data/neoforge/loot_modifiers/global_loot_modifiers.json and each entry it names. */
    public static void reload() {
        ClassLoader loader = LootModifierManager.class.getClassLoader();
        Set<ResourceLocation> entries = new LinkedHashSet<>();
        try {
            // The lists are read from class path resources in class loader order, not from the
            // enabled data packs in pack order as NeoForge does.
            for (URL list : Collections.list(loader.getResources("data/neoforge/loot_modifiers/global_loot_modifiers.json"))) {
                JsonObject json = read(list.openStream()).getAsJsonObject();
                if (json.has("replace") && json.get("replace").getAsBoolean()) {
                    entries.clear();
                }
                json.getAsJsonArray("entries").forEach(e -> entries.add(ResourceLocation.parse(e.getAsString())));
            }
            List<IGlobalLootModifier> loaded = new ArrayList<>();
            for (ResourceLocation id : entries) {
                InputStream in = loader.getResourceAsStream(
                        "data/" + id.getNamespace() + "/loot_modifiers/" + id.getPath() + ".json");
                if (in == null) {
                    throw new IllegalStateException("Missing loot modifier " + id);
                }
                JsonObject json = read(in).getAsJsonObject();
                MapCodec<? extends IGlobalLootModifier> codec = NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS
                        .get(ResourceLocation.parse(json.get("type").getAsString()));
                if (codec == null) {
                    throw new IllegalStateException("Unknown loot modifier type " + json.get("type"));
                }
                loaded.add(codec.decode(json));
            }
            modifiers = List.copyOf(loaded);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The roll's items after every modifier, in order. */
    public static ObjectArrayList<ItemStack> modifyLoot(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        for (IGlobalLootModifier modifier : modifiers) {
            generatedLoot = modifier.apply(generatedLoot, context);
        }
        return generatedLoot;
    }

    private static JsonElement read(InputStream in) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }
}
