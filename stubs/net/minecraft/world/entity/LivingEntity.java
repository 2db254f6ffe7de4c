// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public int f_20919_;
    public float f_20883_, f_20884_, f_20885_, f_20886_, f_20921_, f_20923_, f_20925_;
    public boolean baby, sleeping;
    private float health = 20;
    private final AttributeMap attributes = new AttributeMap();

    public LivingEntity(EntityType<?> type, Level level) { super(type, level); }

    public AttributeMap m_21204_() { return attributes; }
    public boolean m_6084_() { return removed == null && health > 0; }
    public boolean m_6162_() { return baby; }
    public boolean m_5803_() { return sleeping; }
    public void m_21153_(float health) { this.health = health; }
    /**
     * Fixed pitch here, while Minecraft adds random variation around 1.0 or 1.5.
     */
    public float m_6100_() { return baby ? 1.5F : 1.0F; }
    /**
     * Ignores the speed, which Minecraft stores.
     */
    public void m_7910_(float speed) {}

    @Override
    public CompoundTag m_20240_(CompoundTag tag) {
        super.m_20240_(tag);
        tag.m_128347_("Health", health);
        tag.m_128379_("IsBaby", baby);
        tag.m_128379_("Sleeping", sleeping);
        tag.m_128365_("Attributes", attributes.m_22180_());
        return tag;
    }

    @Override
    public void m_20258_(CompoundTag tag) {
        super.m_20258_(tag);
        if (tag.m_128441_("Health"))
            health = (float) tag.m_128459_("Health");
        baby = tag.m_128471_("IsBaby");
        sleeping = tag.m_128471_("Sleeping");
        attributes.m_22168_(tag.m_128437_("Attributes", 10));
    }
}
