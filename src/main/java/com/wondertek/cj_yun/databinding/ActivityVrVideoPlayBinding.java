/*
 * Holds the VR video play screen's twenty views, found once by id under the root. They are the
 * player view, the like, share and comment icons with their counts, the live-select and comment
 * lists, a SmartRefreshLayout, the title, summary, time and play-count texts, and the loading and
 * expand controls. It binds no data: every override either does nothing or returns false, so
 * callers fill the views themselves.
 */
package com.wondertek.cj_yun.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.views.LoadingView;
import com.nortato.view.vrvideo.widget.vr.VrVideoPlayView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import xy.jxtvcn.nortato.R;

/**
 * Binding of layout activity_vr_video_play (what the data-binding compiler would generate).
 */
public class ActivityVrVideoPlayBinding extends ViewDataBinding {

    public final VrVideoPlayView vrPlayView;
    public final TextView tvLikeIcon;
    public final TextView tvShareIcon;
    public final TextView tvCommentIcon;
    public final RecyclerView rvLiveSelect;
    public final RecyclerView rvComment;
    public final SmartRefreshLayout refreshLayout;
    public final TextView tvComment;
    public final LoadingView loadingView;
    public final TextView tvLikeCount;
    public final ImageView ivExpand;
    public final TextView tvVideoTime;
    public final View bottomBar;
    public final TextView tvCommentCount;
    public final View videoInfoLayout;
    public final TextView tvShare;
    public final TextView tvTitle;
    public final TextView tvSummary;
    public final TextView tvLiveSelect;
    public final TextView tvPlayCount;

    public ActivityVrVideoPlayBinding(DataBindingComponent bindingComponent, View root) {
        // Passes zero observable fields to the base class, matching onFieldChange, which handles
        // none.
        super(bindingComponent, root, 0);
        // Fields are final and set once here; any id absent from the inflated layout leaves its
        // field null, and callers that use it will then fail with a NullPointerException.
        vrPlayView = root.findViewById(R.id.vr_play_view);
        tvLikeIcon = root.findViewById(R.id.tv_like_icon);
        tvShareIcon = root.findViewById(R.id.tv_share_icon);
        tvCommentIcon = root.findViewById(R.id.tv_comment_icon);
        rvLiveSelect = root.findViewById(R.id.rv_live_select);
        rvComment = root.findViewById(R.id.rv_comment);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        tvComment = root.findViewById(R.id.tv_comment);
        loadingView = root.findViewById(R.id.loading_view);
        tvLikeCount = root.findViewById(R.id.tv_like_count);
        ivExpand = root.findViewById(R.id.iv_expand);
        tvVideoTime = root.findViewById(R.id.tv_video_time);
        bottomBar = root.findViewById(R.id.bottom_bar);
        tvCommentCount = root.findViewById(R.id.tv_comment_count);
        videoInfoLayout = root.findViewById(R.id.video_info_layout);
        tvShare = root.findViewById(R.id.tv_share);
        tvTitle = root.findViewById(R.id.tv_title);
        tvSummary = root.findViewById(R.id.tv_summary);
        tvLiveSelect = root.findViewById(R.id.tv_live_select);
        tvPlayCount = root.findViewById(R.id.tv_play_count);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Every variable id is rejected, so there is no data variable to set on this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
