// Stand-in for Minecraft's DataProvider: writes generated files, as pretty JSON.
package net.minecraft.data;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public interface DataProvider {
    void run() throws IOException;

    /**
     * Object keys keep their insertion order here, unlike Minecraft, which sorts them before
     * writing.
     */
    static void saveStable(JsonElement json, Path file) throws IOException {
        Files.createDirectories(file.getParent());
        String text = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(json);
        Files.writeString(file, text + "\n", StandardCharsets.UTF_8);
    }
}
