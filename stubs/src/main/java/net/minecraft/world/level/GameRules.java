// Stand-in for Minecraft's GameRules: registered boolean rules and one server's values of them.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public class GameRules {
    private static final Map<String, Key<?>> KEYS = new LinkedHashMap<>();
    private final Map<Key<?>, Object> values = new HashMap<>();

    public static <T> Key<T> register(String name, Category category, Type<T> type) {
        Key<T> key = new Key<>(type);
        if (KEYS.putIfAbsent(name, key) != null) {
            throw new IllegalStateException("Duplicate game rule registration for " + name);
        }
        return key;
    }

    /** The registered rule of that name, or null. */
    @Nullable
    public static Key<?> byName(String name) {
        return KEYS.get(name);
    }

    @SuppressWarnings("unchecked")
    public <T> T getRule(Key<T> key) {
        return (T) values.computeIfAbsent(key, k -> k.type.defaultValue());
    }

    public boolean getBoolean(Key<BooleanValue> key) {
        return getRule(key).get();
    }

    public enum Category {
        DROPS,
        SPAWNING
    }

    public static final class Key<T> {
        private final Type<T> type;

        Key(Type<T> type) {
            this.type = type;
        }
    }

    public interface Type<T> {
        T defaultValue();
    }

    public static class BooleanValue {
        private boolean value;

        BooleanValue(boolean value) {
            this.value = value;
        }

        public static Type<BooleanValue> create(boolean defaultValue) {
            return () -> new BooleanValue(defaultValue);
        }

        public boolean get() {
            return value;
        }

        public void set(boolean value, @Nullable MinecraftServer server) {
            // The server argument is ignored and no change callback runs, unlike Minecraft, where
            // setting a rule notifies its change callback through the server.
            this.value = value;
        }

        @Override
        public String toString() {
            return Boolean.toString(value);
        }
    }
}
