package com.lansavik.pickablepets.utils;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Vector3f;
import com.lansavik.pickablepets.PPRegistry;
import com.lansavik.pickablepets.PickablePets;
import com.lansavik.pickablepets.network.ConvertPacket;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Helper {
    /**
     * The owner check, the pickability checks and the inventory insert all run before the entity
     * is removed, so a failed pickup leaves the pet in the world.
     */
    public static void Pickup(LivingEntity livingEntity, LivingEntity playerEntity) {
        if (playerEntity instanceof final ServerPlayer player) {
            OwnableEntity ownableEntity = (OwnableEntity)livingEntity;
            //Check if pet has owner, check if is valid otherwise exit
            if (ownableEntity.m_142480_() == null) {
                return;
            }

            //Check if owner uuid of entity matches UUID of player
            if (!ownableEntity.m_142504_().equals(player.m_142081_())) {
                return;
            }

            if (!isPickable(livingEntity, player))
                return;

            //Create item
            final ItemStack stack = new ItemStack(PPRegistry.PET_ITEM.get());
            CompoundTag tag = stack.m_41698_("pet_info");

            //Set tag data first
            tag = livingEntity.m_20240_(tag);

            //Manually set id
            tag.m_128359_("pet_type", EntityType.m_20613_(livingEntity.m_6095_()).toString());

            //Set entity name and remember that it is default entity name
            if (livingEntity.m_8077_())
                stack.m_41714_(livingEntity.m_5446_());
            else {
                //Make it retranslate
                tag.m_128359_("pet_default_name", "entity." + tag.m_128461_("pet_type").replace(':', '.'));
            }

            //Now that we've set it, our version will be the newest one
            tag.m_128405_("VERSION", 2);

            //If item successfully added to inventory, proceed to do the following...
            if (player.m_36356_(stack)) {
                //Cache the pet
                CachedPets.addPet(livingEntity);
                CachedPets.setPetItem(livingEntity.m_142081_(), true);

                //Sync pet to players
                CachedPets.sendPetsToPlayers(playerEntity.f_19853_, livingEntity.m_142081_());

                // The cost is passed as a negative number to take the levels away. isPickable has
                // already checked there are enough, unless the player is in creative.
                player.m_6749_(-PickablePets.CONFIG.PickupCost);

                //Remove pet from world
                livingEntity.m_142687_(Entity.RemovalReason.DISCARDED);

                //Play pickup sound
                player.m_5496_(SoundEvents.f_12509_, 1f, player.m_6100_());
            }
        }
    }

    private static boolean isPickable(LivingEntity livingEntity, Player playerEntity) {
        //Must not be in blacklist
        if (PickablePets.CONFIG.BlacklistedPets.contains(EntityType.m_20613_(livingEntity.m_6095_()).toString())) {
            // The entity type id is matched as a string, so blacklist entries must use the
            // namespace:path form.
            playerEntity.m_5661_(new TranslatableComponent("message.pickablepets.blacklist"), true);
            return false;
        }

        //If max pets are enabled, then I guess we will need to count them
        if (PickablePets.CONFIG.MaxPetsInInventory > 0) {
            final int count = countSlotMatchingItem(playerEntity);

            // This counts slots, not items, and it gives no message to the player.
            if (count >= PickablePets.CONFIG.MaxPetsInInventory)
                return false;
        }

        //Must not be dead
        if (!livingEntity.m_6084_()) {
            playerEntity.m_5661_(new TranslatableComponent("message.pickablepets.dead"), true);
            return false;
        }

        //If only adults, has to not be baby
        if (livingEntity.m_6162_() && PickablePets.CONFIG.OnlyAdults) {
            playerEntity.m_5661_(new TranslatableComponent("message.pickablepets.baby"), true);
            return false;
        }

        //Must not be sleeping
        if (livingEntity.m_5803_()) {
            playerEntity.m_5661_(new TranslatableComponent("message.pickablepets.sleep"), true);
            return false;
        }

        //Must be within given distance
        final double distance = playerEntity.m_20270_(livingEntity);

        if (distance > PickablePets.CONFIG.PickupDistance) {
            playerEntity.m_5661_(new TranslatableComponent("message.pickablepets.far"), true);
            return false;
        }

        //Must have enough experience
        if (!playerEntity.m_7500_() && playerEntity.f_36078_ < PickablePets.CONFIG.PickupCost) {
            playerEntity.m_5661_(new TranslatableComponent("message.pickablepets.noxp"), true);
            return false;
        }

        return true;
    }

    //Counts main inventory slots holding a pet item
    private static int countSlotMatchingItem(Player player)
    {
        Inventory inv = player.m_150109_();
        int counter = 0;
        // Only the main inventory list is scanned; armour and offhand slots are not counted.
        for(int i = 0; i < inv.f_35974_.size(); ++i) {
            if (!inv.f_35974_.get(i).m_41619_() && PPRegistry.PET_ITEM.get().equals(inv.f_35974_.get(i).m_41720_())) {
                ++counter;
            }
        }

        return counter;
    }

    public static void renderPet(LivingEntity entity, PoseStack stackIn, MultiBufferSource bufferIn, int packedLightIn, EntityRenderDispatcher entityRenderDispatcher, float heading, float size) {
        if (entity == null)
            return;

        //Push mat
        stackIn.m_85836_();
        // Example: a mob 2 blocks tall with size 1 is drawn at 0.5 scale, so every pet fits the
        // same height.
        final float scale = size / entity.m_20206_();
        //Translate moves the OPENGL matrix
        stackIn.m_85837_(0.5D, .125D, 0.5D);
        stackIn.m_85845_(Vector3f.f_122224_.m_122240_(heading));

        // A death time of 20 marks the dead snapshot, which is laid on its side.
        if (entity.f_20919_ == 20)
            stackIn.m_85845_(Vector3f.f_122226_.m_122240_(-90.0F));

        stackIn.m_85836_();
        stackIn.m_85841_(scale, scale, scale);
        // Shadows are turned off for this draw and turned back on after it, so other renders are
        // not affected.
        entityRenderDispatcher.m_114468_(false);
        entityRenderDispatcher.m_114384_(entity, 0.0D, 0.0D, 0.0D, 0.0F, 0.0F, stackIn, bufferIn, packedLightIn);
        entityRenderDispatcher.m_114468_(true);
        // The two pops match the two pushes; an unbalanced stack would break later rendering.
        stackIn.m_85849_();
        stackIn.m_85849_();
    }

    public static void convertOldPet(ItemStack itemStack) {
        CompoundTag tag = itemStack.m_41698_("pet_info");

        // A missing VERSION reads as 0, so only version 2 counts as current.
        if (tag.m_128441_("VERSION") && tag.m_128451_("VERSION") == 2) {
            return;
        }

        ConvertPacket.sendToServer(itemStack);
        tag.m_128405_("VERSION", 2);
    }
}
