// Stand-in for NeoForge's mod loader: reads the mod's info, constructs it, registers its subscribers and posts the setup events.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.moddiscovery.ModInfo;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;

public final class ModLoader {

    private ModLoader() {}

    /**
     * Reads only the first mods entry and ignores each subscriber's modid, unlike NeoForge, which
     * loads every listed mod and matches subscribers by modid.
     */
    public static ModContainer load() throws Exception {
        URL modsToml = ClassLoader.getSystemResource("META-INF/neoforge.mods.toml");
        Config mod = TomlFormat.instance().createParser().parse(modsToml).<List<Config>>get("mods").get(0);
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        ModContainer container = new ModContainer(new ModInfo(mod.get("modId"), mod.get("displayName"), mod.get("version")), modBus);

        // Scanned without loading, as NeoForge does: mixin classes must not load.
        List<Class<?>> annotated;
        try (Stream<Path> files = Files.walk(Path.of(modsToml.toURI()).getParent().getParent())) {
            annotated = files.filter(file -> file.toString().endsWith(".class")).map(ModLoader::annotatedClass)
                    .filter(type -> type != null).toList();
        }
        for (Class<?> type : annotated) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (type.isAnnotationPresent(Mod.class)) {
                // Requires exactly an (IEventBus, ModContainer) constructor; NeoForge accepts
                // constructors over IEventBus, ModContainer and Dist in any order.
                type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            } else if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                register(type, modBus);
            }
        }

        // Posted synchronously on this thread, where NeoForge dispatches common setup in parallel
        // across mods.
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent(Minecraft.getInstance().options));
        return container;
    }

    private static Class<?> annotatedClass(Path file) {
        try {
            ClassNode node = new ClassNode();
            new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
            boolean annotated = node.visibleAnnotations != null && node.visibleAnnotations.stream().anyMatch(annotation ->
                    annotation.desc.equals(Type.getDescriptor(Mod.class)) || annotation.desc.equals(Type.getDescriptor(EventBusSubscriber.class)));
            return annotated ? Class.forName(Type.getObjectType(node.name).getClassName()) : null;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot scan " + file, e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void register(Class<?> subscriber, IEventBus modBus) {
        for (Method method : subscriber.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || !Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            Class<Event> type = (Class<Event>) method.getParameterTypes()[0];
            method.setAccessible(true);
            (IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS).addListener(
                    subscribe.priority(), subscribe.receiveCanceled(), type, event -> {
                        try {
                            method.invoke(null, event);
                        } catch (InvocationTargetException e) {
                            throw e.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(e.getCause());
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    });
        }
    }
}
