/*
 * Registers one item, pickablepets:pet_item, with a stack size of 1. The item is in the registry
 * only after PickablePets calls ITEMS.register(), and until then PET_ITEM cannot be resolved.
 */
package com.lansavik.pickablepets;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;

public class PPRegistry {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create("pickablepets", Registry.f_122904_);

    //Holds one pet, so it does not stack
    public static final RegistrySupplier<Item> PET_ITEM = ITEMS.register("pet_item", () -> new Item(new Item.Properties().m_41487_(1)));
}
