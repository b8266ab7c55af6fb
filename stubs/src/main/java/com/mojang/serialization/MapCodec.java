// Stand-in for DataFixerUpper's MapCodec: encodes a value into the fields of a JSON object and decodes it back.
package com.mojang.serialization;

import com.google.gson.JsonObject;

public abstract class MapCodec<A> {
    public abstract void encode(A value, JsonObject into);

    public abstract A decode(JsonObject from);
}
