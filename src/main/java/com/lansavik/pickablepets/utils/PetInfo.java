/*
 * Holds what is known about one pet: its entity, two posed copies for drawing it alive or dead,
 * its altar, item and alive flags, the owner's name and an attribute map. An instance is built
 * either from a live entity, starting alive and outside items and altars, or empty and then filled
 * by load from a tag that save produced; save and load share the pp_ keys. setupSnapshots runs at
 * the end of each path that has an entity, so getRender returns null for an instance whose load
 * ended early.
 */
package com.lansavik.pickablepets.utils;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.level.Level;

public class PetInfo {
    /**
     * Stays null after the no-arg constructor until load finds a usable entity type.
     */
    private LivingEntity petEntity;

    //For rendering
    private LivingEntity alivePetSnapshot;
    private LivingEntity deadPetSnapshot;

    private boolean inAltar;
    private boolean inItem;
    private boolean isAlive;

    private String ownerName;
    /**
     * Taken from the entity with m_21204_; updateAttributes can point it at another entity's map
     * while petEntity stays the same.
     */
    private AttributeMap attributeMap;

    public PetInfo(LivingEntity petEntity) {
        this.petEntity = petEntity;
        this.inAltar = false;
        this.inItem = false;
        this.isAlive = true;

        // The name is read through the entity's owner, so an entity without a loaded owner fails
        // here; the second constructor takes the name directly instead.
        this.ownerName = ((OwnableEntity) petEntity).m_142480_().m_5446_().getString();

        this.attributeMap = petEntity.m_21204_();
        setupSnapshots();
    }

    public PetInfo(LivingEntity petEntity, String owner) {
        this.petEntity = petEntity;
        this.inAltar = false;
        this.inItem = false;
        this.isAlive = true;

        this.ownerName = owner;

        this.attributeMap = petEntity.m_21204_();
        setupSnapshots();
    }

    /**
     * Leaves every field at its default (null entity, all flags false) until load is called.
     */
    public PetInfo() {
    }

    public void setInAltar(boolean v) {
        this.inAltar = v;
    }

    public boolean isInAltar() {
        return inAltar;
    }

    public void setInItem(boolean v) {
        this.inItem = v;
    }

    public boolean isInItem() {
        return inItem;
    }

    public LivingEntity getPetEntity() {
        return petEntity;
    }

    public ListTag getAttributes() {
        // Returns an empty list while there is no attribute map, for example on an empty instance.
        if (attributeMap != null)
            return this.attributeMap.m_22180_();
        return new ListTag();
    }

    public LivingEntity getRender() {
        // The snapshot is picked by the alive flag, so markDead and revive switch the drawn pose
        // without rebuilding anything.
        return isAlive ? alivePetSnapshot : deadPetSnapshot;
    }

    public String getOwner() {
        return this.ownerName;
    }

    public void updateEntity(LivingEntity newPetEntity) {
        // Only the entity changes; the snapshots keep the pose built from the earlier entity.
        this.petEntity = newPetEntity;
    }

    public void updateAttributes(LivingEntity newPetEntity) {
        this.attributeMap = newPetEntity.m_21204_();
    }

    public void markDead() {
        this.isAlive = false;
    }

    public void revive() {
        this.isAlive = true;
    }

    public boolean isAlive() {
        return isAlive;
    }

    public CompoundTag save(CompoundTag tags) {
        // An instance without an entity returns the tag unchanged, so its saved Value has no
        // pp_type and a later load leaves it empty.
        if (petEntity != null) {
            tags = petEntity.m_20240_(tags);
            // pp_type holds the entity type id that load uses to recreate the entity.
            tags.m_128359_("pp_type", EntityType.m_20613_(petEntity.m_6095_()).toString());
            tags.m_128379_("pp_altar", inAltar);
            tags.m_128379_("pp_item", inItem);
            tags.m_128379_("pp_alive", isAlive);
            tags.m_128359_("pp_owner", ownerName);

            if(attributeMap != null)
                tags.m_128365_("pp_attributes", attributeMap.m_22180_());
        }

        return tags;
    }

