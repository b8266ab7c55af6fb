// Stand-in for Minecraft's ListTag.
package net.minecraft.nbt;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public byte getId() {
        return TAG_LIST;
    }

    /** The compound at that index, or an empty one. */
    public CompoundTag getCompound(int index) {
        return index < size() && get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    @Override
    public JsonElement toJson() {
        JsonArray array = new JsonArray();
        forEach(tag -> array.add(tag.toJson()));
        return array;
    }
}
