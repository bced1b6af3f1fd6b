/*
 * Loads one bitmap off the main thread for the URL given at construction and reports the result to
 * an optional listener when it finishes. A bitmap leads to onSuccess and a null result leads to
 * onFailure.
 */
package com.drabetro.cloud.gservice.analytics;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.nortato.util.StringUtils2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
    private LoadListener listener;
    private String url;

    public ImageLoadTask(String url) {
        this.url = url;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return loadBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        deliverResult(bitmap);
    }

    /**
     * The params passed to execute are not read, and the URL field is used instead. Null comes
     * back when the task was cancelled before it started, when the URL is empty, or when loading
     * throws.
     */
    protected Bitmap loadBitmap(String[] params) {
        if (isCancelled()) {
            return null;
        }
        try {

            Bitmap bitmap = null;
            if (!StringUtils2.isEmpty(url)) {
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheOnDisk(true)
                        .cacheInMemory(true)
                        .build();
                // loadImageSync blocks, which is why it runs here in the background step, with
                // disk and memory caching turned on.
                bitmap = ImageLoader.getInstance()
                        .loadImageSync(url, options);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void deliverResult(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // With no listener set, the result is dropped.
        if (listener != null) {
            if (bitmap != null) {
                listener.onSuccess(bitmap);
            } else {
                listener.onFailure();
            }
        }
    }

    public ImageLoadTask setListener(LoadListener listener) {
        this.listener = listener;
        return this;
    }

    public interface LoadListener {

        void onSuccess(Bitmap bitmap);

        void onFailure();
    }
}
