/*
 * Inflates a row layout with its parent's layout params; subclasses override bindData.
 */
package com.drabetro.cloud.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * 用布局建好一行的ViewHolder；子类在bindData里绑定数据
 */
public class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(int layoutResId, ViewGroup parent, int viewType) {
        // With attachToRoot false the parent supplies the layout params, and the RecyclerView adds
        // the view itself.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    /**
     * Does nothing by default.
     */
    public void bindData(T item, int position) {
    }
}
