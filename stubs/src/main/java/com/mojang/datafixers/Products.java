// Stand-in for DataFixerUpper's Products: the grouped fields of a record codec.
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public final class Products {
    private Products() {
    }

    public record P1<F, T1>(App<F, T1> t1) {
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function<T1, R> function) {
            return RecordCodecBuilder.map(t1, function);
        }
    }
}
