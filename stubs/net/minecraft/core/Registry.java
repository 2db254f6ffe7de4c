// Stand-in for Minecraft's Registry: the items by id.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class Registry<T> {
    public static final ResourceKey<Registry<Item>> f_122904_ = new ResourceKey<>();
    public static final Registry<Item> f_122827_ = new Registry<>();
    private final Map<ResourceLocation, T> byId = new HashMap<>();

    public void register(ResourceLocation id, T value) { byId.put(id, value); }
    public T m_7745_(ResourceLocation id) { return byId.get(id); }

    /**
     * Gives null for an unregistered item, whereas Minecraft's item registry gives the air key.
     */
    public ResourceLocation m_7981_(T value) {
        return byId.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findAny().orElse(null);
    }
}
