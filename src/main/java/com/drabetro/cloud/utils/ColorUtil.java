/*
 * Replaces a color's alpha byte with a given value and keeps its RGB bits.
 */
package com.drabetro.cloud.utils;

public class ColorUtil {

    /**
     * 颜色color换成透明度alpha（0到255）
     */
    public static int getAlphaColor(int alpha, int color) {
        return (alpha << 24) | (color & 0x00FFFFFF);
    }
}
