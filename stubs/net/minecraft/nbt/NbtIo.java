// Stand-in for Minecraft's NbtIo: CompoundTag to a file or stream and back.
package net.minecraft.nbt;

import java.io.*;

public class NbtIo {
    public static void m_128944_(CompoundTag tag, File file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) { m_128941_(tag, out); }
    }

    public static CompoundTag m_128937_(File file) throws IOException {
        if (!file.exists()) return null;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) { return m_128928_(in); }
    }

    /**
     * Writes an int length and a Java-serialized object, unlike Minecraft, which writes the binary
     * NBT format.
     */
    public static void m_128941_(CompoundTag tag, DataOutput out) throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream objects = new ObjectOutputStream(bytes)) { objects.writeObject(tag); }
        out.writeInt(bytes.size());
        out.write(bytes.toByteArray());
    }

    public static CompoundTag m_128928_(DataInput in) throws IOException {
        final byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        try (ObjectInputStream objects = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return (CompoundTag) objects.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }
}
