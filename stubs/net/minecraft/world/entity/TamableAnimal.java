// Stand-in for Minecraft's TamableAnimal.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

/**
 * Keeps only an owner UUID, with no tame or sitting flags, unlike Minecraft's TamableAnimal.
 */
public class TamableAnimal extends LivingEntity implements OwnableEntity {
    private UUID owner;

    public TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }

    public void m_21816_(UUID owner) { this.owner = owner; }
    public UUID m_142504_() { return owner; }

    //The owner is found among the players of the pet's level
    public Entity m_142480_() {
        return f_19853_.m_6907_().stream().filter(player -> player.m_142081_().equals(owner)).findAny().orElse(null);
    }

    @Override
    public CompoundTag m_20240_(CompoundTag tag) {
        super.m_20240_(tag);
        if (owner != null)
            tag.m_128362_("Owner", owner);
        return tag;
    }

    @Override
    public void m_20258_(CompoundTag tag) {
        super.m_20258_(tag);
        owner = tag.m_128342_("Owner");
    }
}
