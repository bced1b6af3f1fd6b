/*
 * Runs a VR video player as a RelativeLayout: it inflates the controls, builds a
 * VrPlayerController over a GL surface and a MusicPlayer, and drives the UI from the player's
 * callbacks. The public entry points size the video container and then either prepare a stream or
 * show a cover image, possibly with a countdown; once the player reports prepared, the listener
 * reveals the controls and starts playback. A one-second Rx timer copies the position onto a 0–100
 * seek bar, and a Handler hides the control panel after 10 seconds and turns single and double
 * taps into show/hide and play/pause. Full-screen and stereo flags live here and are pushed to the
 * controller; resume, pause and release forward lifecycle calls to the player and controller.
 */
package com.nortato.view.vrvideo.widget.vr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.utils.LogUtils;
import com.nortato.util.BitmapUtils;
import com.nortato.util.DeviceUtils2;
import com.nortato.util.MusicPlayer;
import com.nortato.util.NotchUtils;
import com.nortato.util.StatusBarUtils;
import com.nortato.util.StringUtils2;
import com.nortato.util.ToastUtils2;
import com.nortato.view.vrvideo.widget.TimeCountRecyclerView;
import com.nortato.view.vrvideo.widget.VrVideoUtils;
import com.zt.player.CTUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import xy.jxtvcn.nortato.R;

/**
 * vr视频播放View
 */

public class VrVideoPlayView extends RelativeLayout {
    private GLSurfaceView glSurfaceView;
    private TextView backButton, playButton, currentTimeView, screenButton, durationView, tinyLiveDot, tinyLiveTag;
    private SeekBar seekBar;
    private FrameLayout videoContainer;
    private RelativeLayout controllerLayout;
    private LinearLayout bottomMenu, timeStateLayout, liveMenu, tinyVideoStatus;
    private TimeCountRecyclerView timeRecycler;
    private ProgressBar loadingProgress;
    private ImageView replayView, thumbView, stereoButton, resetVisionButton;

    private VrPlayerController vrController;
    private com.nortato.view.vrvideo.widget.OrientationSensorListener sensorListener;
    private SensorManager sensorManager;

    private MusicPlayer playerHolder;
    /**
     * isFullScreen is flipped only by toggleFullScreen; isStereo is cleared whenever full screen
     * is left; isLive is set by prepareVideo and turns off the progress timer.
     */
    private boolean isFullScreen = false, isLive = false, isStereo = false;
    /**
     * Last url given to prepareVideo; the error view retries it, and resume plays only once it is
     * non-empty.
     */
    private String videoUrl;
    /**
     * Non-null while the progress timer runs, which stops startProgressTimer from subscribing
     * twice.
     */
    private Subscription timerSubscription;

    /**
     * Shown when preparing fails; tapping it prepares the same url again.
     */
    private ImageView errorView=null;

    public VrVideoPlayView(@NonNull Context context) {
        super(context);
        // The player must exist before initView, because initView hands it to the controller and
        // installs its listener.
        playerHolder = new MusicPlayer();
        initView(context);
    }

