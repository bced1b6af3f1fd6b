/*
 * Screen for casting to a TV. It lists the devices that discovery finds, connects and casts to a
 * tapped device, and reports connection status. The DeviceAdapter is registered with CastManager
 * as the discovery listener, and the event listener updates the status text and the highlighted
 * row. CastManager is bound while the screen is resumed and unbound on pause. On destroy it
 * disconnects and both listeners are removed.
 */
package com.nortato.view.dlna;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drabetro.cloud.views.LoadingView;
import com.nortato.base.XBaseActivity;
import com.nortato.util.StatusBarUtils;
import com.welreren.android.upnpcast.CastManager;
import com.welreren.android.upnpcast.controller.CastEventListener;
import com.welreren.android.upnpcast.controller.CastObject;
import com.welreren.android.upnpcast.device.CastDevice;
import com.wondertek.cj_yun.databinding.ActivityTvDlnaBinding;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.support.model.MediaInfo;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.TransportInfo;

import xy.jxtvcn.nortato.R;

public class TvDlnaActivity extends XBaseActivity {

    private ActivityTvDlnaBinding binding;
    private DeviceAdapter adapter;
    private List<CastDevice> devices = new ArrayList<>();

    /**
     * Only connecting, connected and disconnect change the screen; the other events are ignored.
     */
    private CastEventListener listener = new CastEventListener() {
        @Override
        public void onConnecting(@NonNull CastDevice device) {
            binding.statusText.setText("正在连接设备 :" + device.getName());
        }

        @Override
        public void onConnected(@NonNull CastDevice device, @NonNull TransportInfo transportInfo,
                                              @Nullable MediaInfo mediaInfo, int volume) {
            // Highlights the connected device's row, then shows its name.
            adapter.setSelectedDevice(device);
            binding.statusText.setText("" + device.getName() + "");
        }

        @Override
        public void onVolume(int volume) {
        }

        @Override
        public void onCast(CastObject castObject) {
        }

        @Override
        public void onDisconnect() {
            // Clearing the selection removes the highlight from all rows.
            adapter.setSelectedDevice(null);
            binding.statusText.setText("设备已断开连接");
        }

        @Override
        public void onError(String errorMsg) {
        }

        @Override
        public void onPlay() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onStop() {

        }

        @Override
        public void onSeekTo(long position) {

        }

        @Override
        public void onUpdatePositionInfo(PositionInfo positionInfo) {

        }
    };

    @Override
    public void initView() {
        // The binding must exist before the listener is registered below, because the listener
        // writes to it.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        StatusBarUtils.setStatusBarColor(this, true, ContextCompat.getColor(this, R.color.color_ffffff));
        binding.deviceRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new DeviceAdapter();
        binding.deviceRecyclerView.setAdapter(adapter);

        binding.titleText.setText("");

        // Registration waits until the adapter exists, since discovery callbacks go straight to
        // it.
        CastManager.getInstance().addCastEventListener(listener);
        CastManager.getInstance().addRegistryDeviceListener(adapter);
    }

    @Override
    public void initListener() {
        binding.refreshButton.setOnClickListener(this::onRefreshClick);
        adapter.setOnItemClickListener(this::onDeviceItemClick);
    }

    private void onRefreshClick(View view) {
        // Repeats the registrations from initView with the same listener and adapter objects.
        CastManager.getInstance().addCastEventListener(listener);
        CastManager.getInstance().addRegistryDeviceListener(adapter);
    }

    /**
     * The adapter parameter shadows the field, so the device list is read through this.adapter,
     * and position indexes that list.
     */
    private void onDeviceItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Connects first, then casts a CastObject built from the tapped device's id and name.
        CastManager.getInstance().connect(this.adapter.getData().get(position));
        CastManager.getInstance().cast(CastObject.newInstance("",
                this.adapter.getData().get(position).getId(), this.adapter.getData().get(position).getName()));
    }

    @Override
    public LoadingView getLoadingView() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unbind in onPause, which Android calls before the activity is destroyed.
        CastManager.getInstance().bind(this);
    }

    @Override
    protected void onPause() {
        CastManager.getInstance().unbind(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Disconnects and removes both listeners before super.onDestroy, so this screen's listener
        // and adapter are no longer registered.
        CastManager.getInstance().disconnect();
        CastManager.getInstance().removeCastEventListener(listener);
        CastManager.getInstance().removeRegistryDeviceListener(adapter);

        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tv_dlna;
    }
}
