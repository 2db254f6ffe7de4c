// Stand-in for Architectury's DeferredRegister.
package dev.architectury.registry.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class DeferredRegister<T> {
    private final String modId;
    private final Map<ResourceLocation, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(String modId) { this.modId = modId; }

    /**
     * Ignores the key: register() always fills the item registry, whereas Architectury registers
     * into the registry the key names.
     */
    public static <T> DeferredRegister<T> create(String modId, ResourceKey<Registry<T>> key) { return new DeferredRegister<>(modId); }

    public <R extends T> RegistrySupplier<R> register(String id, Supplier<? extends R> supplier) {
        entries.put(new ResourceLocation(modId, id), supplier);
        return new RegistrySupplier<>(new ResourceLocation(modId, id));
    }

    public void register() { entries.forEach((id, supplier) -> Registry.f_122827_.register(id, (Item) supplier.get())); }
}
