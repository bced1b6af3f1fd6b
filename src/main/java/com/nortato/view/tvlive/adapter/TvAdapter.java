/*
 * Binds TV channel rows with a thumbnail, name, current playbill and an animated live tag, and
 * opens TvBroadcastDetailActivity for the tapped channel. Unlike BroadcastAdapter it has no
 * collect toggle, and it sends only the single tapped entity to the detail screen rather than the
 * whole list.
 */
package com.nortato.view.tvlive.adapter;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drabetro.cloud.activities.TvBroadcastDetailActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.TvBroadcastItemEntity;
import com.drabetro.cloud.ganyun.utils.TextSizeManager;
import com.cmstopcloud.librarys.utils.CalendarUtils;
import com.nortato.util.BitmapUtils;

import xy.jxtvcn.nortato.R;

public class TvAdapter extends BaseQuickAdapter<TvBroadcastItemEntity, BaseViewHolder> {

    public TvAdapter() {
        super(R.layout.view_tv_type_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TvBroadcastItemEntity entity) {
        bindItem(helper, entity);
    }

    @SuppressWarnings("ConstantConditions")
    protected void bindItem(@NonNull BaseViewHolder helper, TvBroadcastItemEntity entity) {

        BitmapUtils.loadImage(mContext, entity.getThumb(),
                helper.getView(R.id.iv_broadcast_thumb),
                BitmapUtils.getRoundOptions(4));

        TextView name = helper.getView(R.id.tv_broadcast_name);
        name.setText(entity.getName());
        name.setTextSize(TextSizeManager.getItemTextSize(mContext));

        // 设置直播状态
        TextView show = helper.getView(R.id.tv_broadcast_show);
        // Only a playbill with a non-empty name counts as a live program. Otherwise the default
        // bill text is shown.
        if (entity.getPlaybill() != null && !TextUtils.isEmpty(entity.getPlaybill().getName())) {
            show.setVisibility(View.VISIBLE);
            show.setText("正在直播：" + entity.getPlaybill().getName());
            helper.setText(R.id.tv_audience, CalendarUtils.getStartEndTimeStr(entity.getPlaybill().getStarttime(),
                    entity.getPlaybill().getEndtime()));
            // The audience time view's visibility follows this flag: true in the live branch,
            // false in the other.
            helper.setGone(R.id.tv_audience, true);
        } else {
            show.setText(R.string.excellent_bill);
            helper.setGone(R.id.tv_audience, false);
        }

        // Radius in pixels from the 2dp dimension resource. The tag's rounded background is built
        // fresh on every bind.
        int tagRadius = mContext.getResources().getDimensionPixelSize(R.dimen.DIMEN_2DP);
        int tagColor = mContext.getResources().getColor(R.color.color_c80404);
        helper.getView(R.id.ll_live_tag).setBackground(ShapeUtils.createRectangleGradientDrawable(tagRadius, tagColor));

        // The cast requires the dot's background from the layout to be an AnimationDrawable. It is
        // started on every bind so recycled rows keep animating.
        AnimationDrawable drawable = ((AnimationDrawable) helper.getView(R.id.tv_live_dot).getBackground());
        drawable.start();

        // Reassigned on every bind so the click opens the entity the holder currently shows.
        helper.itemView.setOnClickListener(v -> openDetail(entity, v));
    }

    private void openDetail(TvBroadcastItemEntity entity, View v) {
        Intent tvIntent = new Intent(mContext, TvBroadcastDetailActivity.class);
        // The entity goes under "itemEntity" and the type under "type", with type 1 for this TV
        // list.
        tvIntent.putExtra("itemEntity", entity);
        tvIntent.putExtra("type", 1);
        ActivityUtils.startActivityWithAnimation(mContext, tvIntent, 0, true);
    }
}
