// Stand-in for Minecraft's Player; keeps the last message shown.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public int f_36078_;
    public boolean creative;
    public Component lastMessage;
    private final String name;
    private final Inventory inventory = new Inventory();

    //The same name gives the same UUID on both sides, as in an offline game
    public Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        m_20084_(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    public Component m_5446_() { return new TextComponent(name); }
    public boolean m_7578_() { return false; }
    public boolean m_7500_() { return creative; }
    public Inventory m_150109_() { return inventory; }
    public void m_6749_(int levels) { f_36078_ = Math.max(0, f_36078_ + levels); }

    public void m_5661_(Component message, boolean actionBar) {
        lastMessage = message;
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }

    /**
     * Puts the whole stack in the first empty slot without merging, unlike Minecraft, which tops
     * up matching stacks first.
     */
    public boolean m_36356_(ItemStack stack) {
        for (int i = 0; i < inventory.f_35974_.size(); i++) {
            if (inventory.f_35974_.get(i).m_41619_()) {
                inventory.f_35974_.set(i, stack);
                return true;
            }
        }
        return false;
    }
}
