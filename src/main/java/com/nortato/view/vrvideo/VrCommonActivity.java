/*
 * Base screen for the VR video and VR live pages: it reads the item from the intent or saved
 * state, builds the player, comment list and bottom bar, and wires the clicks shared by both
 * pages. Subclasses start the detail load, fill the page in onDataLoaded and request the first
 * comment page. The presenter reports each comment page through onTopicLoaded, which advances
 * page. The like state and the expanded flag live here and drive the icon, the like count and the
 * comment panel height. Player pause, resume and release follow the activity lifecycle.
 */
package com.nortato.view.vrvideo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drabetro.cloud.activities.ReplyCommentActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.gservice.analytics.AnalyticsReporter;
import com.drabetro.cloud.views.LoadingView;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.nortato.base.XBaseActivity;
import com.nortato.topic.ModelContracts;
import com.nortato.util.AnimationHelper;
import com.nortato.util.DeviceUtils2;
import com.nortato.util.StatusBarUtils;
import com.nortato.util.ToastUtils2;
import com.nortato.video.VrVideoPresenter;
import com.nortato.view.vrvideo.adapter.LiveSelectAdapter;
import com.nortato.view.vrvideo.adapter.VrVideoCommendAdapter;
import com.nortato.view.vrvideo.widget.vr.VrVideoPlayView;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.wondertek.cj_yun.databinding.ActivityVrVideoPlayBinding;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import xy.jxtvcn.nortato.R;

/**
 * 功能：VR视频播放和直播页面共同基类
 */
public abstract class VrCommonActivity extends XBaseActivity<VrVideoPresenter> implements ModelContracts.TopicView {
    protected ActivityVrVideoPlayBinding binding;
    /**
     * True while the comment panel is at its tall size. updateLayoutHeight reads it, and it sets
     * the slide duration in onRotateStateChanged.
     */
    private boolean expanded = false;
    /**
     * Never read or written.
     */
    private long lastClickTime = 0;
    /**
     * Every click handler and every presenter call takes its ids, titles and share data from this
     * item, so most handlers bail out or finish when it is null.
     */
    protected NewItem newItem;
    /**
     * Passed to every comment request and to the reply screen. The live subclass sets it to 0, and
     * the video subclass takes it from the loaded detail before its first loadComments call.
     */
    protected long topicId;
    /**
     * Guards onLikeClick against sending a second like. It is set locally on a click and
     * overwritten by onLikeStateChanged.
     */
    private boolean liked;
    // 评论
    protected int page = 1;
    protected int pageSize = 20;
    protected VrVideoCommendAdapter commentAdapter;
    protected LiveSelectAdapter selectAdapter;

    @Override
    public void handleIntent(@NonNull Intent intent) {
        // A missing item ends the screen at once, because nothing else on the page can work
        // without it.
        newItem = (NewItem) getIntent().getSerializableExtra("newItem");
        if (newItem == null) {
            finishWithAnimation();
            return;
        }
    }

    @Override
    public void handleSavedState(@NonNull Bundle savedInstanceState) {
        super.handleSavedState(savedInstanceState);
        try {
            // Restores the item from the JSON written in onSaveInstanceState. A missing key gives
            // an empty string, and a parse failure is only logged, leaving newItem as it was.
            newItem = FastJsonTools.createJsonBean(savedInstanceState.getString("newItem", ""), NewItem.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the item as a JSON string so handleSavedState can rebuild it after the activity
        // is recreated.
        outState.putString("newItem", FastJsonTools.createJsonString(newItem));
    }

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        // The portrait player takes 6/7 of the height below the status bar, which leaves exactly
        // the collapsed 1/7 for the comment panel. For example, 1920 px minus a 60 px bar gives
        // 1860, so the player gets 1594 px and the panel 265 px.
        binding.vrPlayView
                .setResetVisionVisible(false)
                .setScreenButtonVisible(true)
                .setPortraitHeight((DeviceUtils2.getScreenHeight(VrCommonActivity.this) - StatusBarUtils.getStatusBarHeight(this)) * 6 / 7);
        presenter.setIconText(this, binding.tvLikeIcon, R.string.txicon_zan, android.R.color.white);
        presenter.setIconText(this, binding.tvShareIcon, R.string.txicon_share_44, android.R.color.white);
        presenter.setIconText(this, binding.tvCommentIcon, R.string.txicon_comment_btn_44, android.R.color.white);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvLiveSelect.setLayoutManager(linearLayoutManager);
        binding.rvComment.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new VrVideoCommendAdapter();
        binding.rvComment.setAdapter(commentAdapter);
        // expanded is still false here, so the panel starts at its collapsed 1/7 height.
        updateLayoutHeight();
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableLoadMore(true);
        // Only load-more is enabled, so the footer is the sole way to request later comment pages.
        // A finish duration of 0 hides the footer at once when a page arrives.
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(this).setFinishDuration(0));
    }

