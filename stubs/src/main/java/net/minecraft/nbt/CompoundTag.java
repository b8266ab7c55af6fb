// Stand-in for Minecraft's CompoundTag: named tags; JSON is its saved form here.
package net.minecraft.nbt;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public void put(String key, Tag tag) {
        tags.put(key, tag);
    }

    public void putString(String key, String value) {
        tags.put(key, new StringTag(value));
    }

    public String getString(String key) {
        return tags.get(key) instanceof StringTag tag ? tag.value() : "";
    }

    public boolean contains(String key, int type) {
        Tag tag = tags.get(key);
        return tag != null && tag.getId() == type;
    }

    /** The list under that key if its elements have that type id (or it is empty), else an empty list. */
    public ListTag getList(String key, int elementType) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.get(0).getId() == elementType)) {
            return list;
        }
        return new ListTag();
    }

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    @Override
    public JsonElement toJson() {
        JsonObject object = new JsonObject();
        tags.forEach((key, tag) -> object.add(key, tag.toJson()));
        return object;
    }

    /** The tag written by {@link Tag#toJson()}: objects are compounds, arrays lists, the rest strings. */
    public static Tag fromJson(JsonElement json) {
        if (json.isJsonObject()) {
            CompoundTag compound = new CompoundTag();
            json.getAsJsonObject().entrySet().forEach(e -> compound.put(e.getKey(), fromJson(e.getValue())));
            return compound;
        }
        if (json.isJsonArray()) {
            ListTag list = new ListTag();
            json.getAsJsonArray().forEach(e -> list.add(fromJson(e)));
            return list;
        }
        return new StringTag(json.getAsString());
    }
}
