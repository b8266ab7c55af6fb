// Stand-in for NeoForge's ModConfigSpec: boolean values under dotted paths, at their defaults for the run.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class ModConfigSpec {
    private final Map<String, BooleanValue> values;

    private ModConfigSpec(Map<String, BooleanValue> values) {
        this.values = values;
    }

    /** The value at a dotted path such as "loot.chests", or null. */
    @Nullable
    public BooleanValue getValue(String path) {
        return values.get(path);
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final Map<String, BooleanValue> values = new LinkedHashMap<>();

        public Builder comment(String... comment) {
            // The comment is dropped, unlike NeoForge, which writes it above the value in the
            // config file.
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            BooleanValue value = new BooleanValue(defaultValue);
            values.put(String.join(".", full), value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public static class BooleanValue {
        private boolean value;

        BooleanValue(boolean value) {
            this.value = value;
        }

        public Boolean get() {
            return value;
        }

        public void set(Boolean value) {
            this.value = value;
        }
    }
}
