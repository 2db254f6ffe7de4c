// Stand-in for Mojang's Vector3f: the axes the mod uses.
package com.mojang.math;

public record Vector3f(float x, float y, float z) {
    public static final Vector3f f_122224_ = new Vector3f(0, -1, 0);
    public static final Vector3f f_122226_ = new Vector3f(0, 0, -1);

    public Quaternion m_122240_(float degrees) {
        final Quaternion rotation = new Quaternion();
        rotation.rotateAxis((float) Math.toRadians(degrees), x, y, z);
        return rotation;
    }
}
