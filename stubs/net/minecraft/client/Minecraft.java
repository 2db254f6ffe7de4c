// Stand-in for Minecraft's client; the host sets the crosshair entity.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Entity f_91076_;

    public static Minecraft m_91087_() { return INSTANCE; }
}
