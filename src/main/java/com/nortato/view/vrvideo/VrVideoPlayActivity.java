/*
 * VR on-demand video page: once the base listeners are set, it starts the news-detail and
 * like-state loads. onDataLoaded takes the topic id from the detail, fills the title, play count
 * and likes, starts playback of the item's video and requests the first comment page. Sharing
 * reuses the loaded detail.
 */
package com.nortato.view.vrvideo;

import android.view.View;

import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.share.ShareUtils;
import com.drabetro.cloud.views.FiveNewsItemBottomView;

import xy.jxtvcn.nortato.R;

/**
 * 功能：VR视频播放
 */

public class VrVideoPlayActivity extends VrCommonActivity {
    private NewsDetailEntity detail;

    @Override
    public void initListener() {
        super.initListener();
        // Loading starts here, after super.initListener, so the click handlers are in place when
        // results arrive.
        if (newItem != null) {
            presenter.loadNewsDetail(this, newItem);
            presenter.loadZanState(newItem);
        } else {
            finishWithAnimation();
        }
        binding.tvShareIcon.setOnClickListener(this::onShareClick);
        binding.tvShare.setOnClickListener(this::clickShare);
    }

    private void onShareClick(View view) {
        if (newItem == null || detail == null) {
            return;
        }
        // Sets the share app id from the item on the loaded detail itself just before each share.
        detail.appId = newItem.getAppid();
        ShareUtils.share(this, detail, null);
    }

    private void clickShare(View view) {
        binding.tvShareIcon.performClick();
    }

    @Override
    public void onDataLoaded(Object o) {
        detail = (NewsDetailEntity) o;
        // Has to be set before loadComments below, because the comment request and the reply
        // screen both use topicId.
        topicId = detail.getTopicid();
        binding.tvTitle.setText(newItem.getTitle());
        binding.tvSummary.setText(newItem.getSummary());
        String playCountText = getString(R.string.video_play) + FiveNewsItemBottomView.formatCount(this, newItem.getPv());
        binding.tvPlayCount.setText(playCountText);
        String likeText = FiveNewsItemBottomView.formatCount(this, detail.getDigg());
        binding.tvLikeCount.setText(likeText);
        binding.vrPlayView.playVod(newItem.getVideo());
        binding.vrPlayView.setVisibility(View.VISIBLE);
        presenter.loadComments(newItem, page, pageSize, topicId, this);
    }
}
