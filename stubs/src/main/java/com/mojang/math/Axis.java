// Stand-in for Mojang's Axis: makes rotations about a fixed axis.
package com.mojang.math;

import org.joml.Quaternionf;

public interface Axis {
    Axis ZP = radians -> new Quaternionf().rotationZ(radians);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
