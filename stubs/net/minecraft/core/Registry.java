// Stand-in for Minecraft's Registry: values under their ids.
package net.minecraft.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {

    private final Map<T, ResourceLocation> keys = new ConcurrentHashMap<>();

    /**
     * Unlike Minecraft, there is no duplicate check, so re-registering overwrites, and the
     * namespace is always minecraft.
     */
    public static <T> T register(Registry<T> registry, String path, T value) {
        registry.keys.put(value, ResourceLocation.fromNamespaceAndPath("minecraft", path));
        return value;
    }

    public ResourceLocation getKey(T value) {
        return keys.get(value);
    }
}
