/*
 * Maps one position space with headers first and data rows after: positions below the header count
 * map to header views, and the rest map to dataList at position minus header count. Header views
 * come from the RecyclerViewWithHeaderFooter the adapter is attached to, and that view's list is
 * shared here, so headers added later show after a notify. Subclasses work only with data indices,
 * through getItemType, createItemViewHolder, bindItemViewHolder and isItemEnabled, and the click
 * listener gets the data index read at click time.
 */
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cmstopcloud.librarys.views.refresh.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerViewWithHeaderFooter的adapter：先是列表的头部，然后是dataList的行。子类按数据里的位置（不算头部）
 * 给出行的类型、创建和绑定；isItemEnabled的行被点击时，OnItemClickListener收到数据里的位置。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewWithHeaderFooter.ItemViewHolder> {

    /** 第i个头部的类型是HEADER_TYPE - i */
    private static final int HEADER_TYPE = -1000;

    protected Context context;
    protected List<T> dataList = new ArrayList<>();
    /**
     * Empty until the adapter is attached to a RecyclerViewWithHeaderFooter; on any other
     * RecyclerView it shows data rows only.
     */
    private List<View> headerViews = Collections.emptyList();
    private OnItemClickListener itemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Data types must stay above HEADER_TYPE (-1000), or onCreateViewHolder takes them for
     * headers.
     */
    public int getItemType(int position) {
        return 0;
    }

    public abstract RecyclerViewWithHeaderFooter.ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindItemViewHolder(RecyclerViewWithHeaderFooter.ItemViewHolder holder, int position);

    /**
     * Rows for which this returns false get no click listener at all.
     */
    public boolean isItemEnabled(int position) {
        return true;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Keeps a reference, not a copy, so headers added to the view later are counted here too.
        if (recyclerView instanceof RecyclerViewWithHeaderFooter) {
            headerViews = ((RecyclerViewWithHeaderFooter) recyclerView).getHeaderViews();
        }
    }

    @Override
    public int getItemCount() {
        // Two headers and five items give seven positions.
        return headerViews.size() + dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With two headers, position 0 has type -1000, position 1 has type -1001, and position 2
        // asks getItemType(0).
        return position < headerViews.size() ? HEADER_TYPE - position : getItemType(position - headerViews.size());
    }

    @Override
    public RecyclerViewWithHeaderFooter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType <= HEADER_TYPE) {
            // Reverses the header type: -1001 gives header index 1.
            return new RecyclerViewWithHeaderFooter.ItemViewHolder(headerViews.get(HEADER_TYPE - viewType));
        }
        RecyclerViewWithHeaderFooter.ItemViewHolder holder = createItemViewHolder(parent, viewType);
        // Subclass holders created without layout params get full width and wrap-content height.
        if (holder.itemView.getLayoutParams() == null) {
            // 和头部一样，没有布局参数的行占满宽度
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewWithHeaderFooter.ItemViewHolder holder, int position) {
        int index = position - headerViews.size();
        // Header holders already carry their view, so there is nothing to bind.
        if (index < 0) {
            return;
        }
        bindItemViewHolder(holder, index);
        // Setting null on disabled rows clears any listener left on a recycled holder.
        holder.itemView.setOnClickListener(!isItemEnabled(index) ? null : view -> {
            // Read on click, not on bind, so the index follows later inserts; an unbound holder
            // gives -1, which makes the index negative and is ignored.
            int clicked = holder.getAdapterPosition() - headerViews.size();
            if (itemClickListener != null && clicked >= 0) {
                itemClickListener.onItemClick(clicked, view);
            }
        });
    }

    /** 换成list的行 */
    public void setList(List<T> list) {
        // Copies the list, so later changes to the caller's list do not reach the adapter; a null
        // list throws.
        dataList = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /** 在后面加上list的行 */
    public void appendList(List<T> list) {
        // Adds to the adapter's own list; a null list throws.
        dataList.addAll(list);
        notifyDataSetChanged();
    }
}
