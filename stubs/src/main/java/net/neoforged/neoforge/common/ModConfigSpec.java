// Stand-in for NeoForge's ModConfigSpec.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final Map<String, ConfigValue<?>> values;

    private ModConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = Collections.unmodifiableMap(values);
    }

    public Map<String, ConfigValue<?>> getValues() {
        return values;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        /**
         * Drops the comment, where NeoForge attaches it to the next defined value.
         */
        public Builder comment(String comment) {
            return this;
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue,
                Predicate<Object> elementValidator) {
            List<String> fullPath = new ArrayList<>(path);
            fullPath.add(name);
            ConfigValue<List<? extends T>> value =
                    new ConfigValue<>(String.join(".", fullPath), defaultValue, elementValidator);
            values.put(value.getPath(), value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final Predicate<Object> elementValidator;
        private T value;

        ConfigValue(String path, T defaultValue, Predicate<Object> elementValidator) {
            this.path = path;
            this.elementValidator = elementValidator;
            this.value = defaultValue;
        }

        @Override
        public T get() {
            return value;
        }

        /**
         * Filters list elements through the validator as they are set; NeoForge's set stores the
         * value as given.
         */
        @SuppressWarnings("unchecked")
        public void set(T value) {
            this.value = value instanceof List<?> list ? (T) list.stream().filter(elementValidator).toList() : value;
        }

        public String getPath() {
            return path;
        }
    }
}
