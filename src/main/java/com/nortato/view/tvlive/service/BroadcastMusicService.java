/*
 * Background service that plays a list of broadcast streams and takes its commands as local
 * broadcasts. A start intent supplies the list and the first index. Later PLAY, PAUSE, NEXT and
 * LAST actions move currentIndex and hand an item to loadAndPlay, which records the item's first
 * video URL in currentUrl and prepares a shared MusicPlayer on a new thread. currentUrl lets
 * playAt tell a resume of the loaded stream from a switch to another one. Audio focus is requested
 * on create and before each play, and a loss of focus pauses the player and posts a ServiceEvent.
 */
package com.nortato.view.tvlive.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.drabetro.cloud.entities.TvBroadcastItemEntity;
import com.drabetro.cloud.gservice.model.ServiceEvent;
import com.drabetro.cloud.utils.LogUtils;
import com.nortato.util.MusicPlayer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BroadcastMusicService extends Service {

    private MusicPlayer player;
    /**
     * Filled only from the start intent; currentIndex indexes into it.
     */
    private List<TvBroadcastItemEntity> musicList = new ArrayList<>();
    private int currentIndex = 0;
    private MusicActionReceiver receiver = new MusicActionReceiver();
    /**
     * Empty until the first load, so the first PLAY never matches it and always loads the item.
     */
    private String currentUrl = "";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Each start intent carrying a music_data list replaces the whole playlist and resets
            // the index; an intent without that list keeps the current one.
            List<TvBroadcastItemEntity> list = (List<TvBroadcastItemEntity>) intent.getSerializableExtra("music_data");
            if (list != null && list.size() >= 0) {
                currentIndex = intent.getIntExtra("init_position", 0);
                musicList.clear();
                musicList.addAll(list);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_OPT_MUSIC_PLAY");
        intentFilter.addAction("ACTION_OPT_MUSIC_PAUSE");
        intentFilter.addAction("ACTION_OPT_MUSIC_NEXT");
        intentFilter.addAction("ACTION_OPT_MUSIC_LAST");
        // Registered on the local manager, so only broadcasts sent inside this app reach the
        // receiver; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                intentFilter
        );
        requestAudioFocus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        if (focusListener != null && audioManager != null)
            audioManager.abandonAudioFocus(focusListener);
        LogUtils.log("", "BroadcastMusicService  onDestroy");
    }

    /**
     * Called on the main thread for each local broadcast; actions not listed fall through the
     * switch and change nothing.
     */
    class MusicActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "ACTION_OPT_MUSIC_PLAY": {
                    playAt(currentIndex);
                    break;
                }
                case "ACTION_OPT_MUSIC_PAUSE": {
                    if (player != null)
                        player.pause();
                    break;
                }
                case "ACTION_OPT_MUSIC_NEXT": {
                    // Stops at the end of the list instead of wrapping: with 3 items and index 2,
                    // NEXT does nothing.
                    if (currentIndex + 1 < musicList.size()) {
                        currentIndex++;
                        loadAndPlay(currentIndex);
                    }
                    break;
                }
                case "ACTION_OPT_MUSIC_LAST": {
                    // At index 0, LAST does nothing.
                    if (currentIndex != 0) {
                        currentIndex--;
                        loadAndPlay(currentIndex);
                    }
                    break;
                }
            }
        }
    }

    // Resumes the current stream, or loads the item when its URL differs
    private void playAt(int postion) {
        // An index past the end of the list, for example when the list is empty, returns without
        // playing.
        if (postion >= musicList.size())
            return;
        requestAudioFocus();
        // Each item is played from the first entry of its video list.
        String tmp = musicList.get(postion).getVideo().get(0).getUrl();
        if (!currentUrl.equals(tmp)) {
            loadAndPlay(postion);
        } else {
            LogUtils.log("", postion + "");
            // Same URL but no player yet, so one is built and prepared on this thread.
            if (player == null) {
                currentUrl = musicList.get(postion).getVideo().get(0).getUrl();
                player = new MusicPlayer();
                player.setDataSource(currentUrl);
                player.prepare();
            } else {
                // Same URL and a player already exists, so playback resumes where it was paused.
                player.start();
            }
        }
    }

    public void loadAndPlay(int postion) {
        LogUtils.log("", postion + "");
        if (postion >= musicList.size())
            return;
        requestAudioFocus();
        currentUrl = musicList.get(postion).getVideo().get(0).getUrl();
        // Preparing a stream can block, so it runs off the calling thread; startPlayback reads
        // currentUrl only when it runs, so the last URL set is the one loaded.
        new Thread(this::startPlayback).start();
    }

    // One load at a time: quick next or previous actions must not each make a player.
    private synchronized void startPlayback() {
        try {
            if (player == null) {
                player = new MusicPlayer();
                player.setListener(new MusicPlayer.Listener() {
                    @Override
                    public void onPrepared(long duration) {
                    }

                    @Override
                    public void onVideoSizeChanged(int width, int height, int rate, int aspectRatio) {

                    }

                    @Override
                    public void onBufferingUpdate(int percent) {

                    }

                    @Override
                    public void onCompletion() {

                    }
                });
            }
            // A reused player is reset so that it accepts a new data source.
            player.reset();
            player.setDataSource(currentUrl);
            player.prepare();
        } catch (Exception e) {
            // The item did not load, so a later play loads it again instead of resuming.
            currentUrl = "";
            e.printStackTrace();
        }
    }

    private AudioManager audioManager;

    private void requestAudioFocus() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // On Android O and later, focus is requested with an AudioFocusRequest; older releases use
        // the overload that takes the listener and the stream type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioFocusRequest audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setOnAudioFocusChangeListener(focusListener).build();
            audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            audioManager.requestAudioFocus(focusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    LogUtils.log("", "");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    LogUtils.log("", "失去audio focus很长一段时间");
                    // Another app plays now: pause, and take the focus back only when playing again.
                    if (player != null)
                        player.pause();
                    // Posted on both kinds of focus loss, so subscribers learn that the player was
                    // paused.
                    EventBus.getDefault().post(new ServiceEvent("", null, 0));
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    LogUtils.log("", "");
                    if (player != null)
                        player.pause();
                    EventBus.getDefault().post(new ServiceEvent("", null, 0));
                    break;
                // Playback is not paused when asked to duck; only the log runs.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    LogUtils.log("", "暂时失去 audio focus，但是允许持续播放音频(以很小的声音)，不需要完全停止播放。");
                    break;
            }
        }
    };
}