    public VrVideoPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        playerHolder = new MusicPlayer();
        initView(context);
    }

    public VrVideoPlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        playerHolder = new MusicPlayer();
        initView(context);
    }

    /**
     * Zero means not yet known; loadVideo then derives it from the screen, unless
     * setPortraitHeight set it first.
     */
    private int portraitHeight = 0;
    /**
     * Updated from the accelerometer and reported to the listener on every timer tick; false while
     * the device lies in landscape.
     */
    private boolean autoRotate = true;

    private void initView(Context context) {
        // Inflates the layout into this view; the next line casts the context to Activity, so any
        // other context throws ClassCastException here.
        inflate(context, R.layout.view_vrvideo, this);
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        glSurfaceView = findViewById(R.id.vr_video_player);
        backButton = findViewById(R.id.ivBack);
        playButton = findViewById(R.id.ctrl_play);
        currentTimeView = findViewById(R.id.current_time);
        screenButton = findViewById(R.id.btnScreen);
        seekBar = findViewById(R.id.seekbar);
        durationView = findViewById(R.id.duration_time);
        videoContainer = findViewById(R.id.frame_layout);
        controllerLayout = findViewById(R.id.main_controller);
        bottomMenu = findViewById(R.id.ll_bottom_menu);
        timeStateLayout = findViewById(R.id.ll_time_state);
        loadingProgress = findViewById(R.id.loading_progress);
        errorView = findViewById(R.id.iv_load_error);
        replayView = findViewById(R.id.iv_replay);
        liveMenu = findViewById(R.id.ll_live_menu);
        tinyVideoStatus = findViewById(R.id.tiny_video_status);
        tinyLiveDot = findViewById(R.id.tiny_live_dot);
        tinyLiveTag = findViewById(R.id.tiny_live_tag);
        timeRecycler = findViewById(R.id.recyclerView_time);
        thumbView = findViewById(R.id.iv_thumb);
        stereoButton = findViewById(R.id.btn_vr_screenStereo);
        resetVisionButton = findViewById(R.id.btn_reset_vision);

        CTUtils.setTextColorAndIcon(getContext(), backButton, R.string.text_icon_back, android.R.color.white);
        CTUtils.setTextColorAndIcon(getContext(), screenButton, R.string.text_icon_video_zoom_out, android.R.color.white);
        // Built only after glSurfaceView is found, since the controller renders onto it and drives
        // the shared player.
        vrController = new VrPlayerController(context, glSurfaceView, playerHolder);
        vrController.setMode(3);
        // fitNotch pads controllerLayout, so it has to run after that view is looked up.
        fitNotch();
        bindListeners();

    }

    /**
     * Holds only the pending tap runnables, so clearing it leaves messageHandler's queue alone.
     */
    private Handler handler = new Handler();
    /**
     * Taps counted in the current 250 ms window; reset to zero when that window closes.
     */
    private int clickCount = 0;
    double downX = 0, downY = 0;

    /**
     * Watches taps without consuming them; child views still get every event because the result
     * comes from super.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                //面板上方空白处的点击手势
                if (Math.abs(downX - ev.getX()) <= 20 && Math.abs(downY - ev.getY()) <= 20 && ev.getY() < getHeight() - 200) {
                    clickCount++;

                    // Each tap posts a runnable, and the first one to run after 250 ms decides: a
                    // count of 1 toggles the panel and 2 toggles play, while 3 or more does
                    // nothing.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (clickCount == 1) {
                                messageHandler.sendEmptyMessage(MSG_SHOW_CONTROLLER);
                            } else if (clickCount == 2) {
                                messageHandler.sendEmptyMessage(MSG_CLICK_PLAY);
                            }
                            // Removes the runnables of later taps, so two taps 100 ms apart yield
                            // one play toggle, not a toggle plus a stray check.
                            handler.removeCallbacksAndMessages(null);
                            clickCount = 0;
                        }
                    }, 250);
                    // Also empties messageHandler, dropping the pending auto-hide and any queued
                    // show or play messages.
                    messageHandler.removeCallbacksAndMessages(null);
                }
                downX = 0;
                downY = 0;
                break;

        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 事件绑定
     */
    private void bindListeners() {
        backButton.setOnClickListener(v -> onBackClick(v));
        screenButton.setOnClickListener(v -> onZoomClick(v));
        resetVisionButton.setOnClickListener(v -> onResetVisionClick(v));
        playButton.setOnClickListener(v -> onPlayClick(v));
        replayView.setOnClickListener(v -> onReplayClick(v));
        stereoButton.setOnClickListener(v -> onStereoClick(v));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Progress is a percentage, so with a duration of 200000 and progress 25 the
                    // label shows the time for 50000.
                    currentTimeView.setText(VrVideoUtils.formatTime(playerHolder.getPlayer().getDuration() * VrVideoPlayView.this.seekBar.getProgress() / 100));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the thumb is released, then shows the panel and restarts its
                // hide timer.
                playerHolder.seekTo(playerHolder.getPlayer().getDuration() * VrVideoPlayView.this.seekBar.getProgress() / 100);
                showController(true);
            }
        });

        errorView.setOnClickListener(v-> onErrorRetryClick(v));
        playerHolder.setListener(new MusicPlayer.Listener() {
            @Override
            public void onPrepared(long duration) {
                loadingProgress.setVisibility(View.GONE);
                bottomMenu.setVisibility(View.VISIBLE);
                showController(true);
                durationView.setText(VrVideoUtils.formatTime(duration));
                vrController.onPlayerPrepared();
                CTUtils.setTextColorAndIcon(getContext(), playButton, R.string.text_icon_play2, android.R.color.white);
                // play() below also calls startProgressTimer, but the null check on the
                // subscription keeps a single timer.
                if (!isLive) {  //直播时不显示进度
                    startProgressTimer();
                }
                play();

                // A duration of zero or less is not reported to the listener.
                if (playStateListener != null && duration > 0) {
                    playStateListener.onDurationKnown(duration);
                }
            }

            @Override
            public void onCompletion() {
                LogUtils.logWithTag("hhw", "视频播放完成");
                loadingProgress.setVisibility(View.GONE);
                // Progress 100 marks the end, which makes the next togglePlay rewind to 0 first.
                seekBar.setProgress(100);
                hideController();
                pausePlayback();
                replayView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBufferingUpdate(int percent) {
                LogUtils.logWithTag("hhw", "onBufferingUpdate");
                // The buffering percent goes straight onto the seek bar's secondary progress,
                // which uses the same 0–100 scale.
                seekBar.setSecondaryProgress(percent);
            }

            @Override
            public void onVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
                vrController.onVideoSizeChanged(width, height);
            }
        });
    }

    /**
     * 返回键
     */
    private void onBackClick(View view) {
        // In full screen the back button leaves full screen and turns stereo off; otherwise it
        // closes the hosting Activity.
        if (isFullScreen) {
            toggleFullScreen();
            vrController.setStereo(false);
            isStereo = false;
        } else {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * 放大按钮
     */
    private void onZoomClick(View view) {
        toggleFullScreen();
    }

    /**
     * 复位视角
     */
    private void onResetVisionClick(View view) {
        vrController.resetVision();
    }

    /**
     * 播放按钮
     */
    private void onPlayClick(View view) {
        togglePlay();
    }

    /**
     * 重播
     */
    private void onReplayClick(View view) {
        showController(true);
        replayView.setVisibility(View.GONE);
        // Going through the play button runs togglePlay, which sees progress 100 and rewinds
        // before playing.
        playButton.performClick();
    }

    /**
     * 点击3D眼镜样式按钮，显示VR全屏
     */
    private void onStereoClick(View view) {
        // Entering stereo from the small view also enters full screen; turning stereo off while
        // full screen and the screen button is hidden leaves full screen as well.
        isStereo = !isStereo;
        if (!isFullScreen) {
            toggleFullScreen();
            hideController();
        } else if (screenButton.getVisibility() == GONE && !isStereo) {
            toggleFullScreen();
        }
        // Pushed last so the controller gets the final flag, even after toggleFullScreen has
        // cleared it.
        vrController.setStereo(isStereo);
    }

    /**
     * 出错点击重试
     */
    private void onErrorRetryClick(View view) {
        prepareVideo(videoUrl,isLive);
    }

    /**
     * 显示控制按钮面板
     */
    private void showController(boolean isShow) {
        // Showing restarts the 10-second hide timer; system UI is shown on every call.
        if (isShow) {
            controllerLayout.setVisibility(View.VISIBLE);
            resetHideTimer();
        } else {
            controllerLayout.setVisibility(View.VISIBLE);
        }
        VrVideoUtils.showSystemUI(getContext());
    }

    private void hideController() {
        VrVideoUtils.hideSystemUI(getContext());
        controllerLayout.setVisibility(GONE);
    }

    /**
     * 切换播放/暂停
     */
    private void togglePlay() {
        // At progress 100 the player is rewound to 0 before the play or pause decision, so
        // pressing play at the end starts over.
        if (seekBar.getProgress() == 100) {
            playerHolder.getPlayer().seekTo(0);
        }
        if (playerHolder.isPlaying()) {
            pausePlayback();
        } else {
            play();
        }
        // Any play or pause press postpones hiding the panel by another 10 seconds.
        resetHideTimer();
    }

    /**
     * 启动定时器，刷新播放状态
     */
    private void startProgressTimer() {
        if (timerSubscription == null) {
            // Emits at once and then every second; the ticks run on the io scheduler and arrive on
            // the main thread, where the views are updated.
            timerSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The failed timer is dropped, so the next play starts a new one.
                            timerSubscription = null;
                        }

                        @Override
                        public void onNext(Object o) {
                            onTick((Long) o);
                        }

                        public void onTick(Long aLong) {
                            // The end is detected only when position exactly equals duration; the
                            // playback is then paused and the bar pinned at 100.
                            if (playerHolder.getPlayer().getCurrentPosition() == playerHolder.getPlayer().getDuration()) {
                                pausePlayback();
                                seekBar.setProgress(100);
                            } else {
                                long position = playerHolder.getPlayer().getCurrentPosition();
                                long duration = playerHolder.getPlayer().getDuration();
                                // Integer percent: position 30000 of 120000 gives 25.
                                long percent = position * 100 / duration;
                                seekBar.setProgress((int) percent);
                                currentTimeView.setText(VrVideoUtils.formatTime(playerHolder.getPlayer().getCurrentPosition()));
                            }
                            // While stereo is on, the rotation flag is not reported.
                            if (playStateListener != null && !isStereo) {
                                playStateListener.onRotateStateChanged(autoRotate);
                            }
                        }
                    });

        }
    }

    /**
     * Starts the progress timer for non-live sources, sets the button icon, then starts the
     * player.
     */
    private void play() {
        if (!isLive) {   //直播不显示进度
            startProgressTimer();
        }

        CTUtils.setTextColorAndIcon(getContext(), playButton, R.string.text_icon_play2, android.R.color.white);
        playerHolder.start();
    }

    /**
     * Sets the pause-state icon and pauses the player; the progress timer keeps running.
     */
    private void pausePlayback() {
        CTUtils.setTextColorAndIcon(getContext(), playButton, R.string.text_icon_pause2, android.R.color.white);
        playerHolder.pause();
    }

    /**
     * 放大/缩小
     */
    private void toggleFullScreen() {
        // Only the flag, vision, panel and requested orientation change here; the container is
        // resized by updateScreenLayout or setFullScreen.
        isFullScreen = !isFullScreen;
        vrController.resetVision();
        showController(true);
        if (!isFullScreen) {
            // Leaving full screen always drops stereo, both in the flag and in the controller.
            isStereo = false;
            vrController.setStereo(false);
            VrVideoUtils.getActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            VrVideoUtils.getActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * What values handled by messageHandler: auto-hide of the panel, a single tap and a double
     * tap.
     */
    private static final int MSG_HIDE_CONTROLLER = 1;
    private static final int MSG_SHOW_CONTROLLER = 2;
    private static final int MSG_CLICK_PLAY = 3;

    /**
     * 重置隐藏定时消息
     */
    private void resetHideTimer() {
        // Removing first keeps at most one pending hide, so the panel hides 10000 ms after the
        // latest reset.
        messageHandler.removeMessages(MSG_HIDE_CONTROLLER);
        messageHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLLER, 10 * 1000);
    }

    /**
     * 处理显示控制面板及双击暂停
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the thread the view was created on; tap messages come from the runnables
            // posted in onInterceptTouchEvent.
            switch (msg.what) {
                case MSG_HIDE_CONTROLLER:
                    controllerLayout.setVisibility(View.GONE);
                    VrVideoUtils.hideSystemUI(getContext());
                    break;
                case MSG_SHOW_CONTROLLER:
                    // While the replay overlay is showing, single taps neither show nor hide the
                    // panel.
                    if (replayView.getVisibility() == View.GONE) {
                        if (controllerLayout.getVisibility() == View.VISIBLE && replayView.getVisibility() == View.GONE) {
                            hideController();
                        } else {
                            showController(true);
                        }
                    }
                    break;
                case MSG_CLICK_PLAY:
                    // Clicking the button goes through togglePlay, so a double tap behaves like
                    // pressing play.
                    playButton.performClick();
                    break;
            }
        }
    };

    /**
     * 播放VR视频
     *
     * @param url    视频地址
     * @param isLive 是否是直播地址
     */
    private void loadVideo(String url, boolean isLive) {
        // Default height is seven eighths of the screen without the status bar: (2340 - 80) * 7 /
        // 8 = 1977 px.
        if (this.portraitHeight == 0) {
            this.portraitHeight = (DeviceUtils2.getScreenHeight(getContext()) - StatusBarUtils.getStatusBarHeight(getContext())) * 7 / 8;
        }

        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
        layoutParams.width = DeviceUtils2.getScreenWidth(getContext());
        layoutParams.height = this.portraitHeight;
        videoContainer.setLayoutParams(layoutParams);

        // Both branches prepare the video; off Wi-Fi a toast is shown as well.
        if (VrVideoUtils.isWifi(getContext())) {
            prepareVideo(url,isLive);
        } else {
            prepareVideo(url,isLive);
            ToastUtils2.showResId(com.zt.player.R.string.tips_not_wifi);
        }
    }

    /**
     * 准备视频
     */
    private void prepareVideo(String url, boolean isLive) {
        // Stored before anything can fail, so the error view's retry reuses them.
        this.videoUrl = url;
        this.isLive=isLive;

        resetViews();
        loadingProgress.setVisibility(View.VISIBLE);
        try {
            // Live sources show the live menu and its animated dot; on-demand sources show the
            // time row that the progress timer fills.
            if (isLive) {
                liveMenu.setVisibility(View.VISIBLE);
                int radius = getResources().getDimensionPixelSize(R.dimen.DIMEN_2DP);
                int color = getResources().getColor(R.color.color_c80404);
                Drawable gradientDrawable = ShapeUtils.createRectangleGradientDrawable(radius, color);
                tinyVideoStatus.setBackground(gradientDrawable);
                // Cast to AnimationDrawable; a background of another type throws and lands in the
                // catch below.
                AnimationDrawable drawable = (AnimationDrawable) tinyLiveDot.getBackground();
                drawable.start();
                liveMenu.setVisibility(View.VISIBLE);
            } else {
                timeStateLayout.setVisibility(View.VISIBLE);
            }

            // Reset, set source and prepare must run in this order; playback continues in the
            // listener's onPrepared.
            playerHolder.reset();
            playerHolder.setDataSource(url);
            playerHolder.prepare();
        } catch (Exception e) {
            // Any failure hides the spinner and panel and shows the error view, whose tap retries
            // the same url.
            e.printStackTrace();
            LogUtils.log("控件设置错误：" + e.getMessage());
            loadingProgress.setVisibility(GONE);
            hideController();
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides every overlay and menu so each entry point starts from the same state, and keeps the
     * GL surface visible.
     */
    private void resetViews() {
        errorView.setVisibility(View.GONE);
        thumbView.setVisibility(View.GONE);
        replayView.setVisibility(View.GONE);
        bottomMenu.setVisibility(View.GONE);
        liveMenu.setVisibility(View.GONE);
        timeStateLayout.setVisibility(View.GONE);
        timeRecycler.setVisibility(View.GONE);
        glSurfaceView.setVisibility(VISIBLE);
    }

    /**
     * 播放点播或者回看
     */
    public void playVod(String url){
        // Treated as non-live, so the seek bar and progress timer are used.
        loadVideo(url,false);
    }

    /**
     * 只显示封面图
     */
    public void playFromThumb(String thumb){
        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
        layoutParams.width = DeviceUtils2.getScreenWidth(getContext());
        // A 16:9 box at full width: width 1080 gives 1080 * 9 / 16 = 607 px.
        layoutParams.height = layoutParams.width * 9 / 16;
        videoContainer.setLayoutParams(layoutParams);

        resetViews();

        BitmapUtils.loadImage(getContext(), thumb, thumbView, BitmapUtils.getRoundOptions(15));
        timeRecycler.setVisibility(View.VISIBLE);
        thumbView.setVisibility(VISIBLE);
        // Only the cover and the ended-live state are shown; no player source is prepared.
        timeRecycler.showLiveEnded();
    }

    /**
     * 播放直播
     */
    public void playLive(String animRtmp){
        // Treated as live, so no progress timer starts and the live menu is shown.
        loadVideo(animRtmp,true);

    }

    /**
     *
     * @param countdownTime 倒计时时间
     * @param animRtmp    动画直播流
     * @param thumb       直播封面图
     * @param startListener  直播开始监听
     */
    public void playLiveWithCountdown(long countdownTime,String animRtmp, String thumb, final LiveStartListener startListener){
        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
        layoutParams.width = DeviceUtils2.getScreenWidth(getContext());
        layoutParams.height = layoutParams.width * 9 / 16;
        videoContainer.setLayoutParams(layoutParams);

        resetViews();
        BitmapUtils.loadImage(getContext(),thumb,thumbView,BitmapUtils.getRoundOptions(15));
        thumbView.setVisibility(VISIBLE);
        timeRecycler.setVisibility(View.VISIBLE);
        // When the countdown finishes, startListener is notified through notifyLiveStart; nothing
        // is prepared here.
        timeRecycler.startCountdown(countdownTime, () -> notifyLiveStart(startListener));
    }

    /**
     * Null-safe, so callers may pass no listener.
     */
    private static void notifyLiveStart(LiveStartListener startListener) {
        if (startListener!=null){
            startListener.onLiveStart();
        }
    }

    /**
     * 恢复重新播放
     */
    public void resume() {
        // Playback restarts only after some url has been prepared; the controller is resumed
        // either way.
        if (!StringUtils2.isEmpty(videoUrl)) {
            play();
        }
        vrController.onResume();
    }

    /**
     * 暂停
     */
    public void pause() {
        pausePlayback();
        vrController.onPause();
    }

    /**
     * 释放资源
     */
    public void release() {
        // Releases the player, controller, countdown and progress timer; the timer field is nulled
        // so a later start could subscribe again.
        playerHolder.release();
        vrController.onDestroy();
        timeRecycler.cancelCountdown();
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }
        // The sensor listener exists only if setVrListener was called.
        if (sensorManager!=null)
            sensorManager.unregisterListener(sensorListener);
    }

    /**
     * Runs the back button's handler, so a full-screen view leaves full screen instead of
     * finishing.
     */
    public void clickBack(){
        backButton.performClick();
    }

    /**
     * 适配刘海屏
     */
    public VrVideoPlayView fitNotch(){
        // Without a notch the status bar is coloured from a resource; with one, the controls are
        // padded down by the status bar height to clear it.
        if (!NotchUtils.hasNotch(getContext())){
            StatusBarUtils.setStatusBarColor(getContext(),false, ContextCompat.getColor(getContext(), R.color.color_000000));
        } else {
            LogUtils.log("刘海屏");
            StatusBarUtils.setStatusBarMode((Activity) getContext(),false,false);
            int notchHeight = StatusBarUtils.getStatusBarHeight(getContext());
            controllerLayout.setPadding(0,notchHeight,0,0);
        }
        // Returns this so setup calls can be chained.
        return this;
    }

    /**
     * 根据全屏状态更新布局
     */
    public void updateScreenLayout(){
        //同步屏幕的变化
        vrController.onScreenChanged();

        // The portrait branch restores full width by portraitHeight and shows system UI only on
        // screens without a notch; full screen fills the parent and hides system UI.
        if (!isFullScreen){
            if (!NotchUtils.hasNotch(getContext())){
                VrVideoUtils.showSystemUI(getContext());
            }
            CTUtils.setTextColorAndIcon(getContext(), screenButton, R.string.text_icon_video_zoom_out, android.R.color.white);
            ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
            layoutParams.width = DeviceUtils2.getScreenWidth(getContext());
            layoutParams.height = portraitHeight;
            videoContainer.setLayoutParams(layoutParams);
        } else {
            CTUtils.setTextColorAndIcon(getContext(), screenButton, R.string.text_icon_video_zoom_in, android.R.color.white);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            videoContainer.setLayoutParams(layoutParams);
            VrVideoUtils.hideSystemUI(getContext());
        }
    }

    /**
     * 全屏播放
     */
    public void setFullScreen(boolean fullScreen) {
        // Changes only the container and system UI; isFullScreen, stereo and the requested
        // orientation stay as they are.
        if (fullScreen){
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            videoContainer.setLayoutParams(layoutParams);
            VrVideoUtils.hideSystemUI(getContext());
        } else {
            ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
            layoutParams.width = DeviceUtils2.getScreenWidth(getContext());
            layoutParams.height = this.portraitHeight;
            videoContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置bottom menu与底边的间距
     */
    public void setMenuPaddingBottom(int dpValue){
        // Keeps 10 dp on the left, top and right; only the bottom gap comes from dpValue.
        bottomMenu.setPadding(VrVideoUtils.dp2px(getContext(),10),
                VrVideoUtils.dp2px(getContext(),10),
                VrVideoUtils.dp2px(getContext(),10),
                VrVideoUtils.dp2px(getContext(),dpValue));
    }

    public boolean isFullScreen(){
        return isFullScreen;
    }

    public VrVideoPlayView setScreenButtonVisible(boolean show){
        screenButton.setVisibility(show?View.VISIBLE:GONE);
        return this;
    }

    public VrVideoPlayView setResetVisionVisible(boolean show){
        resetVisionButton.setVisibility(show?VISIBLE:GONE);
        return this;
    }

    public VrVideoPlayView setPortraitHeight(int portraitHeight){
        // Takes effect on the next loadVideo, setFullScreen(false) or portrait updateScreenLayout;
        // passing 0 makes loadVideo compute the default again.
        this.portraitHeight = portraitHeight;
        return this;
    }

    public void setVrListener(PlayStateListener listener){
        playStateListener = listener;
        // The accelerometer listener is registered only once; later calls just replace
        // playStateListener.
        if (sensorManager == null) {
            sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
            sensorListener = new com.nortato.view.vrvideo.widget.OrientationSensorListener(value -> onOrientationChanged(value));
            sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    private PlayStateListener playStateListener;

    public interface PlayStateListener{
        /**
         * Called after each successful prepare when the duration is positive.
         */
        void onDurationKnown(long duration);
        /**
         * Called on every progress timer tick while stereo is off, carrying the current autoRotate
         * value.
         */
        void onRotateStateChanged(boolean canRotate);
    }

    private void onOrientationChanged(int orientation){
        // Landscape and reverse landscape turn auto-rotation off; every other reported value turns
        // it back on.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE){
            autoRotate = false;
        } else {
            autoRotate = true;
        }
    }


    /**
     * Notified by playLiveWithCountdown when its countdown ends.
     */
    public interface LiveStartListener{
        void onLiveStart();
    }
}
