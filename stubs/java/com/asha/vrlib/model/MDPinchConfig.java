package com.asha.vrlib.model;

/**
 * Stand-in for the MD360 VR library's pinch settings (com.asha.vrlib): smallest, largest and
 * starting zoom.
 */
public class MDPinchConfig {
    private float min = 1f;
    private float max = 1f;
    private float defaultValue = 1f;

    public MDPinchConfig setMin(float min) {
        this.min = min;
        return this;
    }

    public MDPinchConfig setMax(float max) {
        this.max = max;
        return this;
    }

    public MDPinchConfig setDefaultValue(float defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public float getDefaultValue() {
        return defaultValue;
    }
}
