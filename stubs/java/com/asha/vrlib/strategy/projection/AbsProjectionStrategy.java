package com.asha.vrlib.strategy.projection;

/** Stand-in for the MD360 VR library's projection strategy base (com.asha.vrlib). */
public abstract class AbsProjectionStrategy {
}
