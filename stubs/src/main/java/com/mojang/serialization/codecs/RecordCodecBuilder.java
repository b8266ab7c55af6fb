// Stand-in for DataFixerUpper's RecordCodecBuilder: one field of a record codec, read and written through its getter.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.MapCodec;

import java.util.function.BiConsumer;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    private final BiConsumer<O, JsonObject> encoder;
    private final Function<JsonObject, F> decoder;

    private RecordCodecBuilder(BiConsumer<O, JsonObject> encoder, Function<JsonObject, F> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    /** A field: written from what the getter returns, read into the record's constructor. */
    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        // Unlike DataFixerUpper, which returns DataResult and works on any DynamicOps, this writes
        // straight into a Gson object and reads straight back.
        return new RecordCodecBuilder<>((value, json) -> codec.encode(getter.apply(value), json), codec::decode);
    }

    @SuppressWarnings("unchecked")
    public static <F, T, R> App<F, R> map(App<F, T> field, Function<T, R> function) {
        RecordCodecBuilder<Object, T> builder = (RecordCodecBuilder<Object, T>) field;
        return (App<F, R>) new RecordCodecBuilder<Object, R>(builder.encoder, builder.decoder.andThen(function));
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        // Only the one-field group of Products.P1 can be built, and the cast assumes it yields a
        // RecordCodecBuilder.
        RecordCodecBuilder<O, O> built = (RecordCodecBuilder<O, O>) builder.apply(new Instance<>());
        return new MapCodec<>() {
            @Override
            public void encode(O value, JsonObject into) {
                built.encoder.accept(value, into);
            }

            @Override
            public O decode(JsonObject from) {
                return built.decoder.apply(from);
            }
        };
    }

    public static final class Mu<O> {
    }

    public static final class Instance<O> {
        public <T1> Products.P1<Mu<O>, T1> group(App<Mu<O>, T1> t1) {
            return new Products.P1<>(t1);
        }
    }
}
