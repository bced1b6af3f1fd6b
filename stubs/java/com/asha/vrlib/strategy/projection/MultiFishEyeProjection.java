package com.asha.vrlib.strategy.projection;

import com.asha.vrlib.common.MDDirection;

/** Stand-in for the MD360 VR library's multi-fisheye projection (com.asha.vrlib). */
public class MultiFishEyeProjection extends AbsProjectionStrategy {
    private final float radius;
    private final MDDirection direction;

    public MultiFishEyeProjection(float radius, MDDirection direction) {
        this.radius = radius;
        this.direction = direction;
    }
}
