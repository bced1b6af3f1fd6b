/*
 * Wraps an IjkMediaPlayer in a FrameLayout with a TextureView and drives a small state machine
 * from the start button. handleStartBtnClick builds a new player and prepares it asynchronously.
 * The player's callbacks move the state to playing, complete or error, and setState updates the
 * button's icon text to match. The TextureView's Surface is kept in a field, handed to whichever
 * player exists when it becomes available, and cleared when the texture is destroyed. setVideoPath
 * must be called before the first click, because the path is read only when a player is built.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import xy.jxtvcn.nortato.R;

/**
 * 详情页的视频播放器（ijkplayer）：画面、顶部栏、开始/暂停按钮和全屏按钮。
 * 状态：0未播放，1准备中，3播放中，5暂停，6播完，7出错。
 */
public class DetailIjkVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_COMPLETE = 6;
    public static final int STATE_ERROR = 7;

    private final TextView startButton;
    private IjkMediaPlayer player;
    private Surface surface;
    private String videoPath;
    private int currentState = STATE_NORMAL;

    public DetailIjkVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        LayoutInflater.from(context).inflate(R.layout.detail_ijk_video_view, this, true);
        ((TextureView) findViewById(R.id.video_texture)).setSurfaceTextureListener(this);
        startButton = findViewById(R.id.video_start);
        startButton.setOnClickListener(v -> handleStartBtnClick());
        // setState writes the button text, so it can only run after startButton has been looked
        // up.
        setState(STATE_NORMAL);
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public int getFullScreenBtnId() {
        return R.id.video_full_screen;
    }

    public int getTopLayoutId() {
        return R.id.video_top_layout;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getCurrentState() {
        return currentState;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * 开始按钮：播放中时暂停，暂停时继续，否则（未播放、播完、出错）从头播放
     */
    public void handleStartBtnClick() {
        if (currentState == STATE_PLAYING) {
            pause();
        } else if (currentState == STATE_PAUSE) {
            start();
        } else if (currentState != STATE_PREPARING) {
            // Any earlier player is released first, so the view holds at most one native player at
            // a time.
            releasePlayer();
            player = new IjkMediaPlayer();
            player.setOnPreparedListener(mp -> setState(STATE_PLAYING));
            player.setOnCompletionListener(mp -> setState(STATE_COMPLETE));
            player.setOnErrorListener((mp, what, extra) -> {
                setState(STATE_ERROR);
                // Returning true marks the error as handled, so the player does not also report
                // completion. The state stays at error.
                return true;
            });
            // surface is still null if the texture is not yet available. onSurfaceTextureAvailable
            // attaches it to this player later.
            player.setSurface(surface);
            try {
                player.setDataSource(videoPath);
                player.prepareAsync();
                setState(STATE_PREPARING);
            } catch (IOException e) {
                // If setDataSource fails, the new player is kept until the next click or onDestroy
                // releases it.
                setState(STATE_ERROR);
            }
        }
    }

    public void start() {
        // The player is only resumed from pause. In any other state, including preparing, the call
        // has no effect.
        if (currentState == STATE_PAUSE) {
            player.start();
            setState(STATE_PLAYING);
        }
    }

    public void pause() {
        // The player is only paused while playing. In any other state the call has no effect.
        if (currentState == STATE_PLAYING) {
            player.pause();
            setState(STATE_PAUSE);
        }
    }

    public void onDestroy() {
        onDestroy(false);
    }

    /**
     * 释放播放器；removeFromParent为true时也从父布局里移除
     */
    public void onDestroy(boolean removeFromParent) {
        releasePlayer();
        // Resetting to normal also restores the button's text. The next click therefore builds a
        // fresh player from videoPath.
        setState(STATE_NORMAL);
        if (removeFromParent && getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void setState(int state) {
        currentState = state;
        // Only the playing state shows text_icon_play2. Every other state, including preparing and
        // error, shows text_icon_pause2.
        startButton.setText(state == STATE_PLAYING ? R.string.text_icon_play2 : R.string.text_icon_pause2);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // A new Surface wraps each texture as it appears. A player built afterwards picks it up in
        // handleStartBtnClick.
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            player.setSurface(null);
        }
        surface = null;
        // Returning true lets the TextureView release the SurfaceTexture itself once this callback
        // ends.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
