/*
 * A horizontal RecyclerView pager of slide news that snaps one page at a time. A subclass supplies
 * the adapter through setSlideAdapter. bindData then fills the adapter and starts the timer. The
 * nextPage runnable advances one page and reposts itself until stopAutoScroll removes it. Page
 * taps come in through SlideClickListener and are passed on to the SingleTouchListener.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.drabetro.cloud.adapters.SlideClickListener;
import com.drabetro.cloud.adapters.SlideNewsBaseAdapter;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.ganyun.utils.TextSizeManager;
import com.drabetro.cloud.listener.SingleTouchListener;
import com.nortato.util.DeviceUtils2;

/**
 * 轮播图：横向一页一条资讯（16:9，占满屏宽），多于一页时每4秒自动翻到下一页；点一页告诉SingleTouchListener它的位置。
 * 子类给出每页的adapter。
 */
public abstract class BaseSlideNewsView extends RecyclerView implements SlideClickListener {

    private static final long AUTO_SCROLL_INTERVAL = 4000;

    private final LinearLayoutManager layoutManager;
    private SlideNewsBaseAdapter adapter;
    private SlideNewsEntity slideEntity;
    private SingleTouchListener singleTouchListener;
    /**
     * The runnable reposts itself on every run, even with one page, so the timer keeps going until
     * removeCallbacks. With 3 pages and page 2 showing, it scrolls to (2 + 1) % 3 = 0, wrapping
     * back to the first page.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = adapter.getItemCount();
            if (count > 1) {
                // findFirstVisibleItemPosition returns -1 when nothing is laid out. Clamping that
                // to 0 makes the target page 1.
                smoothScrollToPosition((Math.max(layoutManager.findFirstVisibleItemPosition(), 0) + 1) % count);
            }
            postDelayed(this, AUTO_SCROLL_INTERVAL);
        }
    };

    public BaseSlideNewsView(Context context) {
        super(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(this);
        // The height is screen width × 9 / 16 in integer math, so a width of 1080 gives 607.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils2.getScreenWidth(context) * 9 / 16));
    }

    /**
     * 子类在构造时给出每页的adapter
     */
    protected void setSlideAdapter(SlideNewsBaseAdapter adapter) {
        this.adapter = adapter;
        setAdapter(adapter);
    }

    public void setSingleTouchListener(SingleTouchListener listener) {
        singleTouchListener = listener;
    }

    @Override
    public void onSlideClick(int position) {
        if (singleTouchListener != null && position >= 0) {
            // Negative positions are dropped, so the listener only ever sees a page index of 0 or
            // more.
            singleTouchListener.onSingleTouch(position);
        }
    }

    public SlideNewsEntity getSlideEntity() {
        return slideEntity;
    }

    public void bindData(SlideNewsEntity entity) {
        slideEntity = entity;
        // This line needs setSlideAdapter to have run first, since adapter is null until then.
        adapter.setList(entity.getLists());
        scrollToPosition(0);
        startAutoScroll();
    }

    public void startAutoScroll() {
        // Removing any pending runnable first keeps repeated calls from stacking several timers.
        stopAutoScroll();
        postDelayed(nextPage, AUTO_SCROLL_INTERVAL);
    }

    public void stopAutoScroll() {
        removeCallbacks(nextPage);
    }

    /**
     * 停止翻页，adapter不再接收文字大小的改变
     */
    public void destroy() {
        stopAutoScroll();
        TextSizeManager.unregister(adapter);
    }
}
