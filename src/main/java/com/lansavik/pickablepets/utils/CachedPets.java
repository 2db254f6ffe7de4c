/*
 * Keeps a process-wide, UUID-keyed registry of PetInfo entries, guarded by synchronized static
 * methods. On the server, load reads pets.dat and records the level that addOldPet needs,
 * Helper.Pickup and addOldPet add or refresh entries and broadcast them, and save writes back only
 * pets held in an item or an altar. On the client, render lookups for pet items request unknown
 * pets from the server, and getPetFromServer stores each reply. Call load before addOldPet, which
 * does nothing while no level is recorded.
 */
package com.lansavik.pickablepets.utils;

import com.lansavik.pickablepets.network.ConvertPacket;
import com.lansavik.pickablepets.network.ManagePetsPacket;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

public class CachedPets {
    //Known pets by UUID
    private static final TreeMap<UUID, PetInfo> pets = new TreeMap<>();
    /**
     * Set only by load and used by addOldPet to build entities; it stays null until load runs,
     * even when there is no save file.
     */
    private static Level overworldLevel;

    //Gets data from pet
    public static synchronized LivingEntity getPet(UUID uuid) {
        // Returns null both for an unknown UUID and for an entry whose load found no entity type.
        if (pets.containsKey(uuid))
            return pets.get(uuid).getPetEntity();

        return null;
    }

    //Gets data from pet, requests it from the server if unknown
    @OnlyIn(Dist.CLIENT)
    public static synchronized LivingEntity getRender(UUID uuid) {
        if (pets.containsKey(uuid)) {
            return pets.get(uuid).getRender();
        } else {
            // Each call with a still-unknown UUID sends another request and returns null, so
            // repeated calls before the reply is stored send repeated requests.
            ManagePetsPacket.sendToServer(uuid);
        }

        return null;
    }

    //Gets the render entity for a pet item
    @OnlyIn(Dist.CLIENT)
    public static LivingEntity getItemRender(ItemStack pet) {
        CompoundTag tag = pet.m_41698_("pet_info");

        // A missing VERSION and a VERSION other than 2 each send a convert request, and writing 2
        // into the stack's tag afterwards stops repeats. With no VERSION, the first block writes
        // 2, the second check then passes, and only one packet goes out. With VERSION 1, only the
        // second block fires.
        if (!tag.m_128441_("VERSION"))
        {
            ConvertPacket.sendToServer(pet);
            tag.m_128405_("VERSION", 2);
        }

        if(tag.m_128451_("VERSION")!=2)
        {
            ConvertPacket.sendToServer(pet);
            tag.m_128405_("VERSION", 2);
        }

        // Without a UUID in the tag there is nothing to look up, so null is returned.
        if (tag.m_128441_("UUID"))
            return getRender(tag.m_128342_("UUID"));

        return null;
    }

    //Gets data from pet
    public static synchronized String getOwner(UUID uuid) {
        if (pets.containsKey(uuid))
            return pets.get(uuid).getOwner();

        return "";
    }

    //Gets data from pet
    public static synchronized ListTag getPetAttributes(UUID uuid) {
        if (pets.containsKey(uuid))
            return pets.get(uuid).getAttributes();

        return new ListTag();
    }

    /**
     * Registers a pet read from an item tag by building a fresh entity of its pet_type in the
     * recorded level and loading the tag into that entity.
     */
    public static synchronized void addOldPet(@Nullable CompoundTag entityTag)
    {
        if(overworldLevel == null)
            return;

        //Try to create entity
        // A missing pet_type reads as an empty string, which matches no type and ends the method.
        Optional<EntityType<?>> type = EntityType.m_20632_(entityTag.m_128461_("pet_type"));

        if(type.isEmpty())
            return;

        LivingEntity entity = (LivingEntity) type.get().m_20615_(overworldLevel);

        if(entity == null)
            return;

        //Must be ownable
        if (!(entity instanceof OwnableEntity))
            return;

        //Assume success
        entity.m_20258_(entityTag);

        //Now add to array
        if (pets.containsKey(entity.m_142081_())) {
            //Version 1 pets take their attributes from the loaded entity
            if(entityTag.m_128451_("VERSION") == 1)
                pets.get(entity.m_142081_()).updateAttributes(entity);

            // A known pet keeps its flags, owner name and snapshots; only the entity is swapped.
            pets.get(entity.m_142081_()).updateEntity(entity);
        } else {
            // A new entry takes owner_name from the tag, so the owner entity does not need to be
            // loaded; a missing key gives an empty name.
            pets.put(entity.m_142081_(), new PetInfo(entity, entityTag.m_128461_("owner_name")));
        }

        // Set for new and known entries alike, so save will keep this pet.
        pets.get(entity.m_142081_()).setInItem(true);

        // Broadcasts the entry just stored to every player in the level.
        sendPetsToPlayers(overworldLevel, entity.m_142081_());
    }

    //Automatically adds pets from world
    public static synchronized void addPet(LivingEntity entity) {
        // Refreshing an entry keeps its flags, and a new entry starts outside items and altars, so
        // callers set inItem separately. new PetInfo(entity) reads the owner's name through the
        // entity, so the owner must be present; Helper.Pickup checks this first.
        if (pets.containsKey(entity.m_142081_())) {
            pets.get(entity.m_142081_()).updateEntity(entity);
        } else {
            pets.put(entity.m_142081_(), new PetInfo(entity));
        }
    }

