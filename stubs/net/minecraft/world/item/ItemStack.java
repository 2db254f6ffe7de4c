// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.network.chat.TranslatableComponent;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);
    private final Item item;
    private final int count;
    private CompoundTag tag;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() { return item == null || count <= 0; }
    public Item m_41720_() { return item; }
    public int m_41613_() { return count; }
    public CompoundTag m_41783_() { return tag; }
    public void m_41751_(CompoundTag tag) { this.tag = tag; }
    public CompoundTag m_41737_(String key) { return tag != null && tag.m_128441_(key) ? tag.m_128469_(key) : null; }
    /**
     * Stores plain text under display Name, unlike Minecraft, which stores the name as JSON.
     */
    public void m_41714_(Component name) { m_41698_("display").m_128359_("Name", name.getString()); }

    public CompoundTag m_41698_(String key) {
        if (tag == null)
            tag = new CompoundTag();
        if (!tag.m_128441_(key))
            tag.m_128365_(key, new CompoundTag());
        return tag.m_128469_(key);
    }

    public Component m_41786_() {
        final CompoundTag display = m_41737_("display");
        return display != null ? new TextComponent(display.m_128461_("Name")) : new TranslatableComponent(item.m_5524_());
    }
}
