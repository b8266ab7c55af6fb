// Stand-in for Minecraft's StringTag.
package net.minecraft.nbt;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/**
 * Minecraft's tags have no toJson; here the value becomes a JSON string.
 */
public record StringTag(String value) implements Tag {
    @Override
    public byte getId() {
        return TAG_STRING;
    }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(value);
    }
}
