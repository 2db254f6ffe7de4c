// Stand-in for Minecraft's client; the host sets its fields.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer f_91074_;
    public Entity f_91076_;

    public static Minecraft m_91087_() { return INSTANCE; }
}
