// Stand-in for Architectury's RegistrySupplier.
package dev.architectury.registry.registries;

import java.util.Objects;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

public class RegistrySupplier<T> implements Supplier<T> {
    private final ResourceLocation id;

    RegistrySupplier(ResourceLocation id) { this.id = id; }

    @SuppressWarnings("unchecked")
    public T get() { return (T) Objects.requireNonNull(Registry.f_122827_.m_7745_(id), "Not registered: " + id); }
}
