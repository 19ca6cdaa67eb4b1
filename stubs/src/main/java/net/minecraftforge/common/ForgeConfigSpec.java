// Stand-in for Forge's ForgeConfigSpec: ranged values in sections, loaded from a TOML file by the host.
package net.minecraftforge.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    // Reads every value from the file; a missing, mistyped or out-of-range value is written back as its default.
    public void load(Path file) throws IOException {
        Files.createDirectories(file.getParent());
        boolean changed = !Files.exists(file);
        try (CommentedFileConfig config = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build()) {
            if (!changed) {
                config.load();
            }
            for (ConfigValue<?> value : values) {
                changed |= value.load(config);
            }
            if (changed) {
                config.save();
            }
        }
    }

    /**
     * Only int and double ranges exist here; Forge's builder also defines longs, booleans,
     * strings, enums and lists.
     */
    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return define(new IntValue(path(name), comment(min, max), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return define(new DoubleValue(path(name), comment(min, max), defaultValue, min, max));
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(section);
            path.add(name);
            return path;
        }

        private String comment(Object min, Object max) {
            String text = comment + "\nRange: " + min + " ~ " + max;
            comment = "";
            return text;
        }

        private <V extends ConfigValue<?>> V define(V value) {
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values));
        }
    }

    public static class ConfigValue<T extends Number> {
        private final List<String> path;
        private final String comment;
        private final T defaultValue;
        private final T min;
        private final T max;
        private final Function<Number, T> convert;
        private T value;

        ConfigValue(List<String> path, String comment, T defaultValue, T min, T max, Function<Number, T> convert) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            this.convert = convert;
        }

        public T get() {
            if (value == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
            }
            return value;
        }

        private boolean load(CommentedConfig config) {
            Object raw = config.get(path);
            boolean typed = raw instanceof Number && (defaultValue instanceof Double || !(raw instanceof Double));
            boolean valid = typed && ((Number) raw).doubleValue() >= min.doubleValue() && ((Number) raw).doubleValue() <= max.doubleValue();
            value = valid ? convert.apply((Number) raw) : defaultValue;
            boolean changed = !valid || !comment.equals(config.getComment(path));
            if (!valid) {
                config.set(path, defaultValue);
            }
            config.setComment(path, comment);
            return changed;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, String comment, int defaultValue, int min, int max) {
            super(path, comment, defaultValue, min, max, Number::intValue);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, String comment, double defaultValue, double min, double max) {
            super(path, comment, defaultValue, min, max, Number::doubleValue);
        }
    }
}
