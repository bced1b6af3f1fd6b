/*
 * Passes an image URL, target view and display options straight to the Universal-Image-Loader
 * singleton, adding nothing of its own.
 */
package com.drabetro.cloud.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 列表图片：交给Universal-Image-Loader（应用启动时已初始化）
 */
public class ImageLoader2 {

    public static void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
