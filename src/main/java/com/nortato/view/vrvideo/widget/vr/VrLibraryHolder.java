/*
 * Builds MDVRLibrary instances that render video onto a given GLSurfaceView and keeps each one it
 * builds in a list.
 */
package com.nortato.view.vrvideo.widget.vr;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.asha.vrlib.MDVRLibrary;
import com.asha.vrlib.model.MDPinchConfig;

import java.util.LinkedList;
import java.util.List;

/**
 * vr控制器
 */

public class VrLibraryHolder{

    private List<MDVRLibrary> libraries;
    private boolean isResumed;
    private Context context;

    public VrLibraryHolder(Context context){
        libraries = new LinkedList<>();
        this.context = context;
    }

    /**
     * Sets normal display mode, interactive mode 4, video input through surfaceCallback, pinch
     * zoom and the custom projection factory, then registers the library before returning it.
     */
    public MDVRLibrary createVrLibrary(MDVRLibrary.IOnSurfaceReadyCallback surfaceCallback, GLSurfaceView glSurfaceView){
        MDVRLibrary library = MDVRLibrary.with(context)
                .displayMode(MDVRLibrary.DISPLAY_MODE_NORMAL).interactiveMode(4)
                .asVideo(surfaceCallback)
                .pinchConfig(new MDPinchConfig().setMin(0.5f).setMax(2f).setDefaultValue(0.3f))
                .pinchEnabled(true)
                .projectionFactory(new ProjectionModeFactory())
                .build(glSurfaceView);
        registerLibrary(library);
        return library;
    }

    /**
     * If the holder is already marked resumed, the new library is resumed at once so its state
     * matches; either way it joins the list.
     */
    private void registerLibrary(MDVRLibrary library){
        if (isResumed){
            library.onResume(context);
        }
        libraries.add(library);
    }
}
