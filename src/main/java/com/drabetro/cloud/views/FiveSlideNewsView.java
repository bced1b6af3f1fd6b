/*
 * Gives BaseSlideNewsView a FiveSlideNewsViewAdapter whose click listener is this view, so page
 * taps reach onSlideClick and then the SingleTouchListener.
 */
package com.drabetro.cloud.views;

import android.content.Context;

import com.drabetro.cloud.adapters.FiveSlideNewsViewAdapter;

/**
 * 轮播图，每页是FiveSlideNewsViewAdapter的图、标题和类型标签
 */
public class FiveSlideNewsView extends BaseSlideNewsView {

    public FiveSlideNewsView(Context context) {
        super(context);
        FiveSlideNewsViewAdapter adapter = new FiveSlideNewsViewAdapter(context);
        adapter.setClickListener(this);
        setSlideAdapter(adapter);
    }
}
