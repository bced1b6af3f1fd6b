package com.asha.vrlib.strategy.projection;

/**
 * Stand-in for the MD360 VR library's projection factory (com.asha.vrlib): gives the strategy
 * for a projection mode, or null to leave the mode to the library.
 */
public interface IMDProjectionFactory {
    AbsProjectionStrategy createStrategy(int projectionMode);
}
