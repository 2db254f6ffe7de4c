// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class Entity {
    public Level f_19853_;
    public float f_19859_, f_19860_;
    public double f_19854_, f_19856_;
    private final EntityType<?> type;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private Component customName;
    RemovalReason removed;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.f_19853_ = level;
    }

    public UUID m_142081_() { return uuid; }
    public void m_20084_(UUID uuid) { this.uuid = uuid; }
    public EntityType<?> m_6095_() { return type; }
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public float m_20206_() { return type.height; }
    /**
     * These rotation setters, like the sound call below, do nothing here, while Minecraft stores
     * the angles and plays the sound.
     */
    public void m_146922_(float yRot) {}
    public void m_146926_(float xRot) {}
    public boolean m_8077_() { return customName != null; }
    public void m_6593_(Component name) { customName = name; }
    public void m_5496_(SoundEvent sound, float volume, float pitch) {}

    public AABB m_142469_() {
        final double half = type.width / 2;
        return new AABB(x - half, y, z - half, x + half, y + type.height, z + half);
    }

    public float m_20270_(Entity other) {
        return (float) Math.hypot(Math.hypot(x - other.x, y - other.y), z - other.z);
    }

    public Component m_5446_() {
        return m_8077_() ? customName : new TranslatableComponent("entity." + type.id.namespace() + "." + type.id.path());
    }

    public void m_142687_(RemovalReason reason) {
        removed = reason;
        f_19853_.entities.remove(this);
    }

    /**
     * Writes the position as X, Y and Z doubles and the name as plain text, unlike Minecraft,
     * which writes a Pos list and JSON.
     */
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128362_("UUID", uuid);
        tag.m_128347_("X", x);
        tag.m_128347_("Y", y);
        tag.m_128347_("Z", z);
        if (customName != null)
            tag.m_128359_("CustomName", customName.getString());
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        if (tag.m_128441_("UUID"))
            uuid = tag.m_128342_("UUID");
        m_6034_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"));
        customName = tag.m_128441_("CustomName") ? new TextComponent(tag.m_128461_("CustomName")) : null;
    }

    public void m_20361_(Entity other) { m_20258_(other.m_20240_(new CompoundTag())); }

    public enum RemovalReason { DISCARDED }
}
