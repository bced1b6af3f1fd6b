/*
 * Renders a special topic's flat NewItem list as two row kinds picked from each item's contentid.
 * getItemType drives the layout choice, the click rule and the binding, so all three agree for a
 * given item. Titles scale with TextSizeManager, and the read colour comes from
 * NewsItemClickHelper's stored set. This means a row clicked earlier stays grey after it is
 * rebound.
 */
package com.drabetro.cloud.ganyun.special;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.ganyun.utils.TextSizeManager;
import com.drabetro.cloud.helper.NewsItemClickHelper;
import com.drabetro.cloud.utils.ImageLoader2;

import java.util.List;

import xy.jxtvcn.nortato.R;

/**
 * 专题的资讯列表：分组标题行（没有contentid的NewItem，标签名或日期）和资讯行（图、标题，已读的标题变灰）；
 * 只有资讯行可以点击
 */
public class SpecialNewsAdapter extends BaseRecyclerAdapter<NewItem> {

    private static final int TYPE_NEWS = 0;
    private static final int TYPE_GROUP = 1;

    /**
     * recyclerView是显示它的列表；列表的头部在setAdapter时由BaseRecyclerAdapter取得
     */
    public SpecialNewsAdapter(Context context, RecyclerViewWithHeaderFooter recyclerView) {
        // The recyclerView argument is not stored here.
        super(context);
    }

    @Override
    public int getItemType(int position) {
        // Null counts as empty too, so new NewItem(name), which leaves contentid null, yields
        // TYPE_GROUP.
        return TextUtils.isEmpty(dataList.get(position).getContentid()) ? TYPE_GROUP : TYPE_NEWS;
    }

    @Override
    public boolean isItemEnabled(int position) {
        // Reuses getItemType so that header rows can never be clicked through to a detail page.
        return getItemType(position) == TYPE_NEWS;
    }

    @Override
    public RecyclerViewWithHeaderFooter.ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemType, so a group item gets special_group_item and every other
        // item gets special_news_item.
        int layout = viewType == TYPE_GROUP ? R.layout.special_group_item : R.layout.special_news_item;
        return new RecyclerViewWithHeaderFooter.ItemViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void bindItemViewHolder(RecyclerViewWithHeaderFooter.ItemViewHolder holder, int position) {
        NewItem item = dataList.get(position);
        TextView titleView = holder.itemView.findViewById(R.id.title);
        // Both layouts are read through R.id.title, so the title is set before the type check.
        titleView.setText(item.getTitle());
        if (getItemType(position) == TYPE_NEWS) {
            // Example: at saved level 2, the offset is (2-1)*2 = 2, giving 18sp; at the default
            // level 1, it stays 16sp.
            titleView.setTextSize(TextSizeManager.getTitleTextSize(context));
            // Read means the contentid is in the "read_news" set. Both colours are set explicitly
            // because a recycled view would otherwise keep the previous row's colour.
            titleView.setTextColor(ContextCompat.getColor(context,
                    NewsItemClickHelper.isRead(context, item) ? R.color.color_989898 : R.color.color_000000));
            // Only news rows load a thumbnail; R.id.news_thumb is looked up only in this branch.
            ImageLoader2.displayImage(item.getThumb(), holder.itemView.findViewById(R.id.news_thumb),
                    ImageOptionsUtils.getListOptions(0));
        }
    }

    public void clearItems() {
        dataList.clear();
        // A full notify is used because every position, including header rows, may have changed.
        notifyDataSetChanged();
    }

    public void appendItems(List<NewItem> items) {
        // Delegates to the base class appendList, which owns how the new rows are added and
        // announced.
        appendList(items);
    }

    public List<NewItem> getItems() {
        // Returns the adapter's own list, not a copy, so any edit through it changes what is
        // displayed without notifying the view.
        return dataList;
    }

    public NewItem getItem(int position) {
        return dataList.get(position);
    }
}
