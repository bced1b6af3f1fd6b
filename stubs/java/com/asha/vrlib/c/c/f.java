package com.asha.vrlib.c.c;

import com.asha.vrlib.common.MDDirection;

/** Stand-in for the MD360 VR library's multi-fisheye projection (com.asha.vrlib). */
public class f extends a {
    private final float radius;
    private final MDDirection direction;

    public f(float radius, MDDirection direction) {
        this.radius = radius;
        this.direction = direction;
    }
}
