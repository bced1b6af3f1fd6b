package com.drabetro.cloud.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.drabetro.cloud.entities.NewItem;

import java.util.List;

/**
 * 轮播图adapter的基类：一页一条资讯
 */
public abstract class SlideNewsBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected List<NewItem> items;

    /**
     * The list is kept by reference, not copied. Later changes the caller makes show only after
     * another notify.
     */
    public void setList(List<NewItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setList is called.
        return items == null ? 0 : items.size();
    }
}
