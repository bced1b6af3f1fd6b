/*
 * Shows NewItem news entries as title-and-thumbnail cells, with an optional full-width header
 * cell, and opens the news detail screen on a tap. A tapped grid cell stamps menuId, siteId and
 * pageSource onto its item, then starts the detail screen with the whole data list and the tapped
 * index. The header cell instead opens the detail screen for its single item. setReadParams or
 * setReadIds supplies the ids, so call one of them before cells can be tapped.
 */
package com.drabetro.cloud.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.ganyun.utils.TextSizeManager;
import com.nortato.util.BitmapUtils;

import java.util.ArrayList;

import xy.jxtvcn.nortato.R;

public class ReadmeVideoNewsAdapter extends BaseQuickAdapter<NewItem, BaseViewHolder> {
    private int menuId, siteId;
    private String pageSource;
    private ArrayList<String> readIds;


    public ReadmeVideoNewsAdapter(String pageSource) {
        super(R.layout.readme_video_news_item);
        this.pageSource = pageSource;
    }

    /**
     * Unlike setReadParams, this leaves siteId unchanged.
     */
    public void setReadIds(ArrayList<String> readIds, int menuId) {
        this.readIds = readIds;
        this.menuId = menuId;
    }

    public void setReadParams(ArrayList<String> readIds, int menuId, int siteId) {
        this.readIds = readIds;
        this.menuId = menuId;
        this.siteId = siteId;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, NewItem item) {
        bindItem(holder, item);
    }

    protected void bindItem(@NonNull final BaseViewHolder holder, final NewItem item) {
        TextView titleView = holder.getView(R.id.read_me_title);
        titleView.setText(item.getTitle());
        // Uses the news text size (getNewsTextSize), not the general size the other adapters use.
        titleView.setTextSize(TextSizeManager.getNewsTextSize(mContext));
        holder.setText(R.id.read_me_title, item.getTitle());
        BitmapUtils.loadImage(mContext, item.getThumb(), holder.getView(R.id.news_thumb), BitmapUtils.optionsForType(8));
        holder.itemView.setOnClickListener(v -> {
            // The layout position counts the header row, which is not in getData(); it is taken
            // off so the index points into getData().
            openDetail(item, holder.getLayoutPosition() - getHeaderLayoutCount());
        });
    }

    /**
     * Only the tapped item is stamped; the other items in getData() keep whatever values they
     * already had.
     */
    public void openDetail(final NewItem item, int position) {
        item.setMenuId(menuId);
        item.setSharesiteid(siteId);
        item.setPageSource(pageSource);
        ActivityUtils.startNewsDetailActivity(mContext, position, getData());
    }

    /**
     * The context must be an Activity, because of the cast. The RecyclerView's parent is used only
     * for layout params, since attachToRoot is false. The header is counted by
     * getHeaderLayoutCount, which bindItem subtracts.
     */
    public void addHeaderItem(RecyclerView recyclerView, NewItem item, Context context) {
        View view = ((Activity) context).getLayoutInflater().inflate(
                R.layout.readme_video_news_item2, (ViewGroup) recyclerView.getParent(), false);
        TextView titleView = view.findViewById(com.zt.player.R.id.title);
        titleView.setText(item.getTitle());
        titleView.setTextSize(TextSizeManager.getNewsTextSize(context));
        BitmapUtils.loadImage(context, item.getThumb(), view.findViewById(R.id.news_thumb), BitmapUtils.optionsForType(8));

        view.setOnClickListener(clicked -> {
            openDetailFromHeader(context, item, clicked);
        });
        addHeaderView(view);
    }

    /**
     * Opens the detail screen for the single item, without setting the menu id, site id or page
     * source on it.
     */
    private static void openDetailFromHeader(Context context, NewItem item, View view) {
        ActivityUtils.startNewsDetailActivity(context, item);
    }


}
