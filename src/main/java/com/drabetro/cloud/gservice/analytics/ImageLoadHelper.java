package com.drabetro.cloud.gservice.analytics;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.asha.vrlib.texture.MD360BitmapTexture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ImageLoadHelper {

    /**
     * listener is called without a null check on success, so it must be non-null. callback may be
     * null.
     */
    public static void load(final String url, final LoadCallback callback, final MD360BitmapTexture.Callback listener) {
        final ImageLoadTask task = new ImageLoadTask(url).setListener(new ImageLoadTask.LoadListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                listener.texture(bitmap);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });

        task.execute();

        // Cancels the load and reports failure when it takes longer than five seconds
        new Thread(() -> waitForResult(task, callback)).start();
    }

    private static void waitForResult(ImageLoadTask task, LoadCallback callback) {
        try {
            // Blocks this worker thread, not the caller, for at most 5000 ms.
            task.get(5000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            // Only a task that is still running is cancelled, and only then is failure reported:
            // a finished task has already delivered its own result.
            if (task.getStatus() == AsyncTask.Status.RUNNING) {
                task.cancel(true);
                // On timeout, onFailure runs on this worker thread, not on the thread that
                // delivers the task's own results.
                if (callback != null) {
                    callback.onFailure();
                }
            }
            e.printStackTrace();
        }
    }

    public interface LoadCallback {
        void onSuccess();

        void onFailure();
    }
}
