package com.asha.vrlib.c.c;

/**
 * Stand-in for the MD360 VR library's projection factory (com.asha.vrlib): gives the strategy
 * for a projection mode, or null to leave the mode to the library.
 */
public interface d {
    a a(int projectionMode);
}
