// Stand-in for Minecraft's EntityRenderDispatcher: records each draw.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import org.joml.Matrix4f;

public class EntityRenderDispatcher {
    public record Draw(Entity entity, Matrix4f pose, boolean shadow) {}

    public final List<Draw> draws = new ArrayList<>();
    public boolean shadow = true;

    public void m_114468_(boolean shadow) { this.shadow = shadow; }

    /**
     * Only records a draw, whereas Minecraft renders the entity here.
     */
    public void m_114384_(Entity entity, double x, double y, double z, float yRot, float partialTicks, PoseStack poseStack, MultiBufferSource buffers, int light) {
        draws.add(new Draw(entity, poseStack.pose(), shadow));
    }
}