    public static synchronized void setPetAltar(UUID uuid, boolean inAltar) {
        // These setters ignore unknown UUIDs and the getters report false for them, so a pet must
        // be added before its altar, item or life state can be tracked.
        if (!pets.containsKey(uuid))
            return;

        pets.get(uuid).setInAltar(inAltar);
    }

    public static synchronized boolean isInAltar(UUID uuid) {
        if (!pets.containsKey(uuid))
            return false;

        return pets.get(uuid).isInAltar();
    }

    public static synchronized void setPetItem(UUID uuid, boolean inItem) {
        if (!pets.containsKey(uuid))
            return;

        pets.get(uuid).setInItem(inItem);
    }

    public static synchronized boolean isInItem(UUID uuid) {
        if (!pets.containsKey(uuid))
            return false;

        return pets.get(uuid).isInItem();
    }

    public static synchronized void killPet(UUID uuid) {
        if (!pets.containsKey(uuid))
            return;

        pets.get(uuid).markDead();
    }

    public static synchronized void revivePet(UUID uuid) {
        if (!pets.containsKey(uuid))
            return;

        pets.get(uuid).revive();
    }

    public static synchronized boolean isPetAlive(UUID uuid) {
        if (!pets.containsKey(uuid))
            return false;

        return pets.get(uuid).isAlive();
    }

    public static synchronized void save(Path ppConfig) {
        final ListTag listnbt = new ListTag();
        // Entries are collected in temp and the map is rebuilt after the loop, so pruning never
        // changes the map while it is being iterated. Example: of three known pets, one in an
        // altar, one in an item and one only in the world, two are written and the third also
        // leaves memory until it is added again.
        final TreeMap<UUID, PetInfo> temp = new TreeMap<>();
        CompoundTag compound;

        //Go over each pet
        for (Map.Entry<UUID, PetInfo> entry : pets.entrySet()) {
            //If inItem or inAltar, save
            if (entry.getValue().isInItem() || entry.getValue().isInAltar()) {
                compound = new CompoundTag();
                compound.m_128362_("Key", entry.getKey());
                // Value is the entry's own save output, which PetInfo.load reads back.
                compound.m_128365_("Value", entry.getValue().save(new CompoundTag()));

                //Append
                listnbt.add(compound);

                //Preserve
                temp.put(entry.getKey(), entry.getValue());
            }
        }

        //Keep only the saved entries
        pets.clear();
        pets.putAll(temp);

        //Save to disk
        compound = new CompoundTag();
        compound.m_128365_("pets", listnbt);

        //Create directories if need be
        if (!ppConfig.toFile().exists())
            ppConfig.toFile().mkdirs();

        // The file is always pets.dat inside ppConfig, the same path load reads.
        File sd = new File(ppConfig.toFile(), "pets.dat");

        try {
            NbtIo.m_128944_(compound, sd);
        } catch (IOException e) {
            // A write failure is rethrown unchecked, after the in-memory map has already been
            // pruned.
            throw new RuntimeException(e);
        }
    }

    public static synchronized void load(Path ppConfig, MinecraftServer server) {
        // Recorded before the file check, so addOldPet also works for a world that has never saved
        // pets.
        overworldLevel = server.m_129783_();

        //Check if the save file exists
        File sd = new File(ppConfig.toFile(), "pets.dat");

        // A missing file, a null read result or a compound without "pets" leaves the current map
        // unchanged; only a file with a pets list clears it.
        if (!sd.exists())
            return;

        CompoundTag compound = null;

        try {
            compound = NbtIo.m_128937_(sd);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        if (compound == null)
            return;

        //Now we're gonna load this thing, does it have pets?
        if (!compound.m_128441_("pets"))
            return;

        pets.clear();

        //Add
        ListTag listnbt = compound.m_128437_("pets", 10);

        for (Tag inbt : listnbt) {
            if (inbt instanceof CompoundTag tag) {
                //val is pet, key is uuid
                CompoundTag val = tag.m_128469_("Value");
                UUID key = tag.m_128342_("Key");

                // The entry is stored even when PetInfo.load returns early, leaving a null entity
                // with all flags false, so getPet returns null for it.
                PetInfo info = new PetInfo();
                info.load(key, val, overworldLevel);

                pets.put(key, info);
            }
        }
    }

    public static void sendPetsToPlayers(Level world, UUID pet) {
        // The cast to ServerPlayer below relies on this early return when world.f_46443_ is set.
        if (world.f_46443_)
            return;

        world.m_6907_().forEach(player -> {
            sendPetsToPlayer((ServerPlayer) player, pet);
        });
    }

    //Send requested pet data to player
    public static synchronized void sendPetsToPlayer(ServerPlayer player, UUID request) {
        // Nothing is sent for an unknown pet, so the client keeps whatever copy it had, or none.
        if (!pets.containsKey(request))
            return;

        ManagePetsPacket.sendToPlayer(request, pets.get(request).save(new CompoundTag()), player);
    }

    //Store pet data received from server
    @OnlyIn(Dist.CLIENT)
    public static synchronized void getPetFromServer(UUID uuid, CompoundTag tag, Level level) {
        // A client entry gives way to the server copy; in single-player the server's entry stays.
        LivingEntity known = getPet(uuid);
        if (known != null && !known.f_19853_.f_46443_)
            return;

        // A fresh PetInfo is built from the server's tag, so the client's flags, owner name and
        // snapshots all come from the server copy.
        PetInfo petInfo = new PetInfo();
        petInfo.load(uuid, tag, level);

        //Add
        pets.remove(uuid);
        pets.put(uuid, petInfo);
    }
}
