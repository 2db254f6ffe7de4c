// Stand-in for Minecraft's AttributeMap: base values by id.
package net.minecraft.world.entity.ai.attributes;

import java.util.Map;
import java.util.TreeMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

public class AttributeMap {
    private final Map<String, Double> baseValues = new TreeMap<>();

    public ListTag m_22180_() {
        final ListTag list = new ListTag();
        baseValues.forEach((name, base) -> {
            final CompoundTag tag = new CompoundTag();
            tag.m_128359_("Name", name);
            tag.m_128347_("Base", base);
            list.add(tag);
        });
        return list;
    }

    /**
     * Stores every name read, while Minecraft skips unknown attributes and ones the entity lacks.
     */
    public void m_22168_(ListTag list) {
        for (Tag tag : list)
            baseValues.put(((CompoundTag) tag).m_128461_("Name"), ((CompoundTag) tag).m_128459_("Base"));
    }
}
