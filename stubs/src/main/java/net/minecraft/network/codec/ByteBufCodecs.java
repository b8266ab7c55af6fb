// Stand-in for Minecraft's ByteBufCodecs: strings and collections, each prefixed by its length.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.function.IntFunction;

public interface ByteBufCodecs {
    /**
     * The length is a four-byte int with no limit here; Minecraft writes a VarInt and caps the
     * length.
     */
    StreamCodec<ByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        @Override
        public String decode(ByteBuf buffer) {
            int length = buffer.readInt();
            return buffer.readCharSequence(length, StandardCharsets.UTF_8).toString();
        }

        @Override
        public void encode(ByteBuf buffer, String value) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            buffer.writeInt(bytes.length);
            buffer.writeBytes(bytes);
        }
    };

    /**
     * The size is also a four-byte int here, not Minecraft's VarInt.
     */
    static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec<B, C> collection(IntFunction<C> factory,
            StreamCodec<? super B, V> elementCodec) {
        return new StreamCodec<>() {
            @Override
            public C decode(B buffer) {
                int size = buffer.readInt();
                C result = factory.apply(size);
                for (int i = 0; i < size; i++) {
                    result.add(elementCodec.decode(buffer));
                }
                return result;
            }

            @Override
            public void encode(B buffer, C value) {
                buffer.writeInt(value.size());
                value.forEach(element -> elementCodec.encode(buffer, element));
            }
        };
    }
}
