// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag: values by key; a missing key reads as empty.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128405_(String key, int value) { values.put(key, value); }
    public int m_128451_(String key) { return values.get(key) instanceof Integer i ? i : 0; }
    public void m_128379_(String key, boolean value) { values.put(key, value); }
    public boolean m_128471_(String key) { return values.get(key) instanceof Boolean b && b; }
    public void m_128388_(String key, long[] value) { values.put(key, value.clone()); }
    public long[] m_128467_(String key) { return values.get(key) instanceof long[] a ? a.clone() : new long[0]; }
    public void m_128365_(String key, Tag tag) { values.put(key, tag); }
    /**
     * The type argument is ignored here, while Minecraft returns an empty list when the stored
     * list holds another tag type.
     */
    public ListTag m_128437_(String key, int type) { return values.get(key) instanceof ListTag l ? l : new ListTag(); }
    public boolean m_128441_(String key) { return values.containsKey(key); }
}
