/*
 * Shows NewItem entries in a RecyclerView and opens PlayActivity for a tapped row. The category
 * string picks one holder layout, movie or TV, which then applies to every row. Callers fill the
 * list with addItems and empty it with clearItems, and each call redraws every row. Both
 * constructors register the adapter with TextSizeManager, so afterTextSizeChange can trigger a
 * rebind that reapplies the title size; unregister undoes this. The inner holders read the
 * adapter's context, category, menuId, siteId and chaiSang both when binding and when building the
 * click intent.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.activities.PlayActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.EBTextSizeEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.ganyun.utils.TextSizeManager;
import com.drabetro.cloud.utils.ImageLoader2;
import com.nortato.util.DeviceUtils2;
import com.nortato.util.DimenUtils;

import java.util.ArrayList;
import java.util.List;

import xy.jxtvcn.nortato.R;

public class MoreAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<NewItem> items;
    private String category;
    /**
     * The two view-type values only need to differ from each other: getItemViewType returns one of
     * them and createHolder switches on the same constants.
     */
    private final int movieViewType = 1000;
    private final int tvViewType = 1001;
    private int menuId;
    private int siteId;
    /**
     * When true, a row click adds an "isChaiSang" extra to the PlayActivity intent. Only the
     * five-argument constructor can set it.
     */
    private boolean chaiSang =false;

    /**
     * This constructor leaves chaiSang false, so clicks never add the "isChaiSang" extra.
     */
    public MoreAdapter(Context context, String category, int menuId, int siteId) {
        TextSizeManager.register(this);
        this.context = context;
        this.category = category;
        this.menuId = menuId;
        this.siteId = siteId;

        items = new ArrayList<>();
    }
    /**
     * Same setup as the four-argument constructor, with chaiSang taken from the caller.
     */
    public MoreAdapter(Context context, String category, int menuId,boolean chaiSang, int siteId) {
        this.chaiSang=chaiSang;
        TextSizeManager.register(this);
        this.context = context;
        this.category = category;
        this.menuId = menuId;
        this.siteId = siteId;
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // Always yields items.size(): a non-empty list gives its size and an empty list gives 0.
        return items.size() > 0 && items.size() > 0
                ? items.size() : 0;
    }

    /**
     * Appends to the rows already shown instead of replacing them. A null list returns early
     * without a redraw.
     */
    public void addItems(List<NewItem> newItems) {
        if (newItems == null) return;
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Returns null for any viewType other than the two constants. getItemViewType produces only
     * those two.
     */
    public BaseRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case movieViewType:
                return new MovieViewHolder(R.layout.more_movie_item_layout, parent, viewType);
            case tvViewType:
                return new TvViewHolder(R.layout.more_tv_item_layout, parent, viewType);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder builds only BaseRecyclerViewHolder subclasses.
        bindHolder((BaseRecyclerViewHolder) holder, position);
    }

    public void bindHolder(BaseRecyclerViewHolder holder, int position) {
        // Passes the whole list plus the position, and each holder indexes into it itself.
        holder.bindData(items, position);
    }

    @Override
    public int getItemViewType(int position) {
        // The category must be non-null, because equals is called on it. "电影" and "movie" select
        // the movie layout; any other value, including an empty string, selects the TV layout. The
        // result does not depend on position, so all rows share one layout.
        if (category.equals("电影") || category.equals("movie"))
            return movieViewType;
        else
            return tvViewType;
    }

    @Keep
    public void afterTextSizeChange(EBTextSizeEntity eBTextSizeEntity) {
        notifyDataSetChanged();
    }

    /**
     * Reads the current size on every call, so each rebind picks up a changed setting.
     */
    private void applyTextSize(TextView textView) {
        float textSize = TextSizeManager.getTextSize(context);
        textView.setTextSize(textSize);
    }

    /**
     * The constructors registered this adapter, so call this once the adapter is no longer in use.
     */
    public void unregister() {
        TextSizeManager.unregister(this);
    }

    public class MovieViewHolder extends BaseRecyclerViewHolder<List<NewItem>> {
        private ImageView thumbView;
        private TextView titleView;
        private TextView scoreView;

        public MovieViewHolder(int layout, ViewGroup parent, int type) {
            super(layout, parent, type);
            thumbView = itemView.findViewById(R.id.ivItem);
            titleView = itemView.findViewById(R.id.tvTitle);
            scoreView = itemView.findViewById(R.id.tvPingFen);
            // Thumb width is a third of the screen width less 6 dp, e.g. (1080 - 18) / 3 = 354.
            int width = (DeviceUtils2.getScreenWidth(context) - DimenUtils.dp(3 * 2)) / 3;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = width;
            // Height is four thirds of the width; for example, a width of 354 gives a height of
            // 472.
            params.height = width * 4 / 3;
            thumbView.setLayoutParams(params);
        }

        @Override
        public void bindData(List<NewItem> item, final int position) {
            super.bindData(item, position);
            // Holders are recycled, so a null title leaves the previous row's text in place.
            if (item.get(position).getTitle() != null) {
                titleView.setText(item.get(position).getTitle());
            }
            applyTextSize(titleView);
            if (item.get(position).getThumb() != null) {
                ImageLoader2.displayImage(item.get(position).getThumb(), thumbView, ImageOptionsUtils.getListOptions(14));
            }
            // A new listener replaces the one from the earlier bind, so the click always uses this
            // row's position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PlayActivity.class);
                    // Integer.parseInt throws NumberFormatException unless the content id is a
                    // decimal integer string.
                    intent.putExtra("contentid", Integer.parseInt(item.get(position).getContentid()));
                    if(chaiSang)
                    {
                        // PlayActivity gets the signal from this extra being present; its value
                        // just repeats the key.
                        intent.putExtra("isChaiSang","isChaiSang");
                    }
                    intent.putExtra("category", category);
                    intent.putExtra("menuid", menuId);
                    intent.putExtra("share_menu_site_id", siteId);

                    context.startActivity(intent);
                }
            });
        }
    }


    public class TvViewHolder extends BaseRecyclerViewHolder<List<NewItem>> {
        private ImageView thumbView;
        private TextView titleView;
        private TextView descView;
        private TextView updateView;

        /**
         * Sizes the thumb the same way as the movie holder: a third of the screen width less 6 dp,
         * at a 3:4 ratio.
         */
        public TvViewHolder(int layout, ViewGroup parent, int type) {
            super(layout, parent, type);
            thumbView = itemView.findViewById(R.id.ivItem);
            titleView = itemView.findViewById(R.id.tvTitle);
            descView = itemView.findViewById(R.id.tvDescription);
            updateView = itemView.findViewById(R.id.tvNewUpdate);
            int width = (DeviceUtils2.getScreenWidth(context) - DimenUtils.dp(3 * 2)) / 3;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = width;
            params.height = width * 4 / 3;
            thumbView.setLayoutParams(params);
        }

        @Override
        public void bindData(List<NewItem> item, final int position) {
            // Views are recycled and fields are only set when non-null, so a null title or thumb
            // leaves the previous row's value showing; a null subtitle hides the subtitle.
            super.bindData(item, position);
            if (item.get(position).getTitle() != null) {
                titleView.setText(item.get(position).getTitle());
            }
            applyTextSize(titleView);
            if (item.get(position).getLittleTitle() != null) {
                descView.setText(item.get(position).getLittleTitle());
                descView.setVisibility(View.VISIBLE);
            } else {
                descView.setVisibility(View.GONE);
            }
            if (item.get(position).getThumb() != null) {
                ImageLoader2.displayImage(item.get(position).getThumb(), thumbView, ImageOptionsUtils.getListOptions(14));
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PlayActivity.class);
                    // As in the movie holder, the content id must parse as an int or the click
                    // throws.
                    intent.putExtra("contentid", Integer.parseInt(item.get(position).getContentid()));
                    intent.putExtra("category", category);
                    if(chaiSang)
                    {
                        intent.putExtra("isChaiSang","isChaiSang");
                    }
                    intent.putExtra("menuid", menuId);
                    intent.putExtra("share_menu_site_id", siteId);

                    context.startActivity(intent);
                }
            });
        }
    }
}
