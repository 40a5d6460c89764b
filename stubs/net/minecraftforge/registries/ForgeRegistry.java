// Stand-in for the host's class net.minecraftforge.registries.ForgeRegistry.
package net.minecraftforge.registries;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    ForgeRegistry(ResourceLocation name) {
        this.name = name;
    }

    @Override
    public void register(ResourceLocation key, V value) {
        // No lock check: Forge rejects registration outside its registry event.
        if (byKey.putIfAbsent(key, value) != null) {
            throw new IllegalStateException("Duplicate registration of " + key + " in " + name);
        }
        keys.put(value, key);
    }

    @Override
    public V getValue(ResourceLocation key) {
        // An unknown key gives null here, unlike Forge, which returns the registry's default
        // value, such as air.
        return byKey.get(key);
    }

    @Override
    public ResourceLocation getKey(V value) {
        return keys.get(value);
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(byKey.keySet());
    }
}
