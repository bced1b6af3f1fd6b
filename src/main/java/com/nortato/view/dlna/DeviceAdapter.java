/*
 * Lists the cast devices found by UPnP discovery and marks the one in use. Rows are bound through
 * convert into bindDevice, which compares each device id with the selected device's id. Discovery
 * callbacks add or remove rows by id and refresh the list. setSelectedDevice moves the highlight,
 * which touches every row.
 */
package com.nortato.view.dlna;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nortato.util.DimenUtils;
import com.welreren.android.upnpcast.CastRegistryListener;
import com.welreren.android.upnpcast.device.CastDevice;
import com.ruffian.library.widget.RTextView;

import xy.jxtvcn.nortato.R;

public class DeviceAdapter extends BaseQuickAdapter<CastDevice, BaseViewHolder> implements CastRegistryListener.OnRegistryDeviceListener {

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Compared by id, not by reference; null means no row is highlighted.
     */
    private CastDevice selectedDevice;


    public DeviceAdapter() {
        super(R.layout.view_item_vr_live_select);
    }

    @Override
    protected void convert(BaseViewHolder helper, CastDevice item) {
        bindDevice(helper, item);
    }

    protected void bindDevice(BaseViewHolder holder, CastDevice device) {
        RTextView liveLineTitle = holder.getView(R.id.live_line_title);

        int textNormalColor = ContextCompat.getColor(mContext, R.color.color_989898);
        int textSelectedColor = ContextCompat.getColor(mContext, R.color.colorred);

        // Both styles use a 0.5 dp border and 3 dp corners.
        int strokeWidth = DimenUtils.dp(0.5f);
        float corner = DimenUtils.dp(3.0f);
        // Both branches set every style property, so a recycled row never keeps the previous
        // device's highlight; only the colour differs.
        if (selectedDevice != null && device.getId().equals(selectedDevice.getId())) {
            liveLineTitle.getHelper()
                    .setTextColor(textSelectedColor, textSelectedColor, textSelectedColor)
                    .setBorderColor(textSelectedColor, textSelectedColor, textSelectedColor, textSelectedColor)
                    .setBorderWidth(strokeWidth, strokeWidth, strokeWidth, strokeWidth)
                    .setCornerRadius(corner, corner, corner, corner);
        } else {
            liveLineTitle.getHelper()
                    .setTextColor(textNormalColor, textNormalColor, textNormalColor)
                    .setBorderColor(textNormalColor, textNormalColor, textNormalColor, textNormalColor)
                    .setBorderWidth(strokeWidth, strokeWidth, strokeWidth, strokeWidth)
                    .setCornerRadius(corner, corner, corner, corner);
        }

        liveLineTitle.setText(device.getName());
    }


    /**
     * Refreshes every row because both the old and the new selected row change style.
     */
    public void setSelectedDevice(CastDevice selectedDevice) {
        this.selectedDevice = selectedDevice;
        notifyDataSetChanged();
    }

    // Discovery calls in on its own thread; the list changes on the main thread, with its notify.
    @Override
    public void onDeviceAdded(CastDevice device) {
        handler.post(() -> {
            // Devices are matched by id, so a device announced twice keeps one row; the list is
            // still refreshed either way.
            boolean hasAdd = false;
            for (CastDevice item : getData()) {
                if (item.getId().equals(device.getId())) {
                    hasAdd = true;
                    break;
                }
            }
            if (!hasAdd) {
                getData().add(device);
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public void onDeviceRemoved(CastDevice device) {
        handler.post(() -> {
            CastDevice removeItem = null;
            for (CastDevice item : getData()) {
                if (item.getId().equals(device.getId())) {
                    removeItem = item;
                    break;
                }
            }

            // An unknown id leaves the list unchanged and skips the refresh.
            if (removeItem != null) {
                getData().remove(removeItem);
                notifyDataSetChanged();
            }
        });
    }
}
