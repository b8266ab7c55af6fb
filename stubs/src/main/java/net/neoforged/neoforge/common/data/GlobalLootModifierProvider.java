// Stand-in for NeoForge's GlobalLootModifierProvider: writes each modifier and the global list naming them.
package net.neoforged.neoforge.common.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class GlobalLootModifierProvider implements DataProvider {
    private final PackOutput output;
    private final String modid;
    private final Map<String, JsonObject> toSerialize = new LinkedHashMap<>();

    protected GlobalLootModifierProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries,
            String modid) {
        this.output = output;
        this.modid = modid;
    }

    protected abstract void start();

    @SuppressWarnings("unchecked")
    public <T extends IGlobalLootModifier> void add(String name, T instance, List<ICondition> conditions) {
        MapCodec<T> codec = (MapCodec<T>) instance.codec();
        JsonObject json = new JsonObject();
        json.addProperty("type", NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.getKey(codec).toString());
        // The conditions argument is never written, unlike NeoForge, which serializes the
        // conditions into the modifier's JSON.
        codec.encode(instance, json);
        toSerialize.put(name, json);
    }

    @Override
    public void run() throws IOException {
        toSerialize.clear();
        start();
        JsonArray entries = new JsonArray();
        for (Map.Entry<String, JsonObject> entry : toSerialize.entrySet()) {
            DataProvider.saveStable(entry.getValue(),
                    output.getOutputFolder().resolve("data/" + modid + "/loot_modifiers/" + entry.getKey() + ".json"));
            entries.add(modid + ":" + entry.getKey());
        }
        JsonObject global = new JsonObject();
        global.addProperty("replace", false);
        global.add("entries", entries);
        DataProvider.saveStable(global, output.getOutputFolder().resolve("data/neoforge/loot_modifiers/global_loot_modifiers.json"));
    }
}
