/*
 * Loads images, animated GIFs and blocking bitmaps from a URL through Glide, with RequestOptions
 * built from numbered pairs of placeholder and error drawables. The view-loading methods start an
 * asynchronous request tied to the given Context, and their overloads without options use
 * optionsForType(1). buildOptions is the shared builder: optionsForType calls it with animation
 * left on, and getRoundOptions starts from its default pair and swaps the transformation for crop
 * plus rounded corners. Every option set built in this class caches on disk with
 * DiskCacheStrategy.ALL.
 */
package com.nortato.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.IdRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import xy.jxtvcn.nortato.R;

public class BitmapUtils {

    /**
     * Returns before the image arrives; Glide fetches the URL, applies option and sets the result
     * on view later, following the lifecycle of the request manager obtained from context.
     */
    public static void loadImage(Context context, String url, ImageView view, RequestOptions option) {
        Glide.with(context).load(url).apply(option).into(view);
    }

    public static void loadImage(Context context, String url, ImageView view) {
        // Type 1 gives the loading_more placeholder and the loadfail_more error drawable,
        // center-cropped.
        loadImage(context, url, view, optionsForType(1));
    }

    public static void loadGif(Context context, String url, ImageView view, RequestOptions options) {
        // asGif() makes Glide decode the URL as an animated GIF, so the options apply to a GIF
        // resource rather than a plain drawable.
        Glide.with(context).asGif().load(url).apply(options).into(view);
    }


    /**
     * Holds the calling thread until the load finishes, because submit().get() waits on the
     * request future.
     */
    public static Bitmap loadBitmap(Context context, String url) {

        // Stays null if anything in the load throws, so a failure reaches the caller as a null
        // return rather than as an exception.
        Bitmap bitmap = null;
        try {
            // Options apply in call order, so the centerCrop() at the end is the transformation in
            // effect after dontTransform().
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.loading_single_default_bg)
                    .error(R.drawable.loading_single_default_bg)
                    .dontTransform()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();

            bitmap = Glide.with(context).asBitmap().load(url).apply(requestOptions).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static void loadGif(Context context, String url, ImageView view) {
        // Uses the same type 1 drawable pair as the loadImage overload without options.
        loadGif(context, url, view, optionsForType(1));
    }

    /**
     * Gives the same options as optionsForType(13): icon_head as both placeholder and error,
     * center-cropped, with full disk caching.
     */
    @SuppressLint("ResourceType")
    public static RequestOptions defaultOptions() {
        return optionsForResource(R.drawable.icon_head);
    }

    @SuppressLint("ResourceType")
    public static RequestOptions optionsForResource(@IdRes int drawableId) {
        return new RequestOptions()
                .placeholder(drawableId)
                .error(drawableId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop();
    }

    /**
     * Animation stays enabled; buildOptions(type, true) is the way to get the same drawables with
     * dontAnimate() added.
     */
    public static RequestOptions optionsForType(int type) {
        return buildOptions(type, false);
    }

    /**
     * The default pair of drawables, cropped to the view and rounded by radius pixels.
     */
    public static RequestOptions getRoundOptions(int radius) {
        // transforms(...) replaces the centerCrop() from buildOptions with a crop followed by
        // rounding, so the corners are rounded on the already-cropped image.
        return optionsForType(0).transforms(new CenterCrop(), new RoundedCorners(radius));
    }

    /**
     * type selects a pair of drawables. Types 1 to 4 and the default pair use a separate
     * "loadfail" drawable as the second resource. Types 5 to 18 reuse one drawable for both. Any
     * other value, including 0 or a negative number, falls to the default pair. The first drawable
     * goes to placeholder(...) and the second to error(...).
     */
    public static RequestOptions buildOptions(int type, boolean disableAnimation) {
        // Every case assigns both locals, and default covers every other int, so both are always
        // set before the options are built.
        int defaultRes;
        int failRes;

        // Example: type 3 gives placeholder loading_single_default_bg and error
        // loadfail_single_default_bg; type 7 gives default_square_thumb for both; type 42 falls to
        // loading_default_bg and loadfail_default_bg.
        switch (type) {
            case 1:
                defaultRes = R.drawable.loading_more_default_bg;
                failRes = R.drawable.loadfail_more_default_bg;
                break;
            case 2:
                defaultRes = R.drawable.loading_big_default_bg;
                failRes = R.drawable.loadfail_big_default_bg;
                break;
            case 3:
                defaultRes = R.drawable.loading_single_default_bg;
                failRes = R.drawable.loadfail_single_default_bg;
                break;
            case 4:
                defaultRes = R.drawable.loading_top_default_bg;
                failRes = R.drawable.loadfail_top_default_bg;
                break;
            case 5:
                defaultRes = R.drawable.album_bg;
                failRes = R.drawable.album_bg;
                break;
            case 6:
                defaultRes = R.drawable.album_turnbg;
                failRes = R.drawable.album_turnbg;
                break;
            case 7:
                defaultRes = R.drawable.default_square_thumb;
                failRes = R.drawable.default_square_thumb;
                break;
            case 8:
                defaultRes = R.drawable.loading_default_bg;
                failRes = R.drawable.loading_default_bg;
                break;
            case 9:
                defaultRes = R.drawable.loading_default_bg_1v1;
                failRes = R.drawable.loading_default_bg_1v1;
                break;
            case 10:
                defaultRes = R.drawable.card_loading_default_bg;
                failRes = R.drawable.card_loading_default_bg;
                break;
            case 11:
                defaultRes = R.drawable.id_card_photo_positive;
                failRes = R.drawable.id_card_photo_positive;
                break;
            case 12:
                defaultRes = R.drawable.id_card_photo_negative;
                failRes = R.drawable.id_card_photo_negative;
                break;
            case 13:
                defaultRes = R.drawable.icon_head;
                failRes = R.drawable.icon_head;
                break;
            case 14:
                defaultRes = R.drawable.default_four_three_big_pic;
                failRes = R.drawable.default_four_three_big_pic;
                break;
            case 15:
                defaultRes = R.drawable.default_sixteen_nine_big_pic;
                failRes = R.drawable.default_sixteen_nine_big_pic;
                break;
            case 16:
                defaultRes = R.drawable.platform_default_img;
                failRes = R.drawable.platform_default_img;
                break;
            case 17:
                defaultRes = R.drawable.default_circular_thumb;
                failRes = R.drawable.default_circular_thumb;
                break;
            case 18:
                defaultRes = R.drawable.default_2_1;
                failRes = R.drawable.default_2_1;
                break;
            default:
                // Same placeholder as type 8, but with a separate fail drawable.
                defaultRes = R.drawable.loading_default_bg;
                failRes = R.drawable.loadfail_default_bg;
                break;
        }

        // A new RequestOptions is built on each call, so no instance is shared between callers.
        RequestOptions options = new RequestOptions()
                .placeholder(defaultRes)
                .error(failRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop();

        // disableAnimation only adds the dontAnimate() call. Every other option is the same as the
        // non-disabled path.
        if (disableAnimation) {
            options.dontAnimate();
        }

        return options;
    }
}
