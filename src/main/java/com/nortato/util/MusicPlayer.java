/*
 * Wraps an IjkMediaPlayer and tracks playback in the int field state, so that prepare, start and
 * stop reach the player only from states where they fit; pause also goes through when the player
 * itself reports playing. The wrapper registers itself as every player listener: onPrepared and
 * onError move state, and the other callbacks forward to an optional Listener. The expected order
 * is setDataSource, prepare, wait for onPrepared, then start. release drops the player, after
 * which the null-guarded methods return early until reset builds a new one.
 */
package com.nortato.util;

import android.view.Surface;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MusicPlayer implements IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnVideoSizeChangedListener {
    private int state = 0;//0空闲,1准备中,2准备完毕,3播放中,4暂停,5停止或出错
    /**
     * Set to null by release and replaced by initPlayer.
     */
    public IMediaPlayer player;

    private Listener listener;

    public MusicPlayer() {
        initPlayer();
    }

    /**
     * Puts state back to 0 and registers this wrapper on the fresh player, since the listeners
     * belong to each player instance.
     */
    private void initPlayer() {
        state = 0;
        player = new IjkMediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnErrorListener(this);
        player.setOnCompletionListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnVideoSizeChangedListener(this);
        setPlayerOptions();
    }

    private void setPlayerOptions() {
        // Always true straight after initPlayer; the check guards the cast because the public
        // player field can be assigned any IMediaPlayer.
        if (player instanceof IjkMediaPlayer) {
            IjkMediaPlayer ijkPlayer = (IjkMediaPlayer) player;
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 60);
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 0);
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 256);
        }
    }

    /**
     * The old player is stopped and released before a new one replaces it; the Listener survives
     * because it is held by this wrapper, not by the player.
     */
    public void reset() {
        release();
        initPlayer();
    }

    public void setSurface(Surface surface) {
        if (getPlayer() != null) {
            getPlayer().setSurface(surface);
        }
    }

    public void setDataSource(String path) {
        try {
            // An IOException is printed and swallowed, and state is left unchanged.
            player.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isPlaying() {
        // A prepared player that has not yet been started (state 2) also counts as playing.
        // After release there is no player to ask.
        return (player != null && player.isPlaying()) || state == 2;
    }

    public IMediaPlayer getPlayer() {
        return this.player;
    }

    public void seekTo(long msec) {
        if (this.player == null) {
            return;
        }
        this.player.seekTo(msec);
    }

    public void prepare() {
        if (this.player == null) {
            return;
        }
        // Only runs from idle (0) or stopped/error (5), so a second call while preparing is
        // ignored. state becomes 1 at once, and onPrepared later moves it to 2.
        if ((this.state == 0) || (this.state == 5)) {
            this.player.prepareAsync();
            this.state = 1;
        }
    }

    public void stop() {
        if (this.player == null) {
            return;
        }
        // Only a started or paused player is stopped; a call in states 0, 1, 2 or 5 leaves both
        // the player and state unchanged.
        if ((this.state == 3) || (this.state == 4)) {
            this.player.stop();
            this.state = 5;
        }
    }

    public void pause() {
        if (this.player == null) {
            return;
        }
        // Also asks the player itself, so a player that is playing while state is not 3 still gets
        // paused.
        if ((this.player.isPlaying()) || (this.state == 3)) {
            this.player.pause();
            this.state = 4;
        }
    }

    public void start() {
        if (this.player == null) {
            return;
        }
        // Only from prepared (2) or paused (4), so a start before onPrepared is dropped, not
        // queued.
        if ((this.state == 2) || (this.state == 4)) {
            this.player.start();
            this.state = 3;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void release() {
        // stop() runs while player is still set, and the surface is detached before release; the
        // field is nulled even if it was already null.
        stop();
        if (player != null) {
            player.setSurface(null);
            player.release();
        }
        player = null;
    }


    @Override
    public void onPrepared(IMediaPlayer mPlayer) {
        // State 2 is what lets start() go through; the listener receives the duration read from
        // the player at this point.
        this.state = 2;
        if (this.listener != null) {
            this.listener.onPrepared(mPlayer.getDuration());
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // State 5 lets prepare() run again. Returning false reports the error as not handled by
        // this listener.
        this.state = 5;
        stop();
        return false;
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {

    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        // Events are forwarded only when a Listener is set; anything that arrives before
        // setListener is dropped.
        if (this.listener != null)
            this.listener.onVideoSizeChanged(width, height, sarNum, sarDen);

    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        if (this.listener != null)
            this.listener.onBufferingUpdate(percent);
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (this.listener != null)
            this.listener.onCompletion();
    }

    public interface Listener {
        void onCompletion();

        void onBufferingUpdate(int percent);

        void onVideoSizeChanged(int width, int height, int sarNum, int sarDen);

        void onPrepared(long duration);
    }
}
