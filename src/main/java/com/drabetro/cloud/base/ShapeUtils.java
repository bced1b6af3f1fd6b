package com.drabetro.cloud.base;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class ShapeUtils {

    /**
     * 圆角矩形纯色背景
     */
    public static Drawable createRectangleGradientDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The radius is in px and applies to all four corners.
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * 宽width、高height的圆形渐变背景，颜色colors按orientation排列
     */
    public static Drawable createCircleGradientDrawable(int width, int height, int[] colors, GradientDrawable.Orientation orientation) {
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setShape(GradientDrawable.OVAL);
        // setSize sets the intrinsic size. With unequal width and height the oval becomes an
        // ellipse.
        drawable.setSize(width, height);
        return drawable;
    }
}
