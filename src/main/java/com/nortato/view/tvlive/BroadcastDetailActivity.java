/*
 * Plays a list of radio broadcasts on a spinning disc view and offers collect, share and comment
 * actions. The list comes from intent extras, or from a fetched broadcast list searched by id.
 * playList hands it to BroadcastMusicService and DiscView. DiscView reports track changes through
 * PlayInfoListener, which updates the current item, index, collect icon and blurred background and
 * sends a local broadcast to control playback. The close button, the back key and a downward swipe
 * all run onCloseClick. onCloseClick either hands the playlist on through EventBus or stops the
 * service.
 */
package com.nortato.view.tvlive;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.TvBroadcastEntity;
import com.drabetro.cloud.entities.TvBroadcastItemEntity;
import com.drabetro.cloud.gservice.analytics.AnalyticsReporter;
import com.drabetro.cloud.gservice.model.ServiceEvent;
import com.drabetro.cloud.utils.BlurUtils;
import com.drabetro.cloud.utils.LogUtils;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.ShareDialog;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.jakewharton.rxbinding2.view.RxView;
import com.nortato.base.ActivityStack;
import com.nortato.base.XBaseActivity;
import com.nortato.util.BitmapUtils;
import com.nortato.util.DeviceUtils2;
import com.nortato.util.DimenUtils;
import com.nortato.util.StatusBarUtils;
import com.nortato.view.tvlive.db.CollectBroadcastManager;
import com.nortato.view.tvlive.service.BroadcastMusicService;
import com.nortato.view.tvlive.widget.DiscView;
import com.wondertek.cj_yun.databinding.ActivityBroadcastDetailBinding;
import com.zt.player.CTUtils;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import xy.jxtvcn.nortato.R;

/**
 * 电台详情界面，包括播放控制、收藏、分享、评论
 */
public class BroadcastDetailActivity extends XBaseActivity {
    private ActivityBroadcastDetailBinding binding;

    private ShareDialog shareDialog;
    private DiscView discView;

    /**
     * Shared store of collected broadcast ids, queried and updated by id.
     */
    private CollectBroadcastManager collectDao;
    /**
     * Mirrors whether currentItem is collected; reloaded on every track change and flipped by
     * onCollectClick.
     */
    private boolean collected = false;
    /**
     * The activity's own copy of the list being played; playList clears and refills it, and it is
     * passed to the service, to DiscView and to the close event.
     */
    private List<TvBroadcastItemEntity> playList = new ArrayList<>();
    private int playIndex = 0;
    /**
     * Null until playList runs; the share, comment and collect handlers read it and so need a
     * loaded list.
     */
    private TvBroadcastItemEntity currentItem;
    private float touchUpX;//手指移动时所在点
    private float touchDownX;//手指按下时所在的点
    private float touchUpY;//手指移动时所在点
    private float touchDownY;//手指按下时所在的点

    /**
     * Kept only so onDestroy can cancel the broadcast list request.
     */
    private OpenCmsClient requestClient;

    @Override
    public void initView() {
        // Registered first so onEventMainThread can receive events; paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        binding = DataBindingUtil.setContentView(this, getLayoutId());

        StatusBarUtils.setStatusBarMode(this, false, false);

        discView = binding.discLayout;

        // Top padding equals the status bar height, so the title bar's content starts below the
        // status bar.
        binding.titleBar.setPadding(
                DimenUtils.dp(15.0f), StatusBarUtils.getStatusBarHeight(this),
                DimenUtils.dp(15.0f), DimenUtils.dp(10.0f)
        );

        collectDao = CollectBroadcastManager.getInstance();

        CTUtils.setTextColorAndIcon(this, binding.closeButton,
                R.string.text_icon_drop_down, android.R.color.white);
        CTUtils.setTextColorAndIcon(this, binding.shareButton,
                R.string.text_icon_share, android.R.color.white);
        // Starts as uncollected; the real state is set in onMusicChanged.
        CTUtils.setTextColorAndIcon(this, binding.collectButton,
                R.string.text_icon_five_uncollected, android.R.color.white);
        CTUtils.setTextColorAndIcon(this, binding.commentButton,
                R.string.text_icon_comment, android.R.color.white);

    }

