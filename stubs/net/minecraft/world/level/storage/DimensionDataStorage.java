// Stand-in for Minecraft's DimensionDataStorage: SavedData by name, cached, and written as tags on save.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> tags;

    public DimensionDataStorage(Map<String, CompoundTag> tags) { this.tags = tags; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, key -> tags.containsKey(key) ? load.apply(tags.get(key)) : create.get());
    }

    /**
     * Writes dirty data into the tag map, where Minecraft writes each one to its own file.
     */
    public void save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) {
                tags.put(name, data.m_7176_(new CompoundTag()));
                data.setDirty(false);
            }
        });
    }
}
