// The example: the host of a single-player game; Steve picks up two tamed wolves.
package com.lansavik.pickablepets;

import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.networking.NetworkManager;
import dev.architectury.platform.Platform;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;
import java.nio.file.Path;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Holds one game whose server-side and client-side Steve are paired, so everything the mod sends
 * crosses between the two sides in the same JVM.
 */
public class Example {
    public final Level overworld = new Level(false), clientLevel = new Level(true);
    public final MinecraftServer server = new MinecraftServer(overworld);
    public final ServerPlayer steve = new ServerPlayer(overworld, "Steve");
    public final LocalPlayer localSteve = new LocalPlayer(clientLevel, "Steve");

    //A new game with its config folder in configDir, in which Forge constructs the mod
    public Example(Path configDir) {
        // Set before the mod is built, because its constructor resolves config.json and pets.dat
        // under this folder.
        Platform.configFolder = configDir;
        // Events and key mappings sit in static lists, so each new game clears them. Otherwise a
        // second game, as the tests make, would also fire the handlers of every earlier mod
        // instance.
        LifecycleEvent.SERVER_STARTED.listeners.clear();
        LifecycleEvent.SERVER_STOPPING.listeners.clear();
        ClientTickEvent.CLIENT_POST.listeners.clear();
        KeyMappingRegistry.MAPPINGS.clear();
        // Steve exists on both sides: the server player in the overworld and the local player in
        // the client level.
        overworld.m_7967_(steve);
        clientLevel.m_7967_(localSteve);
        // With a PickupCost of 2, two pickups bring these 10 levels down to 6, as
        // keyPicksUpTamedPet checks.
        steve.m_6749_(10);
        // Packets sent to the server arrive with steve as their player, and packets sent to steve
        // arrive at localSteve.
        NetworkManager.serverPlayer = steve;
        NetworkManager.localPlayer = localSteve;
        // Built last so it reads the folder set above and registers into the freshly cleared
        // lists. The instance is not kept, because its handlers live in those lists.
        new PickablePets();
    }

    /**
     * Makes the mod load its pet cache from the config folder.
     */
    public void serverStarted() { LifecycleEvent.SERVER_STARTED.listeners.forEach(started -> started.stateChanged(server)); }
    /**
     * Makes the mod write its pet cache back to pets.dat.
     */
    public void serverStopping() { LifecycleEvent.SERVER_STOPPING.listeners.forEach(stopping -> stopping.stateChanged(server)); }

    //A wolf tamed by Steve, next to him
    public TamableAnimal wolf(String name) {
        final TamableAnimal wolf = EntityType.WOLF.m_20615_(overworld);
        // Steve's UUID makes the wolf his, since the pickup rules refuse a pet owned by another
        // player without any message.
        wolf.m_21816_(steve.m_142081_());
        // Near enough for the default PickupDistance of 5; pickupRules moves a wolf to (3, 0, 0)
        // to go past a limit of 2.
        wolf.m_6034_(1, 0, 1);
        // An unnamed wolf's item falls back to pet_default_name, which the test reads as
        // entity.minecraft.wolf.
        if (name != null)
            wolf.m_6593_(new TextComponent(name));
        overworld.m_7967_(wolf);
        return wolf;
    }

    //Puts the entity under the crosshair, clicks the pickup key and runs a client tick
    public void pickup(Entity entity) {
        // The mod's tick handler reads this field to find what to pick up.
        Minecraft.m_91087_().f_91076_ = entity;
        // Clicks every registered mapping, which after the constructor's clearing is only the
        // mod's pickup key.
        KeyMappingRegistry.MAPPINGS.forEach(KeyMapping::click);
        // The tick must come after the click, because the handler sends requests only for clicks
        // already queued. The server handles each request before this call returns.
        ClientTickEvent.CLIENT_POST.listeners.forEach(tick -> tick.tick(Minecraft.m_91087_()));
    }

    public static void main(String[] args) {
        // If config.json is missing from run/config/pickablepets, it is written there with the
        // defaults.
        final Example game = new Example(Path.of("run", "config"));
        // Started before any pickup so the saved pet cache is loaded first.
        game.serverStarted();
        game.pickup(game.wolf("Rex"));
        game.pickup(game.wolf(null));

        System.out.println("Steve's levels: " + game.steve.f_36078_);
        // Prints each non-empty slot with the pet_info tag the server wrote into the pet item.
        for (ItemStack stack : game.steve.m_150109_().f_35974_)
            if (!stack.m_41619_())
                System.out.println("Pet item \"" + stack.m_41786_().getString() + "\", pet_info " + stack.m_41737_("pet_info"));

        // Fires the save that writes the pets.dat file whose path is printed next.
        game.serverStopping();
        System.out.println("Pet cache written to " + Path.of("run", "config", "pickablepets", "pets.dat").toAbsolutePath());
    }
}
