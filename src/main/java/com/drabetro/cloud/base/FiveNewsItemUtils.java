package com.drabetro.cloud.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.ganyun.utils.TextSizeManager;
import com.drabetro.cloud.utils.ImageLoader2;

import java.util.List;

import xy.jxtvcn.nortato.R;

/**
 * 资讯列表（FiveNewsItemAdapter）的行：行的类型是资讯的样式；样式6是两列的格子（图在上、标题在下），
 * 其他样式是一行（标题在左、图在右）。标题用列表字号，已读的变灰
 */
public class FiveNewsItemUtils {

    /**
     * This style selects the two-column grid layout. Every other style uses the one-row layout.
     */
    public static final int STYLE_TWO_COLUMNS = 6;

    public static int getNewsItemStyle(NewItem item) {
        return item.getStyle();
    }

    public static RecyclerViewWithHeaderFooter.ItemViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Both layouts must contain R.id.title and R.id.news_thumb, because bind looks up both.
        int layout = viewType == STYLE_TWO_COLUMNS ? R.layout.five_news_item_column : R.layout.special_news_item;
        return new RecyclerViewWithHeaderFooter.ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    public static void bindTwoColumnsItem(RecyclerViewWithHeaderFooter.ItemViewHolder holder, NewItem item, int position, boolean showFlag) {
        bind(holder, item);
    }

    public static void bindItem(RecyclerViewWithHeaderFooter recyclerView, RecyclerViewWithHeaderFooter.ItemViewHolder holder,
                                NewItem item, List<NewItem> items, int position, boolean showFlag) {
        bind(holder, item);
    }

    private static void bind(RecyclerViewWithHeaderFooter.ItemViewHolder holder, NewItem item) {
        Context context = holder.itemView.getContext();
        TextView titleView = holder.itemView.findViewById(R.id.title);
        titleView.setText(item.getTitle());
        // The size is read on every bind, so a size change appears once rows are rebound.
        titleView.setTextSize(TextSizeManager.getTitleTextSize(context));
        // Read items use color_989898 and unread items use color_000000.
        titleView.setTextColor(ContextCompat.getColor(context, item.isReaded() ? R.color.color_989898 : R.color.color_000000));
        ImageLoader2.displayImage(item.getThumb(), holder.itemView.findViewById(R.id.news_thumb), ImageOptionsUtils.getListOptions(0));
    }
}
