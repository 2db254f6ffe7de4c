// Stand-in for Minecraft's CompoundTag: absent keys read as 0, "", false or empty.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    private <T> T get(String key, Class<T> type, T absent) {
        return type.isInstance(values.get(key)) ? type.cast(values.get(key)) : absent;
    }

    public boolean m_128441_(String key) { return values.containsKey(key); }
    public void m_128405_(String key, int value) { values.put(key, value); }
    public int m_128451_(String key) { return get(key, Integer.class, 0); }
    public void m_128359_(String key, String value) { values.put(key, value); }
    public String m_128461_(String key) { return get(key, String.class, ""); }
    public void m_128379_(String key, boolean value) { values.put(key, value); }
    public boolean m_128471_(String key) { return get(key, Boolean.class, false); }
    public void m_128347_(String key, double value) { values.put(key, value); }
    public double m_128459_(String key) { return get(key, Double.class, 0.0); }
    public void m_128362_(String key, UUID value) { values.put(key, value); }
    /**
     * An absent key gives null here, whereas Minecraft's getUUID throws.
     */
    public UUID m_128342_(String key) { return get(key, UUID.class, null); }
    public void m_128365_(String key, Tag value) { values.put(key, value); }
    public CompoundTag m_128469_(String key) { return get(key, CompoundTag.class, new CompoundTag()); }

    //Type 10 asks for a list of compounds
    public ListTag m_128437_(String key, int type) {
        final ListTag list = get(key, ListTag.class, new ListTag());
        return type == 10 && list.stream().allMatch(CompoundTag.class::isInstance) ? list : new ListTag();
    }

    /**
     * Prints Java map text, not the SNBT that Minecraft's CompoundTag prints.
     */
    @Override
    public String toString() { return values.toString(); }
}
