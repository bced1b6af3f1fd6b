/*
 * Builds a feed from ReadmeNewsItemEntity sections. An entry of type "circle" becomes a
 * ReadmeScrollView row; any other entry becomes a titled group with a "more" link and a two-column
 * grid of its NewItems. Call setReadParams before rows bind, because the read ids, menu id and
 * site id are read at bind time and handed to child adapters, scroll views and intents. Text-size
 * changes trigger a redraw through the TextSizeManager registration, and unregisterEventBus
 * removes it.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.ReadmeVideoNewsActvity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.EBTextSizeEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.ReadmeNewsItemEntity;
import com.drabetro.cloud.ganyun.utils.TextSizeManager;
import com.drabetro.cloud.views.ReadmeScrollView;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.nortato.util.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

import xy.jxtvcn.nortato.R;

public class ReadmeAdapter extends BaseRecyclerAdapter<ReadmeNewsItemEntity> {

    private String pageSource;
    /**
     * Null until setReadParams runs. The same list reference is passed to child adapters and to
     * the news-list intent.
     */
    private ArrayList<String> readIds;
    private int menuId, siteId;

    public ReadmeAdapter(Context context, String pageSource) {
        super(context);
        this.pageSource = pageSource;
        TextSizeManager.register(this);
    }

    public void setReadParams(ArrayList<String> readIds, int menuId, int siteId) {
        this.readIds = readIds;
        this.menuId = menuId;
        this.siteId = siteId;
    }

    @Override
    public int getItemType(int position) {
        // "circle" maps to 400, and every other value, including null, maps to 401. Calling equals
        // on the literal keeps a null type from throwing.
        String type = dataList.get(position).getType();
        if ("circle".equals(type)) {
            return 400;
        }
        return 401;
    }

    @Keep
    public void afterTextSizeChange(EBTextSizeEntity eBTextSizeEntity) {
        notifyDataSetChanged();
    }

    public void unregisterEventBus() {
        TextSizeManager.unregister(this);
    }


    @Override
    public RecyclerViewWithHeaderFooter.ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Every view type other than 400 gets the group layout.
        if (viewType != 400) {
            return new GroupViewHolder(LayoutInflater.from(context).inflate(R.layout.readme_video_news_layout, null));
        } else {
            return new ScrollViewHolder(new ReadmeScrollView(context, pageSource));
        }
    }

    @Override
    public void bindItemViewHolder(RecyclerViewWithHeaderFooter.ItemViewHolder holder, int position) {
        final ReadmeNewsItemEntity entity = dataList.get(position);
        // The type is recomputed from the position the same way createItemViewHolder chose the
        // holder, so the cast below matches.
        int viewType = getItemType(position);
        if (viewType != 400) {
            ((GroupViewHolder) holder).bindGroup(entity);
        } else {
            ((ScrollViewHolder) holder).bindScroll(entity);
        }
    }


    private class GroupViewHolder extends RecyclerViewWithHeaderFooter.ItemViewHolder {
        View rootView;
        TextView titleView;
        View moreLayout;
        GridView gridView;
        View divider;
        RecyclerView recyclerView;

        GroupViewHolder(View itemView) {
            super(itemView);
            rootView=itemView;
            titleView = itemView.findViewById(com.zt.player.R.id.title);
            moreLayout = itemView.findViewById(R.id.more_layout);
            gridView = itemView.findViewById(R.id.gridview);
            divider = itemView.findViewById(R.id.line);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }

        void bindGroup(final ReadmeNewsItemEntity entity) {
            // The theme color is reapplied on every bind.
            divider.setBackgroundColor(ActivityUtils.getThemeColor(context));
            titleView.setText(entity.getPart_name());
            titleView.setTextSize(TextSizeManager.getTextSize(context));
            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // A group whose status is "enable" and whose link is non-empty opens
                    // LinkActivity with that URL. Any other group, for example "enable" with an
                    // empty link, opens ReadmeVideoNewsActvity with the group's menu and content
                    // ids.
                    if ("enable".equals(entity.getStatus()) && !TextUtils.isEmpty(entity.getLink())) {
                        intent.setClass(context, LinkActivity.class);
                        intent.putExtra("title", entity.getPart_name());
                        intent.putExtra("url", entity.getLink());
                        intent.putExtra("pageSource",pageSource);
                    } else {
                        intent.setClass(context, ReadmeVideoNewsActvity.class);
                        intent.putExtra("module_menu_id", entity.getMenu_id());
                        intent.putExtra("share_menu_site_id", siteId);
                        intent.putExtra("menu_id", menuId);
                        intent.putExtra("content_id", entity.getContent_id());
                        intent.putExtra("title", entity.getPart_name());
                        intent.putStringArrayListExtra("readIdList", readIds);
                        intent.putExtra("pageSource",pageSource);
                    }
                    context.startActivity(intent);
                }
            });

            // Each bind creates a fresh child adapter and copies the read params into it at this
            // moment. A later setReadParams call therefore reaches only groups bound after it.
            ReadmeVideoNewsAdapter adapter = new ReadmeVideoNewsAdapter(pageSource);
            adapter.setReadParams(readIds, menuId, siteId);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            // A recycled RecyclerView drops the decoration of the group bound there before, so
            // the odd/even flag is this group's.
            if (recyclerView.getItemDecorationCount() != 0) {
                recyclerView.removeItemDecorationAt(0);
            }
            recyclerView.addItemDecoration(new GridSpacingDecoration
                    (2, 10.0F, true,entity.getLists().size() % 2 != 0));

            // getLists must be non-null. An even count, such as 4, fills two grid rows of two, and
            // an empty list (count 0) gives an empty grid. An odd count, such as 5, moves item 0
            // into a header and puts the remaining 4 in the grid.
            if (entity.getLists().size() % 2 == 0) {
                adapter.setNewData(entity.getLists());
            } else {
                // With an odd count the first item is shown as a full-width header
                NewItem newItem = entity.getLists().get(0);
                adapter.addHeaderItem(recyclerView, newItem, context);
                // subList returns a view backed by the entity's list, not a copy.
                List<NewItem> items = entity.getLists().subList(1, entity.getLists().size());
                adapter.setNewData(items);
            }
            // The adapter is attached only after its data and any header are in place.
            recyclerView.setAdapter(adapter);
        }
    }

    private class ScrollViewHolder extends RecyclerViewWithHeaderFooter.ItemViewHolder {
        ReadmeScrollView scrollView;

        ScrollViewHolder(ReadmeScrollView view) {
            super(view);
            scrollView =view;
        }

        void bindScroll(final ReadmeNewsItemEntity entity) {
            // Passes the entity and the current read params; ReadmeScrollView lays out its own
            // content.
            this.scrollView.setData(entity,readIds,menuId,siteId);
        }
    }

}
