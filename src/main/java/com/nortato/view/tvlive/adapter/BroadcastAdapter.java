/*
 * Binds channel rows with a thumbnail, name, alias, current playbill and a collect toggle whose
 * state lives in CollectBroadcastManager. Each bind reads the store to pick the collected or
 * uncollected icon. A click on the toggle updates the store and then the icon or the data list,
 * and then posts an empty TvBroadcastItemEntity on the EventBus so listening screens refresh. A
 * row click opens the broadcast detail with the whole data list and the row's position.
 */
package com.nortato.view.tvlive.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.TvBroadcastItemEntity;
import com.drabetro.cloud.ganyun.utils.TextSizeManager;
import com.cmstopcloud.librarys.utils.CalendarUtils;
import com.nortato.util.BitmapUtils;
import com.nortato.view.tvlive.db.CollectBroadcastManager;
import com.zt.player.CTUtils;

import de.greenrobot.event.EventBus;

import xy.jxtvcn.nortato.R;

public class BroadcastAdapter extends BaseQuickAdapter<TvBroadcastItemEntity, BaseViewHolder> {

    /**
     * True makes an uncollected row leave the data list, as in the collected-only view. False
     * keeps the row and only swaps its icon.
     */
    private boolean removeOnUncollect;

    public BroadcastAdapter(boolean removeOnUncollect) {
        super(R.layout.view_broadcast_item);
        this.removeOnUncollect = removeOnUncollect;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TvBroadcastItemEntity entity) {
        bindItem(helper, entity);
    }

    @SuppressWarnings("ConstantConditions")
    protected void bindItem(@NonNull BaseViewHolder helper, TvBroadcastItemEntity entity) {

        // Thumbnail loaded with round-corner options of radius 4.
        BitmapUtils.loadImage(mContext, entity.getThumb(),
                helper.getView(R.id.iv_broadcast_thumb),
                BitmapUtils.getRoundOptions(4));

        TextView name = helper.getView(R.id.tv_broadcast_name);
        name.setText(entity.getName());
        name.setTextSize(TextSizeManager.getItemTextSize(mContext));

        helper.setText(R.id.tv_audience_alias, entity.getAlias());

        TextView collect = helper.getView(R.id.tv_collect);
        // 设置收藏状态
        final CollectBroadcastManager collectManager = CollectBroadcastManager.getInstance();
        // State is read from the store on every bind, so notifyDataSetChanged is enough to show a
        // change made elsewhere.
        if (collectManager.isCollected(entity.getId())) {
            CTUtils.setTextColorAndIcon(mContext, collect, R.string.text_icon_five_collected, R.color.selected_text);
        } else {
            CTUtils.setTextColorAndIcon(mContext, collect, R.string.text_icon_five_uncollected, R.color.color_666666);
        }

        // 设置直播状态
        TextView show = helper.getView(R.id.tv_broadcast_show);
        // Without a playbill name the row shows the default bill text and no audience time.
        if (entity.getPlaybill() != null && !TextUtils.isEmpty(entity.getPlaybill().getName())) {
            show.setVisibility(View.VISIBLE);
            show.setText("正在直播：" + entity.getPlaybill().getName());
            // Start and end times of the playbill, formatted by CalendarUtils as one range string.
            helper.setText(R.id.tv_audience, CalendarUtils.getStartEndTimeStr(entity.getPlaybill().getStarttime(),
                    entity.getPlaybill().getEndtime()));
        } else {
            show.setText(R.string.excellent_bill);
            // Cleared so a recycled holder does not keep the time from an earlier row.
            helper.setText(R.id.tv_audience, "");
        }
        // Listeners are reassigned on every bind, so a recycled holder acts on the entity it
        // currently shows.
        collect.setOnClickListener(v -> toggleCollect(collectManager, entity, collect, v));
        helper.itemView.setOnClickListener(v -> openDetail(helper, v));
    }

    private void toggleCollect(CollectBroadcastManager collectManager, TvBroadcastItemEntity entity, TextView collect, View v) {
        // The store is checked again at click time rather than trusting the icon's current look.
        if (collectManager.isCollected(entity.getId())) {
            collectManager.removeCollect(entity.getId());
            if (removeOnUncollect) {
                // Removed straight from the adapter's list. The event posted below lets
                // BroadcastFragment in mode 3 rebuild and reset the filtered data.
                getData().remove(entity);
            } else {
                CTUtils.setTextColorAndIcon(mContext, collect, R.string.text_icon_five_uncollected, R.color.color_666666);

            }
        } else {
            collectManager.addCollect(entity.getId());
            CTUtils.setTextColorAndIcon(mContext, collect, R.string.text_icon_five_collected, R.color.selected_text);
        }

        // A blank entity is posted only as a signal. BroadcastFragment's handler ignores its
        // fields.
        EventBus.getDefault().post(new TvBroadcastItemEntity());
    }

    private void openDetail(@NonNull BaseViewHolder helper, View v) {
        // The layout position is the index into the same list that is passed along.
        ActivityUtils.startBroadcastDetailActivity(mContext, getData(), helper.getLayoutPosition());
    }
}
