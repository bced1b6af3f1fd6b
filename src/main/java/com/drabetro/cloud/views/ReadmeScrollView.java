/*
 * A horizontal strip that builds one inflated cell per news item in a ReadmeNewsItemEntity. Each
 * cell has a title at the current news text size and a circle-cropped thumbnail. setData rebuilds
 * the row from scratch on each call. A tap stamps the menu id, share site id and page source onto
 * the tapped item, then opens the news detail activity with the whole list and that item's index.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.ReadmeNewsItemEntity;
import com.drabetro.cloud.ganyun.utils.TextSizeManager;
import com.nortato.util.BitmapUtils;
import com.nortato.util.DimenUtils;

import java.util.ArrayList;
import java.util.List;

import xy.jxtvcn.nortato.R;

/**
 * "circle"栏目：栏目里的资讯横向排成一行（圆形的图和标题），可以左右滚动；点一条打开它的详情页，
 * 详情页可以在栏目的资讯之间切换
 */
public class ReadmeScrollView extends HorizontalScrollView {

    private final String pageSource;
    private final LinearLayout row;

    public ReadmeScrollView(Context context, String pageSource) {
        super(context);
        this.pageSource = pageSource;
        row = new LinearLayout(context);
        addView(row);
    }

    public void setData(ReadmeNewsItemEntity entity, ArrayList<String> readIds, int menuId, int siteId) {
        // Old cells are removed so that repeated calls do not append duplicate cells.
        row.removeAllViews();
        List<NewItem> items = entity.getLists();
        for (int i = 0; i < items.size(); i++) {
            NewItem item = items.get(i);
            View cell = LayoutInflater.from(getContext()).inflate(R.layout.readme_video_news_item, row, false);
            // Cells are a fixed 100dp wide with 5dp padding, so n items make a row 100·n dp wide
            // that scrolls once it outgrows the view.
            cell.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp(100), LayoutParams.WRAP_CONTENT));
            cell.setPadding(DimenUtils.dp(5), DimenUtils.dp(5), DimenUtils.dp(5), DimenUtils.dp(5));
            TextView titleView = cell.findViewById(R.id.read_me_title);
            titleView.setText(item.getTitle());
            // The text size is read when the cells are built. A later change takes effect only on
            // the next setData.
            titleView.setTextSize(TextSizeManager.getNewsTextSize(getContext()));
            BitmapUtils.loadImage(getContext(), item.getThumb(), cell.findViewById(R.id.news_thumb),
                    BitmapUtils.optionsForType(17).circleCrop());
            // This copy of i exists because the lambda can only capture an effectively final
            // value.
            int position = i;
            cell.setOnClickListener(view -> {
                // Only the tapped item gets these fields, and only at tap time. The other items in
                // the list passed on keep whatever values they already had.
                item.setMenuId(menuId);
                item.setSharesiteid(siteId);
                item.setPageSource(pageSource);
                ActivityUtils.startNewsDetailActivity(getContext(), position, items);
            });
            row.addView(cell);
        }
    }
}
