// Stand-in for Minecraft's AABB.
package net.minecraft.world.phys;

public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public AABB m_82400_(double by) { return new AABB(minX - by, minY - by, minZ - by, maxX + by, maxY + by, maxZ + by); }

    public boolean m_82381_(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }
}
