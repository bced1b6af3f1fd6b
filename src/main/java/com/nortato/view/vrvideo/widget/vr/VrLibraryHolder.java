package com.nortato.view.vrvideo.widget.vr;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.asha.vrlib.k;
import com.asha.vrlib.model.MDPinchConfig;

import java.util.LinkedList;
import java.util.List;

/**
 * vr控制器
 */

public class VrLibraryHolder{

    private List<k> libraries;
    private boolean isResumed;
    private Context context;

    public VrLibraryHolder(Context context){
        libraries = new LinkedList<>();
        this.context = context;
    }

    public k createVrLibrary(k.c projectionMode, GLSurfaceView glSurfaceView){
        // Pinch zoom is limited to 0.5 to 2, with a default of 0.3 that lies below that minimum.
        k library = k.d(context)
                .a(101).b(4)
                .a(projectionMode)
                .a(new MDPinchConfig().setMin(0.5f).setMax(2f).setDefaultValue(0.3f))
                .a(true)
                .a(new ProjectionModeFactory())
                .a(glSurfaceView);
        registerLibrary(library);
        return library;
    }

    private void registerLibrary(k library){
        // A library created after the holder has been resumed is resumed at once, so it matches
        // the ones created before.
        if (isResumed){
            library.b(context);
        }
        libraries.add(library);
    }
}
