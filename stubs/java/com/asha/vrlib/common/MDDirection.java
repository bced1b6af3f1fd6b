package com.asha.vrlib.common;

/** Stand-in for the MD360 VR library's projection direction (com.asha.vrlib). */
public enum MDDirection {
    VERTICAL
}
