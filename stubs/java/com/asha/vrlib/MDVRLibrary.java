package com.asha.vrlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.asha.vrlib.model.MDPinchConfig;
import com.asha.vrlib.strategy.projection.IMDProjectionFactory;

/**
 * Stand-in for the MD360 VR library's player library (com.asha.vrlib, a renderer no registry
 * serves). It renders nothing: it keeps the display and interaction modes, the pinch settings, the
 * projection factory and the texture size, and hands the video surface to the surface callback once
 * it is built.
 */
public class MDVRLibrary {

    public static final int DISPLAY_MODE_NORMAL = 101;
    public static final int DISPLAY_MODE_GLASS = 102;

    private int displayMode;
    private int interactiveMode;
    private MDPinchConfig pinchConfig;
    private boolean pinchEnabled;
    private IMDProjectionFactory projectionFactory;
    private float pinchScale;
    private float textureWidth, textureHeight;
    private boolean resumed;
    private Surface surface;

    public static Builder with(Context context) {
        return new Builder();
    }

    public void onResume(Context context) {
        resumed = true;
    }

    public void onPause(Context context) {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    public void switchDisplayMode(Context context, int mode) {
        displayMode = mode;
    }

    public void switchInteractiveMode(Context context, int mode) {
        interactiveMode = mode;
    }

    public void resetPinch() {
        pinchScale = pinchConfig == null ? 1f : pinchConfig.getDefaultValue();
    }

    public void onTextureResize(float width, float height) {
        textureWidth = width;
        textureHeight = height;
    }

    /**
     * This does nothing here, whereas the library passes the new screen rotation on to its
     * motion-sensor interaction.
     */
    public void onOrientationChanged(Activity activity) {
    }

    /** Called with the surface that the video is drawn on. */
    public interface IOnSurfaceReadyCallback {
        void onSurfaceReady(Surface surface);
    }

    public static class Builder {
        private final MDVRLibrary library = new MDVRLibrary();
        private IOnSurfaceReadyCallback surfaceCallback;

        public Builder displayMode(int displayMode) {
            library.displayMode = displayMode;
            return this;
        }

        public Builder interactiveMode(int interactiveMode) {
            library.interactiveMode = interactiveMode;
            return this;
        }

        public Builder asVideo(IOnSurfaceReadyCallback callback) {
            surfaceCallback = callback;
            return this;
        }

        public Builder pinchConfig(MDPinchConfig config) {
            library.pinchConfig = config;
            return this;
        }

        public Builder pinchEnabled(boolean pinchEnabled) {
            library.pinchEnabled = pinchEnabled;
            return this;
        }

        public Builder projectionFactory(IMDProjectionFactory factory) {
            library.projectionFactory = factory;
            return this;
        }

        /** Builds the library on the view and hands the video surface to the surface callback. */
        public MDVRLibrary build(GLSurfaceView view) {
            library.resetPinch();
            library.surface = new Surface(new SurfaceTexture(0));
            if (surfaceCallback != null) {
                surfaceCallback.onSurfaceReady(library.surface);
            }
            return library;
        }
    }
}
