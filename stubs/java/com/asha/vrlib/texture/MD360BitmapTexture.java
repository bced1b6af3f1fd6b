package com.asha.vrlib.texture;

import android.graphics.Bitmap;

/**
 * Stand-in for the MD360 VR library's bitmap texture (com.asha.vrlib): it keeps the bitmap that
 * is handed to its callback and draws nothing.
 */
public class MD360BitmapTexture {
    private volatile Bitmap bitmap;

    public final Callback callback = bitmap -> this.bitmap = bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Receives the texture's bitmap. */
    public interface Callback {
        void texture(Bitmap bitmap);
    }
}
