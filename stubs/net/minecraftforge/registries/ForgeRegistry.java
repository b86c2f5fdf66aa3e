// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistry: values by id, in registration order.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    /**
     * Accepts entries at any time; Forge's refuses them once the registry is locked.
     */
    public void register(ResourceLocation key, V value) { entries.put(key, value); }

    public Collection<V> getValues() { return entries.values(); }

    public ResourceLocation getKey(V value) {
        for (Map.Entry<ResourceLocation, V> entry : entries.entrySet()) {
            if (entry.getValue() == value) return entry.getKey();
        }
        return null;
    }

    public V getValue(ResourceLocation key) { return entries.get(key); }
}