    @Override
    @SuppressLint({"CheckResult", "ClickableViewAccessibility"})
    public void initListener() {
        binding.tvComment.setOnClickListener(this::openComment);
        // Each load-more requests the current page value.
        binding.refreshLayout.setOnLoadMoreListener(this::loadMore);
        binding.loadingView.setFailedClickListener(this::retryLoad);
        binding.tvLikeIcon.setOnClickListener(this::onLikeClick);
        binding.tvLikeCount.setOnClickListener(this::clickLike);
        // throttleFirst drops taps that come within 500 ms of the last accepted one, so the toggle
        // cannot flip again while its 500 ms slide is still running.
        RxView.clicks(binding.ivExpand)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::toggleExpand);
        binding.vrPlayView.setVrListener(new VrVideoPlayView.PlayStateListener() {
            @Override
            public void onDurationKnown(long duration) {
                // The duration is formatted as a date in the default time zone. Only minutes and
                // seconds are shown, so durations of an hour or more wrap around.
                SimpleDateFormat formatter = new SimpleDateFormat("mm分ss秒", Locale.CHINA);
                binding.tvVideoTime.setText(getString(R.string.video_time) + formatter.format(duration));
            }

            @Override
            public void onRotateStateChanged(boolean canRotate) {
                if (canRotate && binding.refreshLayout.getVisibility() == View.GONE) {
                    // Rotating back shows the comment panel again and leaves full screen only once
                    // the slide-in ends. The slide takes 500 ms when the panel is expanded and 250
                    // ms when it is collapsed, in line with its size.
                    AnimationHelper.slideIn(binding.refreshLayout, binding.refreshLayout, expanded ? 500 : 250, 1.0f, this::exitFullScreen);
                } else if (!canRotate && binding.refreshLayout.getVisibility() == View.VISIBLE) {
                    binding.vrPlayView.setFullScreen(true);
                    // Full screen is switched on before the panel slides away, and nothing needs
                    // to happen when the slide-out ends.
                    AnimationHelper.slideOut(binding.refreshLayout, binding.refreshLayout, expanded ? 500 : 250, 1.0f, this::doNothing);
                }
            }

            //退出全屏
            private void exitFullScreen() {
                binding.vrPlayView.setFullScreen(false);
            }

            private void doNothing() {
            }
        });
    }

    //打开评论界面
    private void openComment(View v) {
        Intent intent = new Intent(VrCommonActivity.this, ReplyCommentActivity.class);
        // Content and share-site ids are sent as strings, while the topic id stays a long.
        intent.putExtra("app_id", newItem.getAppid());
        intent.putExtra("content_id", newItem.getContentid() + "");
        intent.putExtra("share_site_id", newItem.getSharesiteid() + "");
        intent.putExtra("topic_id", topicId);
        intent.putExtra("shareUrl", newItem.getShareurl());
        // Request code 500 is matched in onActivityResult, which writes the returned draft back
        // into the comment box.
        startActivityForResult(intent, 500);
    }

    private void loadMore(RefreshLayout refreshLayout) {
        // Asks for the page that onTopicLoaded last moved to. Repeated calls before a reply would
        // request the same page again.
        presenter.loadComments(newItem, page, pageSize, topicId, this);
    }

    private void retryLoad() {
        presenter.loadNewsDetail(this, newItem);
    }

    private void onLikeClick(View view) {
        // A like is only sent once. After it succeeds, liked stays true until onLikeStateChanged
        // resets it.
        if (newItem == null || liked) {
            return;
        }
        presenter.zan(newItem);
        // liked was false to get here, so this always makes it true, and later clicks return
        // early.
        liked = !liked;
        ActivityUtils.getIntegarl(VrCommonActivity.this, "SYS_LIKE");
        ToastUtils2.show(getResources().getString(R.string.zan_success));
        // The count is raised locally by parsing the text shown. For example, "12" becomes "13"
        // without waiting for the server.
        binding.tvLikeCount.setText(String.valueOf(Integer.valueOf(binding.tvLikeCount.getText().toString()) + 1));
        presenter.setIconText(VrCommonActivity.this, binding.tvLikeIcon, liked ? R.string.txicon_yizan : R.string.txicon_zan, liked ? R.color.color_ff0000 : R.color.color_ffffff);
        // VrLiveActivity is the class here that creates selectAdapter, so the analytics label
        // tells the live page apart from the plain video page.
        AnalyticsReporter.getInstance().reportLikeItem(newItem, selectAdapter == null ? "VR视频详情" : "VR直播");
    }

    //点赞
    private void clickLike(View view) {
        // Tapping the count goes through the icon's click handler, so both spots share one guard
        // and one request.
        binding.tvLikeIcon.performClick();
    }

    private void toggleExpand(Object o) throws Exception {
        // When expanding, the height is set before the slide-in so the panel animates at its full
        // size. When collapsing, the height shrinks only in onExpandEnd, after the slide-out
        // finishes, so the panel does not jump mid-animation.
        expanded = !expanded;
        if (expanded) {
            updateLayoutHeight();
            AnimationHelper.slideIn(binding.refreshLayout, binding.bottomBar, 500, 0.8f, null);
        } else {
            AnimationHelper.slideOut(binding.refreshLayout, binding.bottomBar, 500, 0.8f, VrCommonActivity.this::onExpandEnd);
        }
    }

    private void onExpandEnd() {
        updateLayoutHeight();
    }


    @Override
    public void onShow() {
        showLoading();
    }

    @Override
    public void onHide() {
        hideLoading();
    }

    @Override
    public void onRelease() {
        showError();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vr_video_play;
    }

    @Override
    public LoadingView getLoadingView() {
        // May be called before initView has built the binding, so it returns null instead of
        // failing.
        return binding != null ? binding.loadingView : null;
    }

    @Override
    public void onTopicLoaded(TopicLoadResp resp) {
        // A failed first page shows the failed state with a retry (retryLoad). A failed later page
        // changes nothing on screen.
        if (resp == null) {
            if (page == 1) {
                showToastRes(R.string.load_failed_please_retry);
                binding.loadingView.loadFailed();
            }
        } else {
            binding.tvCommentCount.setText(resp.cmt_sum + "");
            // An empty page marks the end of the list and leaves page unchanged.
            if (resp.comments.size() == 0) {
                binding.refreshLayout.setNoMoreData(true);
            } else {
                // The first page replaces whatever the adapter held. Later pages are appended to
                // the list the adapter already holds, followed by a full refresh.
                if (page == 1) {
                    commentAdapter.setNewData(resp.comments);
                } else {
                    commentAdapter.getData().addAll(resp.comments);
                    commentAdapter.notifyDataSetChanged();
                }
                page++;
            }
            binding.refreshLayout.finishLoadMore();
            binding.loadingView.loadSuccess();
            binding.refreshLayout.finishLoadMore();
            binding.refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLikeStateChanged(boolean isLiked) {
        // The server state replaces the local flag, so a like can be sent again after this reports
        // false.
        liked = isLiked;
        presenter.setIconText(this, binding.tvLikeIcon, isLiked ? R.string.txicon_yizan : R.string.txicon_zan, isLiked ? R.color.color_ff0000 : R.color.color_ffffff);
    }

    protected void updateLayoutHeight() {
        ViewGroup.LayoutParams params = binding.refreshLayout.getLayoutParams();
        if (!expanded) {
            // Collapsed the panel gets 1/7 of the height below the status bar, and expanded it
            // gets 5/7. With 1860 px that is 265 px or 1328 px, after integer division.
            params.height = (DeviceUtils2.getScreenHeight(VrCommonActivity.this) - StatusBarUtils.getStatusBarHeight(this)) / 7;
            binding.ivExpand.setImageResource(R.drawable.icon_up_more);
        } else {
            params.height = (DeviceUtils2.getScreenHeight(VrCommonActivity.this) - StatusBarUtils.getStatusBarHeight(this)) * 5 / 7;
            binding.ivExpand.setImageResource(R.drawable.icon_down_hide);
        }
        binding.refreshLayout.setLayoutParams(params);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always handed to the player and never to the activity. Any exit
            // therefore has to come from clickBack.
            binding.vrPlayView.clickBack();
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the reply screen opened by openComment carries a draft to
        // show.
        if (resultCode == RESULT_OK && requestCode == 500) {
            binding.tvComment.setText(data.getStringExtra("draft"));
        }
    }

    /**
     * 监听屏幕旋转
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The player updates its layout first, so isFullScreen reflects the new orientation when
        // the panel visibility is chosen.
        binding.vrPlayView.updateScreenLayout();
        if (binding.vrPlayView.isFullScreen()) {
            binding.refreshLayout.setVisibility(View.GONE);
        } else {
            binding.refreshLayout.setVisibility(View.VISIBLE);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback follows the activity lifecycle: pause here, resume in onResume and release in
        // onDestroy.
        binding.vrPlayView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.vrPlayView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.vrPlayView.release();
    }

    public NewItem getNewItem() {
        return newItem;
    }
}
