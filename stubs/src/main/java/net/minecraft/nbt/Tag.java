// Stand-in for Minecraft's NBT Tag: a value with a type id, written as JSON here.
package net.minecraft.nbt;

import com.google.gson.JsonElement;

public interface Tag {
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;

    byte getId();

    JsonElement toJson();
}
