/*
 * Shows the current channel's cover as a round image and spins it while playing, keeping its own
 * copy of the channel list and the current index. Every play, pause, next or previous goes through
 * notifyMusic to the listener with the current item and index. setMusicDataList must come before
 * setInitPosition, since showCover reads the list at position. setInitPosition schedules the first
 * play, and any notification before it fires cancels it.
 */
package com.nortato.view.tvlive.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.drabetro.cloud.entities.TvBroadcastItemEntity;
import com.nortato.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 唱片：圆形显示当前频道的封面，播放时转动。持有播放列表和当前位置，上一个、下一个、播放、暂停都告诉
 * PlayInfoListener，页面据此发本地广播给播放服务。
 */
public class DiscView extends AppCompatImageView {

    /**
     * 页面启动播放服务是异步的：第一次播放在唱片显示出来这么久之后才告知，这时服务已经在收广播
     */
    private static final long FIRST_PLAY_DELAY = 500;

    /**
     * Own copy of the channel list; setMusicDataList replaces its content rather than keeping the
     * caller's list.
     */
    private final List<TvBroadcastItemEntity> musicList = new ArrayList<>();
    private int position;
    private boolean playing;
    private PlayInfoListener playInfoListener;
    private final ObjectAnimator discAnimator;
    /**
     * Kept in a field so that notifyMusic and onDetachedFromWindow can remove this exact Runnable.
     */
    private final Runnable firstPlay = this::play;

    public DiscView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One full turn every 20 seconds, linear and repeated forever, so the disc spins at a
        // constant speed.
        discAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        discAnimator.setDuration(20000);
        discAnimator.setRepeatCount(ValueAnimator.INFINITE);
        discAnimator.setInterpolator(new LinearInterpolator());
    }

    public void setMusicDataList(List<TvBroadcastItemEntity> list) {
        musicList.clear();
        musicList.addAll(list);
    }

    /**
     * 从第position个开始：显示它的封面，稍后开始播放
     */
    public void setInitPosition(int position) {
        this.position = position;
        showCover();
        postDelayed(firstPlay, FIRST_PLAY_DELAY);
    }

    public void setPlayInfoListener(PlayInfoListener listener) {
        playInfoListener = listener;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * 第一个没有上一个，什么也不做
     */
    public void playLast() {
        if (position > 0) {
            position--;
            changeMusic(MusicChangedStatus.LAST);
        }
    }

    /**
     * 最后一个没有下一个，什么也不做
     */
    public void playNext() {
        // For a list of 3, position 2 is the last: 2 + 1 < 3 fails, so nothing changes and no
        // notification is sent.
        if (position + 1 < musicList.size()) {
            position++;
            changeMusic(MusicChangedStatus.NEXT);
        }
    }

    public void playOrPause() {
        if (playing) {
            pause();
        } else {
            play();
        }
    }

    public void pause() {
        if (playing) {
            playing = false;
            // Paused rather than cancelled, so the next play resumes from the current angle.
            discAnimator.pause();
            notifyMusic(MusicChangedStatus.PAUSE);
        }
    }

    private void play() {
        turn();
        notifyMusic(MusicChangedStatus.PLAY);
    }

    /**
     * 换台后服务直接播放新的频道
     */
    private void changeMusic(MusicChangedStatus status) {
        showCover();
        // A channel change always sets playing and spins the disc, even when it was paused.
        turn();
        notifyMusic(status);
    }

    private void turn() {
        playing = true;
        // A paused animator still counts as started, so resume continues the turn; start is used
        // the first time and after onDetachedFromWindow has cancelled it.
        if (discAnimator.isStarted()) {
            discAnimator.resume();
        } else {
            discAnimator.start();
        }
    }

    private void showCover() {
        BitmapUtils.loadImage(getContext(), musicList.get(position).getThumb(), this,
                BitmapUtils.optionsForType(5).circleCrop());
    }

    private void notifyMusic(MusicChangedStatus status) {
        // Any play, pause or change before the delayed first play cancels it, so that play is not
        // reported later on top of the user's action.
        removeCallbacks(firstPlay);
        if (playInfoListener != null) {
            playInfoListener.onMusicChanged(status, musicList.get(position), position);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(firstPlay);
        // Stops the endless spin so the animator no longer drives a detached view.
        discAnimator.cancel();
    }

    public interface PlayInfoListener {
        void onMusicChanged(MusicChangedStatus status, TvBroadcastItemEntity currentMusic, int currentPosition);
    }

    public enum MusicChangedStatus {
        PLAY, PAUSE, NEXT, LAST
    }
}
