/*
 * Binds page titles with one selected entry. The title at selectedIndex takes the theme color for
 * its text and indicator, and every other title is grey. Spacer views appear before the first
 * title and after the last, so the row has padding only at its two ends.
 */
package com.nortato.view.tvlive.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.ganyun.utils.TextSizeManager;

import java.util.List;

import xy.jxtvcn.nortato.R;

public class BroadcastPagerTitleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Defaults to 0, so the first title is highlighted before any selection is made.
     */
    private int selectedIndex;

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String title) {
        bindTitle(helper, title);
    }

    public BroadcastPagerTitleAdapter(@Nullable List<String> data) {
        super(R.layout.view_broadcast_pager_title, data);
    }

    protected void bindTitle(@NonNull BaseViewHolder helper, String title) {
        TextView titleTV = helper.getView(R.id.tv_pager_title);
        View indicator = helper.getView(R.id.view_indicator);
        titleTV.setText(title);
        titleTV.setTextSize(TextSizeManager.getTitleTextSize(mContext));

        // Compared with the layout position, so it depends on every row being rebound after
        // setSelectedIndex.
        if (selectedIndex == helper.getLayoutPosition()) {
            titleTV.setTextColor(ActivityUtils.getThemeColor(mContext));
            indicator.setBackgroundColor(ActivityUtils.getThemeColor(mContext));
        } else {
            titleTV.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
            indicator.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_666666));
        }

        View header = helper.getView(R.id.view_first);
        View footer = helper.getView(R.id.view_last);
        // For example, with 3 titles, position 0 shows the header, position 2 shows the footer,
        // and position 1 shows neither. A single title takes the first branch, so only its header
        // shows.
        if (helper.getLayoutPosition() == 0) {
            header.setVisibility(View.VISIBLE);
            footer.setVisibility(View.GONE);
        } else if (helper.getLayoutPosition() == getData().size() - 1) {
            header.setVisibility(View.GONE);
            footer.setVisibility(View.VISIBLE);
        } else {
            header.setVisibility(View.GONE);
            footer.setVisibility(View.GONE);
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // A full rebind is used because both the old and the new selected rows change color.
        notifyDataSetChanged();
    }
}