    public void load(UUID uuid, CompoundTag tags, Level world) {
        //Make entity from stored id, return if empty
        if (!tags.m_128441_("pp_type"))
            return;

        Optional<EntityType<?>> type = EntityType.m_20632_(tags.m_128461_("pp_type"));

        if (type.isEmpty())
            return;

        petEntity = (LivingEntity) type.get().m_20615_(world);

        if (petEntity == null)
            return;

        petEntity.m_20258_(tags);
        // The UUID passed in overrides any UUID in the tag, so the entity matches the map key it
        // is stored under.
        petEntity.m_20084_(uuid);

        // A missing flag reads as false, so a tag without pp_alive loads the pet as dead.
        inAltar = tags.m_128441_("pp_altar") && tags.m_128471_("pp_altar");
        inItem = tags.m_128441_("pp_item") && tags.m_128471_("pp_item");
        isAlive = tags.m_128441_("pp_alive") && tags.m_128471_("pp_alive");
        ownerName = tags.m_128441_("pp_owner") ? tags.m_128461_("pp_owner") : "";

        if(tags.m_128441_("pp_attributes")) {
            // Attributes are loaded into the new entity's own map, which then becomes this entry's
            // map.
            attributeMap = petEntity.m_21204_();
            attributeMap.m_22168_(tags.m_128437_("pp_attributes", 10));
        }

        // The m_6180_ and m_7238_ calls on the level's m_46473_ bracket the snapshot building
        // under the label "petInfo".
        world.m_46473_().m_6180_("petInfo");
        setupSnapshots();

        world.m_46473_().m_7238_();
    }

    //Prepares posed copies of the pet for alive and dead rendering
    private void setupSnapshots()
    {
        //Alive
        alivePetSnapshot = (LivingEntity) petEntity.m_6095_().m_20615_(petEntity.f_19853_);

        if (alivePetSnapshot != null) {
            petEntity.f_19853_.m_46473_().m_6180_("snapshot");
            //Copy from pet
            alivePetSnapshot.m_20361_(petEntity);
            // The copy gets a random UUID so it never shares the pet's UUID.
            alivePetSnapshot.m_20084_(UUID.randomUUID());

            // Rotation and animation fields are zeroed so the copy is always drawn in the same
            // fixed pose.
            alivePetSnapshot.f_20883_ = 0F;
            alivePetSnapshot.f_20884_ = 0F;
            alivePetSnapshot.f_19859_ = 0F;
            alivePetSnapshot.f_19860_ = 0F;
            alivePetSnapshot.m_146922_(0F);
            alivePetSnapshot.m_146926_(0F);
            alivePetSnapshot.f_20885_ = 0F;
            alivePetSnapshot.f_20886_ = 0F;
            // f_20919_ is the one field that differs between the copies, 0 here and 20 in the dead
            // copy; Helper.renderPet adds a -90 degree turn when it is 20.
            alivePetSnapshot.f_20919_ = 0;
            alivePetSnapshot.f_20923_ = 0F;
            alivePetSnapshot.m_7910_(0F);
            alivePetSnapshot.f_20925_ = 0F;
            alivePetSnapshot.f_19854_ = 0.0D;
            alivePetSnapshot.f_19856_ = 0.0D;
            alivePetSnapshot.f_20921_ = 0F;

            petEntity.f_19853_.m_46473_().m_7238_();
        }

        //Dead
        deadPetSnapshot = (LivingEntity) petEntity.m_6095_().m_20615_(petEntity.f_19853_);

        // Built the same way from the same pet; if the type cannot be created, this snapshot stays
        // null and getRender returns null while the pet is dead.
        if (deadPetSnapshot != null) {
            petEntity.f_19853_.m_46473_().m_6180_("snapshot");
            //Copy from pet
            deadPetSnapshot.m_20361_(petEntity);
            deadPetSnapshot.m_20084_(UUID.randomUUID());

            deadPetSnapshot.f_20883_ = 0F;
            deadPetSnapshot.f_20884_ = 0F;
            deadPetSnapshot.f_19859_ = 0F;
            deadPetSnapshot.f_19860_ = 0F;
            deadPetSnapshot.m_146922_(0F);
            deadPetSnapshot.m_146926_(0F);
            deadPetSnapshot.f_20885_ = 0F;
            deadPetSnapshot.f_20886_ = 0F;
            deadPetSnapshot.f_20919_ = 20;
            deadPetSnapshot.f_20923_ = 0F;
            deadPetSnapshot.m_7910_(0F);
            deadPetSnapshot.f_20925_ = 0F;
            deadPetSnapshot.f_19854_ = 0.0D;
            deadPetSnapshot.f_19856_ = 0.0D;
            deadPetSnapshot.f_20921_ = 0F;

            petEntity.f_19853_.m_46473_().m_7238_();
        }
    }
}
