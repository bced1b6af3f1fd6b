/*
 * Blurs a bitmap with a separable box filter over an ARGB int array: first a horizontal pass, then
 * a vertical pass. Each pass averages 2r+1 neighbours per channel.
 */
package com.drabetro.cloud.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片模糊：横、竖两遍半径为radius的均值模糊，边缘取最近的像素
 */
public class BlurUtils {

    public static Bitmap blur(Context context, Bitmap source, float radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        // The radius is rounded and raised to at least 1, so 0.3 still blurs with r = 1 over 3
        // pixels. The result is a new ARGB_8888 bitmap.
        int r = Math.max(1, Math.round(radius));
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        pixels = average(average(pixels, width, height, r, true), width, height, r, false);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int[] average(int[] in, int width, int height, int r, boolean horizontal) {
        int[] out = new int[in.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int[] sum = new int[4];
                for (int k = -r; k <= r; k++) {
                    // Offsets past an edge are clamped to it, so at x = 0 with r = 2 the leftmost
                    // pixel is counted three times (k = -2, -1, 0).
                    int sx = horizontal ? Math.min(width - 1, Math.max(0, x + k)) : x;
                    int sy = horizontal ? y : Math.min(height - 1, Math.max(0, y + k));
                    int color = in[sy * width + sx];
                    for (int c = 0; c < 4; c++) {
                        // Channels are summed separately in the order alpha, red, green, blue,
                        // using shifts of 24, 16, 8 and 0 with each value masked to one byte.
                        sum[c] += (color >>> (24 - 8 * c)) & 0xFF;
                    }
                }
                int n = 2 * r + 1;
                // Integer division truncates, so sums of 10, 10 and 11 give 31 / 3 = 10. Each
                // average stays within 0–255, so the shifted channels never overlap.
                out[y * width + x] = (sum[0] / n) << 24 | (sum[1] / n) << 16 | (sum[2] / n) << 8 | sum[3] / n;
            }
        }
        return out;
    }
}
