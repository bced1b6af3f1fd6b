/*
 * VR live page: initView loads the live detail and like state, and onDataLoaded picks how to play
 * based on the live status. Before the start it shows a countdown that reloads the detail when it
 * ends. While live it plays an m3u8 stream and offers a stream picker when there are several
 * streams. After the end it plays a replay video. Every status path requests the first comment
 * page exactly once, with topicId fixed at 0. Sharing builds a detail entity from the loaded live
 * data.
 */
package com.nortato.view.vrvideo;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drabetro.cloud.entities.LiveCommonEntity;
import com.drabetro.cloud.entities.LiveDetailItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.share.ShareUtils;
import com.drabetro.cloud.utils.LogUtils;
import com.drabetro.cloud.views.FiveNewsItemBottomView;
import com.nortato.util.StringUtils2;
import com.nortato.view.vrvideo.adapter.LiveSelectAdapter;

import java.util.List;

/**
 * 功能：VR直播
 */

public class VrLiveActivity extends VrCommonActivity {
    /**
     * Stays null until the first onDataLoaded call, and sharing does nothing while it is null.
     */
    protected LiveDetailItem liveDetail;

    @Override
    public void initView() {
        // The base builds the binding first. The horizontal layout manager is set again below
        // before the stream adapter is attached.
        super.initView();
        if (newItem != null) {
            presenter.loadLiveDetail(this, newItem);
            presenter.loadZanState(newItem);
        } else {
            finishWithAnimation();
        }
        binding.videoInfoLayout.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvLiveSelect.setLayoutManager(linearLayoutManager);
        selectAdapter = new LiveSelectAdapter();
        binding.rvLiveSelect.setAdapter(selectAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        binding.tvShareIcon.setOnClickListener(this::onShareClick);
        binding.tvShare.setOnClickListener(this::clickShare);
        selectAdapter.setOnItemClickListener(this::onStreamItemClick);
    }

    private void onShareClick(View view) {
        // Sharing needs the loaded live detail, because the share entity is built from it.
        if (newItem == null || liveDetail == null) {
            return;
        }
        NewsDetailEntity entity = buildDetailEntity(liveDetail.getDesc());
        entity.appId = 11;
        ShareUtils.share(this, entity, null);
    }

    private void clickShare(View view) {
        binding.tvShareIcon.performClick();
    }

    private void onStreamItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the stream that is already selected does nothing, so the current playback is not
        // restarted.
        if (position != selectAdapter.getSelectedPosition()) {
            binding.vrPlayView.playLive(selectAdapter.getData().get(position).getM3u8());
            LogUtils.print(selectAdapter.getData().get(position).getM3u8());
            selectAdapter.setSelectedPosition(position);
        }
    }

    @Override
    public void onDataLoaded(Object o) {
        liveDetail = (LiveDetailItem) o;
        // Live comments are requested with topic id 0, never with an id from the live detail.
        topicId = 0;
        binding.tvTitle.setText(newItem.getTitle());
        binding.tvSummary.setText(newItem.getSummary());
        String likeText = FiveNewsItemBottomView.formatCount(this, liveDetail.getDigg());
        binding.tvLikeCount.setText(likeText);
        binding.tvCommentCount.setText(String.valueOf(newItem.getComments()));
        List<LiveCommonEntity> stream = liveDetail.getStream();
        switch (liveDetail.getStatus()) {
            case 1:
                // reloadLiveDetail runs when the countdown calls back, so a later onDataLoaded can
                // switch to live playback.
                binding.vrPlayView.playLiveWithCountdown(liveDetail.getStarttime(), liveDetail.getStarttimeformat(), liveDetail.getThumb(), this::reloadLiveDetail);//加载未开始样式
                LogUtils.debug("dev", "未开始:");
                break;
            case 3:
            case 6:
                // The picker shows only with two or more streams. Playback always starts on the
                // first stream.
                if (stream.size() > 1) {
                    selectAdapter.setNewData(stream);
                    binding.tvLiveSelect.setVisibility(View.VISIBLE);
                    binding.rvLiveSelect.setVisibility(View.VISIBLE);
                }
                //视频直播
                String video = stream.get(0).getM3u8();
                binding.vrPlayView.playLive(video);
                LogUtils.debug("dev", "视频直播:" + video);
            default:
                presenter.loadComments(newItem, page, pageSize, topicId, this);
                return;

            case 4:
                binding.vrPlayView.playFromThumb(liveDetail.getThumb());
                LogUtils.debug("dev", "直播结束:");
            case 5:
                // Picks the first stream with a non-empty replay URL, or index 0 when none has
                // one. For example, [empty, "x"] plays index 1.
                int playPosition = 0;
                for (int i = 0; i < stream.size(); i++) {
                    String replayUrl = stream.get(i).getVideo();
                    if (!StringUtils2.isEmpty(replayUrl)) {
                        //直播回放
                        playPosition = i;
                        break;
                    }
                }
                String videoUrl = stream.get(playPosition).getVideo();
                binding.vrPlayView.playVod(videoUrl);
                LogUtils.debug("dev", "直播回放:" + videoUrl);
                break;
        }
        presenter.loadComments(newItem, page, pageSize, topicId, this);
    }

    private void reloadLiveDetail() {
        presenter.loadLiveDetail(this, newItem);
    }

    private NewsDetailEntity buildDetailEntity(String description) {
        NewsDetailEntity entity = null;
        // Returns null without live detail. onShareClick checks for that case first.
        if (liveDetail != null) {
            entity = new NewsDetailEntity();
            entity.setTitle(liveDetail.getTitle());
            entity.setContentid(liveDetail.getContentid());
            entity.setShare_url(liveDetail.getShareurl());
            entity.setSummary(description);
            entity.setShare_image(liveDetail.getThumb());
        }
        return entity;
    }
}
