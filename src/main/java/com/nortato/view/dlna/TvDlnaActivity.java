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
import com.welreren.android.upnpcast.a.a;
import com.welreren.android.upnpcast.c;
import com.welreren.android.upnpcast.controller.f;
import com.welreren.android.upnpcast.controller.i;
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
    private List<a> devices = new ArrayList<>();

    private i listener = new i() {
        @Override
        public void a(@NonNull a device) {
            binding.statusText.setText("正在连接设备 :" + device.c());
        }

        @Override
        public void a(@NonNull a device, @NonNull TransportInfo transportInfo,
                                              @Nullable MediaInfo mediaInfo, int volume) {
            adapter.setSelectedDevice(device);
            binding.statusText.setText("" + device.c() + "");
        }

        @Override
        public void a(int position) {
        }

        @Override
        public void a(f error) {
        }

        @Override
        public void a() {
            adapter.setSelectedDevice(null);
            binding.statusText.setText("设备已断开连接");
        }

        @Override
        public void a(String transportState) {
        }

        @Override
        public void b() {
        }

        @Override
        public void c() {
        }

        @Override
        public void d() {

        }

        @Override
        public void a(long value) {

        }

        @Override
        public void a(PositionInfo positionInfo) {

        }
    };

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        StatusBarUtils.setStatusBarColor(this, true, ContextCompat.getColor(this, R.color.color_ffffff));
        binding.deviceRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new DeviceAdapter();
        binding.deviceRecyclerView.setAdapter(adapter);

        binding.titleText.setText("");

        c.a().a(listener);
        c.a().a(adapter);
    }

    @Override
    public void initListener() {
        binding.refreshButton.setOnClickListener(this::onRefreshClick);
        adapter.setOnItemClickListener(this::onDeviceItemClick);
    }

    private void onRefreshClick(View view) {
        c.a().a(listener);
        c.a().a(adapter);
    }

    private void onDeviceItemClick(BaseQuickAdapter adapter, View view, int position) {
        c.a().a(this.adapter.getData().get(position));
        c.a().a(f.a("",
                this.adapter.getData().get(position).b(), this.adapter.getData().get(position).c()));
    }

    @Override
    public LoadingView getLoadingView() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        c.a().a(this);
    }

    @Override
    protected void onPause() {
        c.a().b(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        c.a().b();
        c.a().b(listener);
        c.a().b(adapter);

        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tv_dlna;
    }
}
