/*
 * Builds the mod when Forge constructs it. It loads config.json into the shared CONFIG, registers
 * the pet item and the server packet receivers, and ties loading and saving of the pet cache to
 * server start and stop. On the client it also registers the client receivers and a key whose
 * presses become pickup requests. All of this happens in the constructor, so the config folder
 * must be set before the mod is built.
 */
package com.lansavik.pickablepets;

import com.lansavik.pickablepets.network.ChatPacket;
import com.lansavik.pickablepets.network.ConvertPacket;
import com.lansavik.pickablepets.network.ManagePetsPacket;
import com.lansavik.pickablepets.network.PickupPacket;
import com.lansavik.pickablepets.utils.CachedPets;

import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.platform.Platform;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;
import dev.architectury.utils.Env;

import java.nio.file.Path;

import net.minecraft.client.KeyMapping;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.common.Mod;

@Mod("pickablepets")
public class PickablePets {
    /**
     * Replaced by each construction. The tests change its fields between pickups and the new
     * values apply at once, so pickups read it each time instead of keeping a copy.
     */
    public static PPConfig CONFIG;

    public PickablePets() {
        //config.json and pets.dat live in the mod's own config folder
        final Path dir = Platform.getConfigFolder().resolve("pickablepets");
        CONFIG = PPConfig.load(dir.resolve("config.json"));

        PPRegistry.ITEMS.register();

        PickupPacket.Server.register();
        ConvertPacket.Server.register();
        ManagePetsPacket.Server.register();

        //The pet cache is read when the server has started and written when it stops
        LifecycleEvent.SERVER_STARTED.register(server -> CachedPets.load(dir, server));
        LifecycleEvent.SERVER_STOPPING.register(server -> CachedPets.save(dir));

        if (Platform.getEnvironment() == Env.CLIENT)
            initClient();
    }

    @OnlyIn(Dist.CLIENT)
    private static void initClient() {
        ChatPacket.Client.register();
        ManagePetsPacket.Client.register();

        //P key
        final KeyMapping pickupKey = new KeyMapping("key.pickablepets.pickup", 80, "key.categories.pickablepets");
        KeyMappingRegistry.register(pickupKey);

        //Each click asks the server to pick up the entity under the crosshair
        ClientTickEvent.CLIENT_POST.register(minecraft -> {
            // A click is used up before the crosshair is checked, so with nothing living under the
            // crosshair one click is lost and the loop ends. Otherwise each queued click sends one
            // request for the same entity.
            while (pickupKey.m_90859_() && minecraft.f_91076_ instanceof LivingEntity livingEntity)
                PickupPacket.sendToServer(livingEntity.m_142081_());
        });
    }
}
