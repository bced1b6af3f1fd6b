package com.asha.vrlib.d;

import android.graphics.Bitmap;

/**
 * Stand-in for the MD360 VR library's bitmap texture (com.asha.vrlib): it keeps the bitmap that
 * is handed to its callback and draws nothing.
 */
public class a {
    private volatile Bitmap bitmap;

    public final b callback = bitmap -> this.bitmap = bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Receives the texture's bitmap. */
    public interface b {
        void a(Bitmap bitmap);
    }
}
