/*
 * Holds a list of header views that BaseRecyclerAdapter reads on attach and shows before the data
 * rows. Adding a header gives it full-width params if it has none, and notifies any current
 * adapter so the positions shift.
 */
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以加头部的RecyclerView：头部排在数据的行前面，由BaseRecyclerAdapter显示（在setAdapter之前或之后加都可以）
 */
public class RecyclerViewWithHeaderFooter extends RecyclerView {

    /**
     * The order here is the display order: index i becomes adapter position i.
     */
    private final List<View> headerViews = new ArrayList<>();

    public RecyclerViewWithHeaderFooter(Context context) {
        super(context);
    }

    public RecyclerViewWithHeaderFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 没有布局参数的头部占满宽度
     */
    public void addHeaderView(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerViews.add(view);
        // Without an adapter, headers are picked up when a BaseRecyclerAdapter is attached.
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, so changes made through it reach the adapter without a notify.
     */
    public List<View> getHeaderViews() {
        return headerViews;
    }

    public void addScrollListener(OnScrollListener listener) {
        addOnScrollListener(listener);
    }

    /**
     * 跳到第position行（头部算在内）
     */
    public void scrollToItem(int position) {
        // Positions count headers: with two headers, data row 0 is position 2.
        scrollToPosition(position);
    }

    /**
     * A plain holder used for both header and data rows.
     */
    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
