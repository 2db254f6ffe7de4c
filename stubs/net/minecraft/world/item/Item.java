// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

public class Item {
    private final int maxStackSize;

    public Item(Properties properties) { maxStackSize = properties.maxStackSize; }

    public int m_41459_() { return maxStackSize; }

    public String m_5524_() {
        final ResourceLocation id = Registry.f_122827_.m_7981_(this);
        return "item." + id.namespace() + "." + id.path();
    }

    public static class Properties {
        private int maxStackSize = 64;

        public Properties m_41487_(int size) {
            maxStackSize = size;
            return this;
        }
    }
}
