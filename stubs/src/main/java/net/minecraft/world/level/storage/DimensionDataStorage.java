// Stand-in for Minecraft's DimensionDataStorage: SavedData kept in <world>/data/<name>.dat as the JSON text of its tag.
package net.minecraft.world.level.storage;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    /**
     * This one empty registry lookup is passed to every load and save, unlike Minecraft, whose
     * storage is given the level's registries.
     */
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() { };
    private final Path dataFolder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path dataFolder) {
        this.dataFolder = dataFolder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> {
            Path file = dataFolder.resolve(n + ".dat");
            if (!Files.exists(file)) {
                return factory.constructor().get();
            }
            try {
                String text = Files.readString(file, StandardCharsets.UTF_8);
                return factory.deserializer().apply(
                        (CompoundTag) CompoundTag.fromJson(JsonParser.parseString(text)), REGISTRIES);
            } catch (IOException e) {
                // A read failure throws here, unlike Minecraft, which logs the error and builds
                // fresh data with the constructor.
                throw new UncheckedIOException(e);
            }
        });
    }

    /** Writes every dirty entry. */
    public void save() {
        cache.forEach((name, data) -> {
            if (!data.isDirty()) {
                return;
            }
            try {
                Files.createDirectories(dataFolder);
                Files.writeString(dataFolder.resolve(name + ".dat"),
                        data.save(new CompoundTag(), REGISTRIES).toJson().toString(), StandardCharsets.UTF_8);
                data.setDirty(false);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
