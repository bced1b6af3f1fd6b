package com.drabetro.cloud.adapters;

/**
 * 轮播图的一页被点击，position是它在轮播列表里的位置
 */
public interface SlideClickListener {
    /**
     * position is the page's index in the slide's item list.
     */
    void onSlideClick(int position);
}
