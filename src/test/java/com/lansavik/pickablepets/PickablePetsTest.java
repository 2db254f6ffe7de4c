/*
 * Drives the mod end to end through Example in a temporary config folder. Each test builds a fresh
 * game, then clicks the pickup key, fires server start or stop, or calls CachedPets and Helper
 * directly, and checks the results. CachedPets and PickablePets.CONFIG are static and shared
 * between games, and the tests rely on this: one test saves with one game and loads with another,
 * and CONFIG fields are changed between pickups. A refusal is detected by the pet staying in the
 * level and by the chat text Steve last received.
 */
package com.lansavik.pickablepets;

import static org.junit.jupiter.api.Assertions.*;

import com.lansavik.pickablepets.network.ChatPacket;
import com.lansavik.pickablepets.network.ManagePetsPacket;
import com.lansavik.pickablepets.utils.CachedPets;
import com.lansavik.pickablepets.utils.Helper;
import com.mojang.blaze3d.vertex.PoseStack;
import dev.architectury.networking.NetworkManager;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;
import io.netty.buffer.Unpooled;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PickablePetsTest {
    @TempDir
    Path dir;

    /**
     * With a null config the mod writes its defaults. Otherwise the given JSON is written first,
     * and any field it leaves out keeps its default.
     */
    Example start(String config) throws Exception {
        if (config != null) {
            Files.createDirectories(dir.resolve("pickablepets"));
            Files.writeString(dir.resolve("pickablepets/config.json"), config);
        }
        return new Example(dir);
    }

    /**
     * Slots fill in pickup order, so the first picked pet is at index 0.
     */
    ItemStack slot(Example game, int i) { return game.steve.m_150109_().f_35974_.get(i); }

    @Test
    void startWritesDefaultConfigThenReadsEdits() throws Exception {
        start(null);
        // The defaults are pretty-printed, so the key and value are spaced as shown, and the
        // double prints as 5.0.
        assertTrue(Files.readString(dir.resolve("pickablepets/config.json")).contains("\"PickupDistance\": 5.0"));
        assertEquals(1, PPRegistry.PET_ITEM.get().m_41459_());
        // Index 0 holds only because Example cleared the mappings before the mod registered its
        // key.
        assertEquals("key.pickablepets.pickup", KeyMappingRegistry.MAPPINGS.get(0).name);
        // A second start in the same folder reads the edited file instead of writing defaults, and
        // OnlyAdults, absent from it, stays true.
        start("{\"PickupCost\": 3}");
        assertEquals(3, PickablePets.CONFIG.PickupCost);
        assertTrue(PickablePets.CONFIG.OnlyAdults);
    }

    @Test
    void keyPicksUpTamedPet() throws Exception {
        Example game = start("{\"PickupCost\": 2}");
        TamableAnimal rex = game.wolf("Rex");
        game.pickup(rex);
        game.pickup(game.wolf(null));
        CompoundTag info = slot(game, 0).m_41737_("pet_info");
        assertEquals("Rex", slot(game, 0).m_41786_().getString());
        assertEquals(rex.m_142081_(), info.m_128342_("UUID"));
        assertEquals("minecraft:wolf", info.m_128461_("pet_type"));
        // Version 2 is the current item format, and version 1 items are upgraded by the conversion
        // tested below.
        assertEquals(2, info.m_128451_("VERSION"));
        // The unnamed wolf's item keeps the entity's translation key instead of a custom name.
        assertEquals("entity.minecraft.wolf", slot(game, 1).m_41737_("pet_info").m_128461_("pet_default_name"));
        // Steve starts at 10 levels and pays 2 per pickup, so two pickups give 10 - 2 - 2 = 6.
        assertEquals(6, game.steve.f_36078_);
        // Picking up removes the pet from the level and marks it as held in an item.
        assertFalse(game.overworld.entities.contains(rex));
        assertTrue(CachedPets.isInItem(rex.m_142081_()));
        //Sent to Steve's client, which keeps the server's entry in single-player
        assertSame(rex, CachedPets.getPet(rex.m_142081_()));
    }

    /**
     * Clears the last message first, so a refusal that sends no chat reads as null.
     */
    void assertRefused(Example game, LivingEntity pet, String message) {
        game.steve.lastMessage = null;
        game.pickup(pet);
        assertTrue(game.overworld.entities.contains(pet));
        assertEquals(message, game.steve.lastMessage == null ? null : game.steve.lastMessage.getString());
    }

    @Test
    void pickupRules() throws Exception {
        // A cost of 20 is more than Steve's 10 levels, and a distance of 2 is less than a wolf at
        // (3, 0, 0) is away, so later cases can reach these limits.
        Example game = start("{\"PickupCost\": 20, \"PickupDistance\": 2}");
        PPConfig config = PickablePets.CONFIG;
        ServerPlayer alex = new ServerPlayer(game.overworld, "Alex");
        game.overworld.m_7967_(alex);
        TamableAnimal pet = game.wolf(null);
        pet.m_21816_(alex.m_142081_());
        // Owned by Alex, so it is refused with no message.
        assertRefused(game, pet, null);
        config.BlacklistedPets.add("minecraft:wolf");
        assertRefused(game, game.wolf(null), "This pet can't be picked up");
        config.BlacklistedPets.clear();
        (pet = game.wolf(null)).m_21153_(0);
        assertRefused(game, pet, "This pet is dead");
        (pet = game.wolf(null)).baby = true;
        assertRefused(game, pet, "Baby pets can't be picked up");
        config.OnlyAdults = false;
        // The same baby, now allowed, fails on levels instead: a cost of 20 against Steve's 10.
        assertRefused(game, pet, "You don't have enough experience levels");
        (pet = game.wolf(null)).sleeping = true;
        // These pets also lack the levels, yet give the sleeping and distance messages, so those
        // checks run before the level check.
        assertRefused(game, pet, "This pet is sleeping");
        (pet = game.wolf(null)).m_6034_(3, 0, 0);
        assertRefused(game, pet, "This pet is too far away");
        // In creative mode the cost of 20 no longer blocks the pickup, so it succeeds and fills
        // slot 0.
        game.steve.creative = true;
        game.pickup(game.wolf(null));
        assertFalse(slot(game, 0).m_41619_());
        // With a cap of 1 and one pet already held, the next pickup is refused without a message.
        config.MaxPetsInInventory = 1;
        assertRefused(game, game.wolf(null), null);
        config.MaxPetsInInventory = 0;
        // With the shortcut off, the key press does nothing.
        config.KeyShortcut = false;
        assertRefused(game, game.wolf(null), null);
        config.KeyShortcut = true;
        // A plain LivingEntity, not tamable, is refused without a message.
        LivingEntity stray = new LivingEntity(EntityType.WOLF, game.overworld);
        game.overworld.m_7967_(stray);
        assertRefused(game, stray, null);
    }

    @Test
    void chatPacketShowsTextToLocalPlayerOnly() throws Exception {
        Example game = start(null);
        // The server sends only a short key, and the client shows the full sleeping text to
        // localSteve.
        ChatPacket.sendToPlayer(game.steve, "sleep");
        assertEquals("This pet is sleeping", game.localSteve.lastMessage.getString());
        // The same receiver called with the server player as its context shows nothing, because
        // only the local player displays the text.
        ChatPacket.Client.receive(new FriendlyByteBuf(Unpooled.buffer()).m_130070_("message.pickablepets.dead"), () -> game.steve);
        assertNull(game.steve.lastMessage);
    }

    @Test
    void serverStopSavesHeldPetsAndStartReadsThem() throws Exception {
        Example game = start(null);
        TamableAnimal rex = game.wolf("Rex"), loose = game.wolf(null), kept = game.wolf(null);
        // An attribute list given to Rex before pickup must come back unchanged after a save and a
        // load.
        CompoundTag speed = new CompoundTag();
        speed.m_128359_("Name", "minecraft:generic.movement_speed");
        speed.m_128347_("Base", 0.3);
        ListTag attributes = new ListTag();
        attributes.add(speed);
        rex.m_21204_().m_22168_(attributes);
        game.pickup(rex);
        UUID id = rex.m_142081_(), altar = kept.m_142081_();
        // Both are cached without being picked up.
        CachedPets.addPet(loose);
        CachedPets.addPet(kept);
        // The kept pet is put in an altar and marked dead.
        CachedPets.setPetAltar(altar, true);
        CachedPets.killPet(altar);
        game.serverStopping();
        // The loose pet, neither held nor in an altar, is gone from the cache after the stop.
        assertNull(CachedPets.getPet(loose.m_142081_()));
        // Changed after the save, so only reading pets.dat back can make it true again.
        CachedPets.setPetItem(id, false);
        // A game in a folder with no saved file leaves Rex not held.
        new Example(dir.resolve("other")).serverStarted();
        assertFalse(CachedPets.isInItem(id));
        // Starting in the original folder reads pets.dat back and restores Rex's held state,
        // owner, name and attributes, and the kept pet's altar and dead flags.
        start(null).serverStarted();
        assertTrue(CachedPets.isInItem(id));
        assertEquals("Steve", CachedPets.getOwner(id));
        assertEquals("Rex", CachedPets.getPet(id).m_5446_().getString());
        assertEquals(attributes.toString(), CachedPets.getPetAttributes(id).toString());
        assertTrue(CachedPets.isInAltar(altar));
        assertFalse(CachedPets.isPetAlive(altar));
    }

    @Test
    void petDataSync() throws Exception {
        Example game = start(null);
        List<UUID> asked = new ArrayList<>();
        // The seen wolf is created in the client level and owned by Steve.
        TamableAnimal rex = game.wolf("Rex"), seen = EntityType.WOLF.m_20615_(game.clientLevel);
        UUID id = rex.m_142081_(), unknown = UUID.randomUUID();
        seen.m_21816_(game.steve.m_142081_());
        CachedPets.addPet(rex);
        CachedPets.addPet(seen);
        //The server's copy replaces a client's own entry
        ManagePetsPacket.sendToServer(seen.m_142081_());
        assertNotSame(seen, CachedPets.getPet(seen.m_142081_()));
        // The rendered entity reads 0 here while alive and 20 after killPet; 20 is the value that
        // makes renderPet lay a pet on its side.
        assertEquals(0, CachedPets.getRender(id).f_20919_);
        CachedPets.killPet(id);
        assertEquals(20, CachedPets.getRender(id).f_20919_);
        // Replaces the server receiver so that it records the UUIDs it is asked for.
        NetworkManager.registerReceiver(NetworkManager.c2s(), new ResourceLocation("pickablepets", "manage_pets"), (buf, context) -> asked.add(buf.m_130259_()));
        // An unknown pet gives null for now and sends exactly one request for its UUID.
        assertNull(CachedPets.getRender(unknown));
        assertEquals(List.of(unknown), asked);
    }

    @Test
    void oldPetItemIsConvertedOnce() throws Exception {
        Example game = start(null);
        game.serverStarted();
        TamableAnimal old = game.wolf(null);
        UUID id = old.m_142081_();
        ItemStack stack = new ItemStack(PPRegistry.PET_ITEM.get());
        // The old wolf's data goes into the stack's pet_info tag, with VERSION 1 marking the old
        // format.
        CompoundTag info = old.m_20240_(stack.m_41698_("pet_info"));
        info.m_128359_("pet_type", "minecraft:wolf");
        info.m_128359_("owner_name", "Steve");
        info.m_128405_("VERSION", 1);
        // Rendering the item converts it: VERSION becomes 2 and the pet is recorded as held and
        // owned by Steve.
        assertNotNull(CachedPets.getItemRender(stack));
        assertEquals(2, info.m_128451_("VERSION"));
        assertTrue(CachedPets.isInItem(id));
        assertEquals("Steve", CachedPets.getOwner(id));
        // Once converted, neither rendering nor convertOldPet records the pet again, so the flag
        // cleared here stays false.
        CachedPets.setPetItem(id, false);
        CachedPets.getItemRender(stack);
        Helper.convertOldPet(stack);
        assertFalse(CachedPets.isInItem(id));
        // A VERSION stored as text reads as 0 when read as an int, so the item counts as old again
        // and is converted.
        info.m_128359_("VERSION", "");
        Helper.convertOldPet(stack);
        assertTrue(CachedPets.isInItem(id));
    }

    @Test
    void petStateCalls() throws Exception {
        TamableAnimal rex = start(null).wolf("Rex");
        UUID id = rex.m_142081_(), unknown = UUID.randomUUID();
        CachedPets.addPet(rex);
        // Killed and then revived, the pet reads as alive again and is still the same object.
        CachedPets.killPet(id);
        CachedPets.revivePet(id);
        // Setting the item flag for an unknown UUID records nothing.
        CachedPets.setPetItem(unknown, true);
        assertSame(rex, CachedPets.getPet(id));
        assertTrue(CachedPets.isPetAlive(id));
        assertFalse(CachedPets.isInItem(unknown) || CachedPets.isPetAlive(unknown));
        // An unknown pet gives an empty owner and an empty attribute list.
        assertEquals("", CachedPets.getOwner(unknown));
        assertTrue(CachedPets.getPetAttributes(unknown).isEmpty());
    }

    @Test
    void renderPetScalesTurnsAndLaysDeadPetDown() throws Exception {
        TamableAnimal rex = start(null).wolf("Rex");
        PoseStack pose = new PoseStack();
        EntityRenderDispatcher dispatcher = new EntityRenderDispatcher();
        // The expected vectors have length 2 for a size of 1.7 and length 1 for 0.85, so the drawn
        // scale grows in proportion to the last argument. The angle of 90 turns the x axis onto z.
        Helper.renderPet(rex, pose, null, 0, dispatcher, 90, 1.7F);
        rex.f_20919_ = 20;
        // A pet at 20 is laid down: its up axis ends along negative x.
        Helper.renderPet(rex, pose, null, 0, dispatcher, 0, 0.85F);
        EntityRenderDispatcher.Draw alive = dispatcher.draws.get(0), dead = dispatcher.draws.get(1);
        assertTrue(alive.pose().transformDirection(new Vector3f(1, 0, 0)).equals(new Vector3f(0, 0, 2), 1e-5F));
        assertTrue(dead.pose().transformDirection(new Vector3f(0, 1, 0)).equals(new Vector3f(-1, 0, 0), 1e-5F));
        // The draw runs without a shadow, but renderPet then restores the dispatcher's shadow flag
        // and pops the pose stack back to identity.
        assertFalse(alive.shadow());
        assertTrue(dispatcher.shadow);
        assertEquals(new Matrix4f(), pose.pose());
    }
}
