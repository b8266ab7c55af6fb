// Stand-in for NeoForge's PayloadRegistrar: registers payload codecs and handlers; delivers payloads to this process's client.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    private static final Map<ResourceLocation, Registration<?>> REGISTERED = new HashMap<>();
    private static final IPayloadContext CONTEXT = task -> {
        // The task runs at once on the calling thread, unlike NeoForge, where enqueueWork
        // schedules it on the main thread of the receiving side.
        task.run();
        return CompletableFuture.completedFuture(null);
    };

    private final String version;
    /**
     * Stored but never consulted in this stub, while NeoForge uses it to let a connection proceed
     * when the other side lacks the payload.
     */
    private final boolean optional;

    public PayloadRegistrar(String version, boolean optional) {
        this.version = version;
        this.optional = optional;
    }

    public PayloadRegistrar versioned(String version) {
        return new PayloadRegistrar(version, optional);
    }

    public PayloadRegistrar optional() {
        return new PayloadRegistrar(version, true);
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        REGISTERED.put(type.id(), new Registration<>(version, codec, handler));
        return this;
    }

    /** The protocol version a payload id was registered under, or null. */
    public static String version(ResourceLocation id) {
        Registration<?> registration = REGISTERED.get(id);
        return registration == null ? null : registration.version();
    }

    /** Encodes the payload with its codec, decodes it again and hands the copy to its handler. */
    public static void deliver(CustomPacketPayload payload) {
        Registration<?> registration = REGISTERED.get(payload.type().id());
        if (registration == null) {
            throw new IllegalStateException("Unregistered payload " + payload.type().id());
        }
        registration.deliver(payload);
    }

    private record Registration<T extends CustomPacketPayload>(String version,
            StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        @SuppressWarnings("unchecked")
        void deliver(CustomPacketPayload payload) {
            FriendlyByteBuf buffer = new FriendlyByteBuf();
            codec.encode(buffer, (T) payload);
            handler.handle(codec.decode(buffer), CONTEXT);
        }
    }
}
