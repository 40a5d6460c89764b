// Stand-in for the host's class net.minecraftforge.common.ForgeConfigSpec.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private Path file;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public void load(Path file) {
        this.file = file;
        boolean changed = !Files.exists(file);
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try (CommentedFileConfig config = open(file)) {
            config.load();
            for (ConfigValue<?> value : values) {
                changed |= !value.read(config.get(value.key));
                changed |= value.comment != null && !value.comment.equals(config.getComment(value.key));
            }
        }
        if (changed) {
            save();
        }
    }

    private void save() {
        try (CommentedFileConfig config = open(file)) {
            for (ConfigValue<?> value : values) {
                config.set(value.key, value.raw());
                if (value.comment != null) {
                    config.setComment(value.key, value.comment);
                }
            }
            config.save();
        }
    }

    private static CommentedFileConfig open(Path file) {
        return CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build();
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(key, comment, defaultValue));
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String key, E defaultValue) {
            String allowed = "Allowed Values: " + Arrays.stream(defaultValue.getDeclaringClass().getEnumConstants())
                    .map(Enum::name).collect(Collectors.joining(", "));
            return add(new EnumValue<>(key, comment == null ? allowed : comment + "\n" + allowed, defaultValue));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values));
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public abstract static class ConfigValue<T> {
        private final String key;
        private final String comment;
        private final T defaultValue;
        private ForgeConfigSpec spec;
        private T value;
        private boolean loaded;

        ConfigValue(String key, String comment, T defaultValue) {
            this.key = key;
            this.comment = comment;
            this.defaultValue = defaultValue;
        }

        public T get() {
            if (!loaded) {
                throw new IllegalStateException("Cannot get config value before config is loaded");
            }
            return value;
        }

        public void set(T value) {
            this.value = Objects.requireNonNull(value);
            loaded = true;
            // Here set works before loading and writes the file on every call once loaded; Forge
            // throws before load and writes only on an explicit save.
            if (spec != null && spec.file != null) {
                spec.save();
            }
        }

        abstract T parse(Object raw);

        Object raw() {
            return value;
        }

        private boolean read(Object raw) {
            T parsed = parse(raw);
            value = parsed == null ? defaultValue : parsed;
            loaded = true;
            return parsed != null;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String key, String comment, boolean defaultValue) {
            super(key, comment, defaultValue);
        }

        @Override
        Boolean parse(Object raw) {
            return raw instanceof Boolean bool ? bool : null;
        }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        private final Class<E> type;

        EnumValue(String key, String comment, E defaultValue) {
            super(key, comment, defaultValue);
            this.type = defaultValue.getDeclaringClass();
        }

        @Override
        E parse(Object raw) {
            // Names must match case exactly here; Forge's default enum lookup ignores case.
            return Arrays.stream(type.getEnumConstants()).filter(e -> e.name().equals(raw)).findFirst().orElse(null);
        }

        @Override
        Object raw() {
            return get().name();
        }
    }
}