    /**
     * Copies the list, treating null as empty, and closes the screen when there is nothing to
     * play. position is not range-checked, so it must index the list: for a three-item list it
     * must be 0, 1 or 2, or get throws.
     */
    private void playList(List<TvBroadcastItemEntity> list, int position) {
        playList.clear();
        if (list != null) {
            playList.addAll(list);
        }
        playIndex = position;
        if (playList.size() == 0) {
            finishWithAnimation();
            return;
        }
        currentItem = playList.get(playIndex);
        Intent intent = new Intent(BroadcastDetailActivity.this, BroadcastMusicService.class);
        // ArrayList is Serializable, so the cast of the field holds; the service gets the list and
        // the start index as extras.
        intent.putExtra("music_data", (Serializable) playList);
        intent.putExtra("init_position", playIndex);
        startService(intent);

        // DiscView gets the data before the start position.
        discView.setMusicDataList(playList);
        discView.setInitPosition(playIndex);

        // Reports the visit for the first item with the flag false; later items are reported from
        // onMusicChanged.
        AnalyticsReporter.getInstance().reportBroadcastVisit(
                currentItem.getName(), currentItem.getId(), currentItem.getShareurl(), false);
    }

    @Override
    public void initListener() {
        binding.collectButton.setOnClickListener(this::onCollectClick);
        binding.closeButton.setOnClickListener(this::onCloseClick);

        binding.lastButton.setOnClickListener(this::onPrevClick);
        binding.nextButton.setOnClickListener(this::onNextClick);
        binding.playPauseButton.setOnClickListener(this::onPlayPauseClick);
        binding.shareButton.setOnClickListener(this::onShareClick);

        // throttleFirst passes the first tap and drops any within the next 500 ms: taps at 0, 200
        // and 600 ms open comments at 0 and 600 ms.
        RxView.clicks(binding.commentButton)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onCommentClick);

        discView.setPlayInfoListener(new DiscView.PlayInfoListener() {
            @Override
            public void onMusicChanged(DiscView.MusicChangedStatus status, TvBroadcastItemEntity currentMusic, int currentPosition) {
                // Runs before currentItem and playIndex are replaced, so it reports the item being
                // left: moving from index 2 to 3 reports item 2 here with false, then NEXT reports
                // item 3 with true.
                if (playIndex != currentPosition) {
                    AnalyticsReporter.getInstance().reportBroadcastVisit(currentItem.getName(), currentItem.getId(), currentItem.getShareurl(), false);
                }

                currentItem = currentMusic;
                playIndex = currentPosition;
                LogUtils.info("", "" + currentPosition);
                binding.setItem(currentItem);
                // Reads the stored state for the new item so that the next collect tap toggles
                // from it.
                collected = collectDao.isCollected(currentMusic.getId());
                if (collected) {
                    CTUtils.setTextColorAndIcon(BroadcastDetailActivity.this, binding.collectButton,
                            R.string.text_icon_five_collected, R.color.selected_text);
                } else {
                    CTUtils.setTextColorAndIcon(BroadcastDetailActivity.this, binding.collectButton,
                            R.string.text_icon_five_uncollected, android.R.color.white);
                }

                loadBackground(currentMusic.getThumb());

                // NEXT, LAST, PAUSE and PLAY are each sent as a local broadcast action; the
                // play/pause button shows the play icon only after a pause.
                switch (status) {
                    case NEXT:
                        AnalyticsReporter.getInstance().reportBroadcastVisit(currentItem.getName(), currentItem.getId(),
                                currentItem.getShareurl(), true);

                        LocalBroadcastManager.getInstance(BroadcastDetailActivity.this)
                                .sendBroadcast(new Intent("ACTION_OPT_MUSIC_NEXT"));
                        binding.playPauseButton.setImageResource(R.drawable.ic_music_pause);
                        break;
                    case LAST:
                        AnalyticsReporter.getInstance().reportBroadcastVisit(currentItem.getName(), currentItem.getId(),
                                currentItem.getShareurl(), true);

                        LocalBroadcastManager.getInstance(BroadcastDetailActivity.this)
                                .sendBroadcast(new Intent("ACTION_OPT_MUSIC_LAST"));
                        binding.playPauseButton.setImageResource(R.drawable.ic_music_pause);
                        break;
                    case PAUSE:
                        LocalBroadcastManager.getInstance(BroadcastDetailActivity.this)
                                .sendBroadcast(new Intent("ACTION_OPT_MUSIC_PAUSE"));

                        binding.playPauseButton.setImageResource(R.drawable.ic_music_play);
                        break;
                    case PLAY:
                        LocalBroadcastManager.getInstance(BroadcastDetailActivity.this)
                                .sendBroadcast(new Intent("ACTION_OPT_MUSIC_PLAY"));

                        binding.playPauseButton.setImageResource(R.drawable.ic_music_pause);
                        break;
                }
            }
        });

