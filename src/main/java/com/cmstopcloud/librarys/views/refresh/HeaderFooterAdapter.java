/*
 * Renames the BaseRecyclerAdapter hooks for news lists: each item hook forwards to a content
 * method, and isOptionEnabled turns clicks on or off for all rows at once.
 */
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 资讯列表的adapter：数据行的类型、创建和绑定交给子类的"content"方法；行只有在isOptionEnabled时才能点击
 */
public abstract class HeaderFooterAdapter<T> extends BaseRecyclerAdapter<T> {

    public HeaderFooterAdapter(Context context) {
        super(context);
    }

    /**
     * False by default, so rows are not clickable unless a subclass overrides this.
     */
    protected boolean isOptionEnabled() {
        return false;
    }

    @Override
    public boolean isItemEnabled(int position) {
        // Ignores the position, so every data row gets the same answer.
        return isOptionEnabled();
    }

    public int getContentItemViewType(int position) {
        return 0;
    }

    public abstract RecyclerViewWithHeaderFooter.ItemViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindContentViewHolder(RecyclerViewWithHeaderFooter.ItemViewHolder holder, int position);

    @Override
    public int getItemType(int position) {
        // Content types must stay above -1000 for the same reason as in BaseRecyclerAdapter, or
        // they are read as headers.
        return getContentItemViewType(position);
    }

    @Override
    public RecyclerViewWithHeaderFooter.ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return onCreateContentViewHolder(parent, viewType);
    }

    @Override
    public void bindItemViewHolder(RecyclerViewWithHeaderFooter.ItemViewHolder holder, int position) {
        onBindContentViewHolder(holder, position);
    }
}
