/*
 * Binds filter results (FilterResultEntity.ListsBean) into BaseQuickAdapter cells. Each cell loads
 * its thumbnail with Glide, sets the title and score text, and opens PlayActivity when tapped. The
 * constructor registers the adapter with TextSizeManager, and afterTextSizeChange redraws so that
 * applyTextSize runs again on each bound title. Call unregister to drop the registration.
 */
package com.drabetro.cloud.adapters;

import android.content.Intent;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drabetro.cloud.activities.PlayActivity;
import com.drabetro.cloud.entities.EBTextSizeEntity;
import com.drabetro.cloud.entities.FilterResultEntity;
import com.drabetro.cloud.ganyun.utils.TextSizeManager;

import java.util.List;

import xy.jxtvcn.nortato.R;

public class MovieFilterAdapter extends BaseQuickAdapter<FilterResultEntity.ListsBean, BaseViewHolder> {
    private boolean chaiSang;
    private int menuId;
    private int siteId;

    /**
     * The data list may be null, and it is passed straight to the base adapter.
     */
    public MovieFilterAdapter(int layoutResId, @Nullable List<FilterResultEntity.ListsBean> data, boolean chaiSang, int menuId, int siteId) {
        super(layoutResId, data);
        TextSizeManager.register(this);
        this.chaiSang = chaiSang;
        this.menuId = menuId;
        this.siteId = siteId;
    }

    @Override
    protected void convert(BaseViewHolder holder, FilterResultEntity.ListsBean item) {
        bindItem(holder, item);
    }

    protected void bindItem(BaseViewHolder holder, final FilterResultEntity.ListsBean item) {
        // Loads only a non-empty thumb URL; otherwise the cell shows the default picture.
        if (item.getThumb() != null && item.getThumb().length() > 0) {
            RequestOptions options = new RequestOptions()
                    .dontTransform()
                    .placeholder(R.drawable.default_2_1)
                    .error(R.drawable.default_2_1);
            Glide.with(mContext).load(item.getThumb()).apply(options).into((ImageView) holder.getView(R.id.ivPic));
        } else {
            // Clearing cancels any Glide request still pending on this recycled ImageView, so a
            // load from an earlier item cannot later replace the default picture.
            Glide.with(mContext).clear((View) holder.getView(R.id.ivPic));
            ((ImageView) holder.getView(R.id.ivPic)).setImageResource(R.drawable.default_2_1);
        }
        // The size is applied on every bind, before the text, so the redraw from
        // afterTextSizeChange resizes every visible title.
        applyTextSize(holder.getView(R.id.tvName));
        // A null or empty title leaves the recycled view's previous text showing.
        if (item.getTitle() != null && item.getTitle().length() > 0) {
            holder.setText(R.id.tvName, item.getTitle());
        }
        // pptvtype must be non-null, because equals is called on it. "tv", "cartoon", "movie" and
        // "show" all put the score in tvTotalEpisode. Any other type leaves that view unchanged,
        // so it can keep a recycled row's score.
        String type = item.getPptvtype();
        if (type.equals("tv") || type.equals("cartoon")) {
            if (item.getScore() != null) {
                holder.setText(R.id.tvTotalEpisode, item.getScore());
            }
        } else if (type.equals("movie")) {
            if (item.getScore() != null) {
                holder.setText(R.id.tvTotalEpisode, item.getScore());
            }
        } else if(type.equals("show")){
            if(item.getScore() != null){
                holder.setText(R.id.tvTotalEpisode,item.getScore());
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PlayActivity.class);
                // The category passed on is the item's own pptvtype, not a value fixed for the
                // adapter.
                intent.putExtra("category", item.getPptvtype());
                intent.putExtra("contentid", item.getContentid());
                if(chaiSang)
                {
                    intent.putExtra("isChaiSang","isChaiSang");
                }
                intent.putExtra("share_menu_site_id", siteId);
                intent.putExtra("menuid", menuId);
                mContext.startActivity(intent);
            }
        });
    }

    @Keep
    public void afterTextSizeChange(EBTextSizeEntity eBTextSizeEntity) {
        notifyDataSetChanged();
    }

    private void applyTextSize(TextView textView) {
        float textSize = TextSizeManager.getTextSize(mContext);
        textView.setTextSize(textSize);
    }

    public void unregister() {
        TextSizeManager.unregister(this);
    }
}
