// Stand-in for Mojang's Quaternion.
package com.mojang.math;

import org.joml.Quaternionf;

public class Quaternion extends Quaternionf {
}
