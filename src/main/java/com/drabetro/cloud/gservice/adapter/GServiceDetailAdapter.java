/*
 * Binds each service entry of a group to one grid cell, showing its icon and name. The
 * quick-adapter base calls convert for every visible item, and convert hands the work to bindItem;
 * the row layout is fixed when the adapter is constructed.
 */
package com.drabetro.cloud.gservice.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drabetro.cloud.entities.ServiceListEntity;
import com.nortato.util.BitmapUtils;

import java.util.List;

import xy.jxtvcn.nortato.R;

public class GServiceDetailAdapter extends BaseQuickAdapter<ServiceListEntity,BaseViewHolder>{

    protected void bindItem(BaseViewHolder helper, ServiceListEntity item) {
        // The icon goes through BitmapUtils with its type-17 options, while the title is set
        // directly as text.
        BitmapUtils.loadImage(mContext,item.getIco(),
                helper.getView(R.id.gd_iv), BitmapUtils.optionsForType(17));
        helper.setText(R.id.gd_title,item.getName());
    }

    public GServiceDetailAdapter(List<ServiceListEntity> data) {
        super(R.layout.view_g_service_detail_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceListEntity item) {
        bindItem(helper,item);
    }
}
