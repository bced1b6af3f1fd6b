package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.StartEntity;
import com.drabetro.cloud.entities.TvBroadcastEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.nortato.util.ProtocolDialog;
import com.nortato.view.tvlive.BroadcastFragment;
import com.nortato.view.tvlive.adapter.BroadcastPagerTitleAdapter;
import com.nortato.view.tvlive.adapter.ContentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xy.jxtvcn.nortato.R;

/**
 * 首页：电视、广播、收藏三个频道列表页，标题行和ViewPager联动，数据来自requestTvBroadcast；
 * 启动配置加载后按其中的用户协议版本弹出协议对话框
 */
public class HomeAppFiveActivity extends AppCompatActivity {

    private final List<Fragment> fragments = new ArrayList<>();
    private OpenCmsClient broadcastRequest;
    private OpenCmsClient startRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_app_five);
        List<String> titles = Arrays.asList(getString(R.string.broadcast_tab_tv),
                getString(R.string.broadcast_tab_radio), getString(R.string.broadcast_tab_collect));
        for (int i = 0; i < titles.size(); i++) {
            fragments.add(new BroadcastFragment());
        }
        ViewPager viewPager = findViewById(R.id.content_pager);
        viewPager.setOffscreenPageLimit(titles.size() - 1);
        viewPager.setAdapter(new ContentPagerAdapter(getSupportFragmentManager(), fragments, titles));

        BroadcastPagerTitleAdapter titleAdapter = new BroadcastPagerTitleAdapter(titles);
        titleAdapter.setOnItemClickListener((adapter, view, position) -> viewPager.setCurrentItem(position));
        RecyclerView titleView = findViewById(R.id.pager_title_view);
        titleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        titleView.setAdapter(titleAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                titleAdapter.setSelectedIndex(position);
            }
        });

        // 列表页在ViewPager第一次布局时创建，之后才请求数据
        viewPager.post(this::loadChannels);
        loadStartConfig();
    }

    private void loadStartConfig() {
        startRequest = CTMediaCloudRequest.getInstance().requestStartConfig(StartEntity.class,
                new CmsSubscriber<StartEntity>(this) {
                    @Override
                    public void onSuccess(StartEntity entity) {
                        AppData.getInstance().setStartEntity(HomeAppFiveActivity.this, entity);
                        ProtocolDialog.showProtocolDialog(HomeAppFiveActivity.this);
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
    }

    private void loadChannels() {
        broadcastRequest = CTMediaCloudRequest.getInstance().requestTvBroadcast(0, 0, TvBroadcastEntity.class,
                new CmsSubscriber<TvBroadcastEntity>(this) {
                    @Override
                    public void onSuccess(TvBroadcastEntity entity) {
                        ((BroadcastFragment) fragments.get(0)).setData(entity.getTv(), 1);
                        ((BroadcastFragment) fragments.get(1)).setData(entity.getRadio(), 2);
                        ((BroadcastFragment) fragments.get(2)).setData(entity.getRadio(), 3);
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastRequest != null) {
            broadcastRequest.cancelRequests();
        }
        if (startRequest != null) {
            startRequest.cancelRequests();
        }
    }
}
