// Stand-in for NeoForge's ModConfigSpec: the values a mod defines, checked and written by night-config.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.ConfigSpec;
import com.electronwill.nightconfig.core.EnumGetMethod;
import com.electronwill.nightconfig.core.InMemoryFormat;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Corrects a file that fails the spec, writes the stored comments into it and saves it, then reads
 * every value straight from that file.
 */
public class ModConfigSpec {

    private final ConfigSpec spec = new ConfigSpec(Config.of(LinkedHashMap::new, InMemoryFormat.withUniversalSupport()));
    private final Map<List<String>, String> comments = new LinkedHashMap<>();
    private CommentedConfig config;

    public void acceptConfig(CommentedFileConfig file) {
        if (!spec.isCorrect(file)) {
            spec.correct(file);
            comments.forEach(file::setComment);
            file.save();
        }
        config = file;
    }

    public static class Builder {

        private final ModConfigSpec spec = new ModConfigSpec();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        /**
         * The comment waits for the next defined value; unlike NeoForge, push does not take it, so
         * a comment set before push lands on the first value inside.
         */
        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue,
                Supplier<T> newElementSupplier, Predicate<Object> elementValidator) {
            List<String> valuePath = define(name);
            spec.spec.defineList(valuePath, defaultValue, elementValidator);
            return new ConfigValue<>(spec, valuePath);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            List<String> valuePath = define(name);
            spec.spec.defineInRange(valuePath, defaultValue, min, max);
            return new DoubleValue(spec, valuePath);
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String name, V defaultValue) {
            List<String> valuePath = define(name);
            spec.spec.defineInList(valuePath, defaultValue.name(),
                    Arrays.stream(defaultValue.getDeclaringClass().getEnumConstants()).map(Enum::name).toList());
            return new EnumValue<>(spec, valuePath, defaultValue.getDeclaringClass());
        }

        private List<String> define(String name) {
            List<String> valuePath = new ArrayList<>(path);
            valuePath.add(name);
            if (comment != null) {
                spec.comments.put(valuePath, comment);
                comment = null;
            }
            return valuePath;
        }

        public ModConfigSpec build() {
            return spec;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {

        protected final ModConfigSpec spec;
        protected final List<String> path;

        ConfigValue(ModConfigSpec spec, List<String> path) {
            this.spec = spec;
            this.path = path;
        }

        @Override
        public T get() {
            // Before acceptConfig, config is null, so this throws NullPointerException where
            // NeoForge throws IllegalStateException.
            return spec.config.get(path);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {

        DoubleValue(ModConfigSpec spec, List<String> path) {
            super(spec, path);
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {

        private final Class<T> type;

        EnumValue(ModConfigSpec spec, List<String> path, Class<T> type) {
            super(spec, path);
            this.type = type;
        }

        @Override
        public T get() {
            return spec.config.getEnum(path, type, EnumGetMethod.NAME);
        }
    }
}
