/*
 * Links a VR rendering library to a MusicPlayer. The library is built on the GLSurfaceView and
 * hands back a video Surface, which goes to the player at once and again after each prepare.
 * Modes, vision reset, texture size and lifecycle calls are forwarded to the library. The host
 * must pass on onResume, onPause, onDestroy and orientation changes.
 */
package com.nortato.view.vrvideo.widget.vr;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.asha.vrlib.MDVRLibrary;
import com.nortato.util.MusicPlayer;
import com.nortato.view.vrvideo.widget.VrVideoUtils;

/**
 * vr播放控制：用VrLibraryHolder在GLSurfaceView上建VR库，把VR库给出的视频Surface交给MusicPlayer
 */
public class VrPlayerController {

    private final Context context;
    private final MusicPlayer player;
    private final MDVRLibrary library;
    /**
     * Null until the library reports its surface; kept so that onPlayerPrepared can give it to the
     * player again.
     */
    private Surface surface;

    public VrPlayerController(Context context, GLSurfaceView glSurfaceView, MusicPlayer player) {
        this.context = context;
        this.player = player;
        library = new VrLibraryHolder(context).createVrLibrary(this::onSurfaceReady, glSurfaceView);
    }

    private void onSurfaceReady(Surface surface) {
        this.surface = surface;
        player.setSurface(surface);
    }

    /**
     * 交互模式（3：动作加触摸）
     */
    public void setMode(int mode) {
        library.switchInteractiveMode(context, mode);
    }

    /**
     * 播放器准备好后重新交给它视频Surface（重置后的播放器是新的）
     */
    public void onPlayerPrepared() {
        // Before the surface is ready there is nothing to hand over; onSurfaceReady does it when
        // the surface arrives.
        if (surface != null) {
            player.setSurface(surface);
        }
    }

    public void onVideoSizeChanged(int width, int height) {
        // Gives the library the video's size so the texture it draws matches it.
        library.onTextureResize(width, height);
    }

    /**
     * true：双屏眼镜模式；false：普通模式
     */
    public void setStereo(boolean stereo) {
        library.switchDisplayMode(context, stereo ? MDVRLibrary.DISPLAY_MODE_GLASS : MDVRLibrary.DISPLAY_MODE_NORMAL);
    }

    /**
     * 复位视角
     */
    public void resetVision() {
        library.resetPinch();
    }

    public void onResume() {
        library.onResume(context);
    }

    public void onPause() {
        library.onPause(context);
    }

    public void onDestroy() {
        library.onDestroy();
    }

    public void onScreenChanged() {
        library.onOrientationChanged(VrVideoUtils.getActivity(context));
    }
}
