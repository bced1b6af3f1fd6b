/*
 * A slide holder that reports clicks by adapter position.
 */
package com.drabetro.cloud.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 轮播图一页的holder：点击交给创建时给的SlideClickListener（可以为空）
 */
public class BaseSlideViewHolder extends RecyclerView.ViewHolder {

    public BaseSlideViewHolder(View itemView, SlideClickListener clickListener) {
        super(itemView);
        if (clickListener != null) {
            // The position is read at click time; a holder that is not bound reports -1
            // (RecyclerView.NO_POSITION).
            itemView.setOnClickListener(v -> clickListener.onSlideClick(getAdapterPosition()));
        }
    }
}
