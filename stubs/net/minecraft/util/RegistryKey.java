// Stand-in of Minecraft's RegistryKey: one interned key per location, so keys compare with ==.
package net.minecraft.util;

import java.util.HashMap;
import java.util.Map;

public final class RegistryKey<T> {
    private static final Map<String, RegistryKey<?>> INTERNED = new HashMap<>();

    private final ResourceLocation location;

    private RegistryKey(ResourceLocation location) {
        this.location = location;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> RegistryKey<T> of(String location) {
        // Interned by location alone; Minecraft's keys also carry their registry's name.
        return (RegistryKey<T>) INTERNED.computeIfAbsent(location, name -> new RegistryKey<>(new ResourceLocation(name)));
    }

    public ResourceLocation func_240901_a_() {
        return location;
    }

    @Override
    public String toString() {
        return location.toString();
    }
}
