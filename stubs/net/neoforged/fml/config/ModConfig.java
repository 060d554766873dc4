// Stand-in for NeoForge's ModConfig and its tracker: a registered spec, read from its TOML file when the server starts.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {

    private static final List<ModConfig> CONFIGS = new CopyOnWriteArrayList<>();

    private final Type type;
    private final ModConfigSpec spec;
    private final ModContainer container;

    private ModConfig(Type type, ModConfigSpec spec, ModContainer container) {
        this.type = type;
        this.spec = spec;
        this.container = container;
    }

    public static void register(Type type, ModConfigSpec spec, ModContainer container) {
        CONFIGS.add(new ModConfig(type, spec, container));
    }

    public ModConfigSpec getSpec() {
        return spec;
    }

    public String getFileName() {
        return container.getModInfo().modId() + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }

    public static void loadConfigs(Type type, Path folder) {
        try {
            Files.createDirectories(folder);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (ModConfig config : CONFIGS) {
            if (config.type != type) {
                continue;
            }
            CommentedFileConfig file = CommentedFileConfig.builder(folder.resolve(config.getFileName()))
                    .preserveInsertionOrder().sync().build();
            file.load();
            // The file is neither corrected against the spec nor saved with defaults, as NeoForge
            // does.
            config.spec.acceptConfig(file);
            config.container.getEventBus().post(new ModConfigEvent.Loading(config));
        }
    }

    public enum Type {
        COMMON,
        CLIENT,
        SERVER
    }
}
