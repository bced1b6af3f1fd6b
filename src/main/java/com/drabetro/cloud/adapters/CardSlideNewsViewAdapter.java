package com.drabetro.cloud.adapters;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import xy.jxtvcn.nortato.R;

/**
 * 卡片式轮播图：一页是一张卡片（card_slide_view_item）
 */
public class CardSlideNewsViewAdapter {

    /**
     * One card page of the slide. The binding code reads these fields instead of searching the
     * item view again.
     */
    public static class CardSlideViewHolder extends BaseSlideViewHolder {
        CardView container;
        ImageView thumbImage;
        TextView titleView;
        TextView sourceView;
        ImageView appTypeIcon;
        TextView typeNameView;

        public CardSlideViewHolder(View itemView, SlideClickListener clickListener) {
            super(itemView, clickListener);
            // The layout root must itself be a CardView, or this cast throws ClassCastException.
            container = (CardView) itemView;
            thumbImage = itemView.findViewById(R.id.card_slide_image);
            titleView = itemView.findViewById(R.id.card_slide_title);
            sourceView = itemView.findViewById(R.id.card_slide_source);
            appTypeIcon = itemView.findViewById(R.id.card_slide_type_icon);
            typeNameView = itemView.findViewById(R.id.card_slide_type_name);
        }
    }
}
