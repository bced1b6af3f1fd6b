/*
 * Renders live-stream lines as numbered labels and highlights one of them. A single selected index
 * is kept: each bind compares the row's layout position with it and paints the label red on a
 * match and white otherwise. Changing the selection rebinds every row.
 */
package com.nortato.view.vrvideo.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drabetro.cloud.entities.LiveCommonEntity;
import com.ruffian.library.widget.RTextView;

import xy.jxtvcn.nortato.R;

public class LiveSelectAdapter extends BaseQuickAdapter<LiveCommonEntity, BaseViewHolder> {

    /**
     * Index of the highlighted row. It starts at 0, so the first line is highlighted before
     * setSelectedPosition is ever called.
     */
    private int selectedPosition = 0;

    public LiveSelectAdapter() {
        super(R.layout.view_item_vr_live_select);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveCommonEntity item) {
        bindLine(helper, item);
    }

    protected void bindLine(BaseViewHolder helper, LiveCommonEntity item) {
        RTextView title = helper.getView(R.id.live_line_title);
        // The label is a fixed prefix plus the 1-based position, so row 0 shows the prefix
        // followed by 1; the entity itself is not read.
        title.setText("\u7ebf\u8def" + (helper.getLayoutPosition() + 1));

        if (helper.getLayoutPosition() == selectedPosition) {
            int colorRed = ContextCompat.getColor(mContext, R.color.color_f03935);
            title.getHelper()
                .setTextColor(colorRed, colorRed, colorRed)
                .setBorderColor(colorRed, colorRed, colorRed, 1);
        } else {
            int colorWhite = ContextCompat.getColor(mContext, R.color.color_ffffff);
            title.getHelper()
                .setTextColor(colorWhite, colorWhite, colorWhite)
                .setBorderColor(colorWhite, colorWhite, colorWhite, 1);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is needed so the previously highlighted row is rebound and turns back to
        // white.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