        // Runs after the DiscView listener is attached, so any change DiscView reports for the
        // loaded list reaches it. Without the flag, the list and position come from extras. With
        // the flag, only an id is passed; it defaults to 0, and 0 closes the screen.
        if (!getIntent().getBooleanExtra("is_boolean", false)) {
            List<TvBroadcastItemEntity> list = (List<TvBroadcastItemEntity>) getIntent().getSerializableExtra("default_content");
            int position = getIntent().getIntExtra("default_position", 0);
            playList(list, position);
        } else {
            int id = getIntent().getIntExtra("default_id", 0);
            loadBroadcast(id);
        }
    }

    /**
     * Flips the flag first, then updates the icon and the store to match. Both branches post a new
     * TvBroadcastItemEntity on EventBus so its subscribers learn that the collection changed.
     */
    private void onCollectClick(View view) {
        collected = !collected;
        if (collected) {
            CTUtils.setTextColorAndIcon(this, binding.collectButton,
                    R.string.text_icon_five_collected, R.color.selected_text);

            collectDao.addCollect(currentItem.getId());
            EventBus.getDefault().post(new TvBroadcastItemEntity());
        } else {
            collectDao.removeCollect(currentItem.getId());
            CTUtils.setTextColorAndIcon(this, binding.collectButton,
                    R.string.text_icon_five_uncollected, android.R.color.white);
            EventBus.getDefault().post(new TvBroadcastItemEntity());
        }
    }

    private void onCloseClick(View view) {
        LogUtils.info("", "BroadcastDetailActivity finish    " + discView.isPlaying());
        // If DiscView is playing and a HomeAppFiveActivity is found in ActivityStack, the playlist
        // and index are posted as a ServiceEvent and the service keeps running; otherwise the
        // service is stopped.
        if (discView.isPlaying() && ActivityStack.getInstance().getActivityByClass(HomeAppFiveActivity.class) != null) {
            EventBus.getDefault().post(new ServiceEvent("", playList, playIndex));
        } else {
            stopService(new Intent(this, BroadcastMusicService.class));
        }
        finish();
        // The slide-down transition is applied right after finish.
        overridePendingTransition(R.anim.slide_bottom_silent, R.anim.slide_bottom_out);
    }

    private void onPrevClick(View view) {
        discView.playLast();
    }

    private void onNextClick(View view) {
        discView.playNext();
    }

    private void onPlayPauseClick(View view) {
        discView.playOrPause();
    }

    private void onShareClick(View view) {
        // The dialog is created on the first share and reused after that.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        // Built from the current item; its thumbnail serves as both thumb and share image, and the
        // content id comes from buildStreamKey.
        NewsDetailEntity entity = new NewsDetailEntity();
        entity.setTitle(currentItem.getName());
        entity.setThumb(currentItem.getThumb());
        entity.setShare_url(currentItem.getShareurl());
        entity.setShare_image(currentItem.getThumb());
        entity.setContentid(AnalyticsReporter.getInstance().buildStreamKey(currentItem.getId()));
        shareDialog.setEntity(entity);
        shareDialog.show();
        shareDialog.setAnchor(binding.getRoot());
    }

    /**
     * Declared to throw Exception because it serves as the RxJava consumer for the throttled
     * clicks.
     */
    private void onCommentClick(Object o) throws Exception {
        String draft = getResources().getString(R.string.comment_write_desc);
        String topicSourceId = currentItem.getId() + "";
        Intent intent = ActivityUtils.getCommentFloorIntent(this);
        intent.putExtra("app_id", 209);
        intent.putExtra("topicSourceId", topicSourceId);
        intent.putExtra("share_site_id", "10004");
        intent.putExtra("draft", (CharSequence) draft);
        startActivityWithAnimation(intent);
    }

    private void loadBroadcast(final int id) {
        // An id of 0, which is also the default when the extra is missing, shows a toast and
        // closes the screen without a request.
        if (id == 0) {
            showToast("");
            finishWithAnimation();
            return;
        }
        binding.loadingView.startLoading();
        requestClient = CTMediaCloudRequest.getInstance().requestTvBroadcast(0, 0, TvBroadcastEntity.class, new CmsSubscriber<TvBroadcastEntity>(this) {
            @Override
            public void onSuccess(TvBroadcastEntity tvBroadcastEntity) {
                handleResult(tvBroadcastEntity);
            }

            @Override
            public void onFailure(String error) {
                binding.loadingView.loadFailed();
            }

            public void handleResult(TvBroadcastEntity result) {
                // A null result or an empty radio list counts as a failed load.
                if (result == null || result.getRadio().size() <= 0) {
                    binding.loadingView.loadFailed();
                    return;
                }
                // Linear search by id: for ids 5, 9 and 12 and an id of 9, the match is at i = 1,
                // which becomes the start position in the whole fetched list.
                for (int i = 0; i < result.getRadio().size(); i++) {
                    if (result.getRadio().get(i).getId() == id) {
                        binding.loadingView.stopLoading();
                        playList(result.getRadio(), i);
                        return;
                    }
                }
                // When no id matches, shows an error toast and leaves the loading view in its
                // failed state.
                showToast("信息错误，无法打开");
                binding.loadingView.loadFailed();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Checks every touch for a downward swipe before child views see it, and always passes the
        // event on to super so children still get it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //获取手指按下时的（x , y）坐标;
                touchDownY = event.getY();
                touchDownX = event.getX();
                // A tap without moves measures no distance, whatever an earlier gesture moved.
                touchUpY = touchDownY;
                touchUpX = touchDownX;
                break;
            case MotionEvent.ACTION_MOVE:
                //获取手指移动时的（x , y）坐标
                touchUpY = event.getY();
                touchUpX = event.getX();

                break;
            case MotionEvent.ACTION_UP:
                // Closes on release when the last move went down more than 100 px and sideways
                // under 50 px: down at (200, 300) and a last move at (230, 450) give dy 150 and dx
                // 30, so the screen closes.
                if (touchUpY - touchDownY > 0 &&
                        Math.abs(touchUpY - touchDownY) > 100 &&
                        Math.abs(touchUpX - touchDownX) < 50) {
                    binding.closeButton.performClick();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_broadcast_detail;
    }

    @Override
    public LoadingView getLoadingView() {
        return binding.loadingView;
    }

    private void loadBackground(final String url) {
        // Starts a background blur only when setKeyIfChanged returns true for this url.
        if (binding.backgroundLayout.setKeyIfChanged(url)) {
            new Thread(() -> blurBackground(url)).start();
        }
    }

    /**
     * Runs off the main thread; a null bitmap leaves the background as it is.
     */
    private void blurBackground(String url) {
        Bitmap bitmap = BitmapUtils.loadBitmap(getApplicationContext(), url);
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            int offsetX = 0;
            int offsetY = 0;

            // Crops the centred square: 800x600 gives offsetX 100 and a 600x600 square.
            if (width > height) {
                offsetX = (width - height) / 2;
                width = height;
            } else {
                offsetY = (height - width) / 2;
                height = width;
            }

            bitmap = Bitmap.createBitmap(bitmap, offsetX, offsetY, width, height);

            // The strip width is the screen's width-to-height ratio times the square's height: a
            // 1080x1920 screen on a 600 square gives 337, cut from x = 131.
            width = (int) ((float) (DeviceUtils2.getScreenWidth(this) * 1.0 / DeviceUtils2.getScreenHeight(this) * 1.0) * bitmap.getHeight());

            Bitmap cropped = Bitmap.createBitmap(bitmap, (int) ((bitmap.getWidth() - width) / 2.0), 0, width, bitmap.getHeight());
            // Scales the strip to a tenth of the square's sides, 60x60 in the example, before a
            // blur with radius 8.
            cropped = Bitmap.createScaledBitmap(cropped, bitmap.getWidth() / 10, bitmap.getHeight() / 10, false);
            bitmap = BlurUtils.blur(this, cropped, 8f);

            Drawable target = new BitmapDrawable(getResources(), bitmap);
            //用灰色正片叠底压暗背景
            target.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            // Views may only be changed on the main thread, so the drawable is set there.
            runOnUiThread(() -> {
                setBackgroundDrawable(target);
            });
        }
    }

    /**
     * 设置模糊处理后的背景
     */
    private void setBackgroundDrawable(Drawable target) {
        binding.backgroundLayout.setBackground(target);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs the close button's handler so the service hand-off or stop happens,
        // and the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            binding.closeButton.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Cancels the broadcast list request if loadBroadcast started one.
        if (requestClient != null) {
            requestClient.cancelRequests();
        }
    }

    /**
     * EventBus calls methods with this name on the main thread, where runOnUiThread runs the
     * handler at once.
     */
    public void onEventMainThread(ServiceEvent event) {
        runOnUiThread(() -> handleMusicEvent(event));
    }

    private void handleMusicEvent(ServiceEvent event) {
        // Only MUSIC_PAUSED pauses the disc; other names, such as the empty one this activity
        // posts on close, are ignored.
        switch (event.getName()) {
            case "MUSIC_PAUSED":
                discView.pause();
                break;
        }
    }
}
