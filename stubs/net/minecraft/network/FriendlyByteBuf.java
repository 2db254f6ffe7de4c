// Stand-in for Minecraft's FriendlyByteBuf, over a netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.*;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class FriendlyByteBuf {
    private final ByteBuf buf;

    public FriendlyByteBuf(ByteBuf buf) { this.buf = buf; }

    /**
     * Uses an int length prefix with no length cap, unlike Minecraft's VarInt prefix with a limit.
     */
    public FriendlyByteBuf m_130070_(String value) {
        final byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        buf.writeInt(bytes.length).writeBytes(bytes);
        return this;
    }

    public String m_130277_() { return buf.readCharSequence(buf.readInt(), StandardCharsets.UTF_8).toString(); }

    public FriendlyByteBuf m_130077_(UUID uuid) {
        buf.writeLong(uuid.getMostSignificantBits()).writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    public UUID m_130259_() { return new UUID(buf.readLong(), buf.readLong()); }

    /**
     * Writes the item by name with an int count and no present flag, unlike Minecraft's numeric id
     * and byte count.
     */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        m_130070_(Registry.f_122827_.m_7981_(stack.m_41720_()).toString());
        buf.writeInt(stack.m_41613_());
        return m_130079_(stack.m_41783_());
    }

    public ItemStack m_130267_() {
        final ItemStack stack = new ItemStack(Registry.f_122827_.m_7745_(new ResourceLocation(m_130277_())), buf.readInt());
        stack.m_41751_(m_130260_());
        return stack;
    }

    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        try {
            NbtIo.m_128941_(tag, new ByteBufOutputStream(buf));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    public CompoundTag m_130260_() {
        try {
            return NbtIo.m_128928_(new ByteBufInputStream(buf));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
