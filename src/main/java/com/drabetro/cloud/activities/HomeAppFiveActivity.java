/*
 * Builds three BroadcastFragment pages with a title strip: tapping a title moves the ViewPager,
 * and a page change marks that title as selected. After the pager's first layout it fetches the TV
 * and radio lists once and hands them to the pages. Alongside that it fetches the start config,
 * saves it and shows the protocol dialog. ServiceEvents from EventBus show or hide the floating
 * audio bar, and onDestroy unregisters from the bus and cancels both requests.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.StartEntity;
import com.drabetro.cloud.entities.TvBroadcastEntity;
import com.drabetro.cloud.gservice.model.ServiceEvent;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.nortato.util.ProtocolDialog;
import com.nortato.view.tvlive.BroadcastFragment;
import com.nortato.view.tvlive.adapter.BroadcastPagerTitleAdapter;
import com.nortato.view.tvlive.adapter.ContentPagerAdapter;
import com.nortato.view.tvlive.service.BroadcastMusicService;
import com.nortato.view.tvlive.widget.BroadcastVoiceControlView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xy.jxtvcn.nortato.R;

/**
 * 首页：电视、广播、收藏三个频道列表页，标题行和ViewPager联动，数据来自requestTvBroadcast；
 * 启动配置加载后按其中的用户协议版本弹出协议对话框；播放页在播放中关闭时，底部的悬浮音频条接着控制播放
 */
public class HomeAppFiveActivity extends AppCompatActivity {

    /**
     * One fragment per title, in title order; loadChannels later swaps in the instances the pager
     * actually holds.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Both requests are kept so that onDestroy can cancel them.
     */
    private OpenCmsClient broadcastRequest;
    private OpenCmsClient startRequest;
    private BroadcastVoiceControlView voiceControlView;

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
        // With three pages the limit is 2, so all pages stay attached and none is destroyed when
        // swiped away.
        viewPager.setOffscreenPageLimit(titles.size() - 1);
        viewPager.setAdapter(new ContentPagerAdapter(getSupportFragmentManager(), fragments, titles));

        BroadcastPagerTitleAdapter titleAdapter = new BroadcastPagerTitleAdapter(titles);
        // Title taps drive the pager, and the page listener below drives the title highlight, so
        // both paths end in setSelectedIndex.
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
        voiceControlView = findViewById(R.id.voice_control_view);
        // Registered here and unregistered in onDestroy; events arrive through onEventMainThread
        // on the main thread.
        EventBus.getDefault().register(this);
    }

    /**
     * 播放页带着播放列表关闭：显示音频条；音频条关闭（MUSIC_STOP）：停止播放服务，隐藏音频条
     */
    public void onEventMainThread(ServiceEvent event) {
        // MUSIC_STOP takes priority even when the event also carries items.
        if ("MUSIC_STOP".equals(event.getName())) {
            stopService(new Intent(this, BroadcastMusicService.class));
            voiceControlView.setVisibility(View.GONE);
        } else if (event.getItems() != null) {
            voiceControlView.setVisibility(View.VISIBLE);
            voiceControlView.bindData(event.getItems(), event.getCount());
        }
    }

    private void loadStartConfig() {
        // Runs at the same time as the channel request; the two do not depend on each other.
        startRequest = CTMediaCloudRequest.getInstance().requestStartConfig(StartEntity.class,
                new CmsSubscriber<StartEntity>(this) {
                    @Override
                    public void onSuccess(StartEntity entity) {
                        // Saved first so the config is in AppData by the time the protocol dialog
                        // opens.
                        AppData.getInstance().setStartEntity(HomeAppFiveActivity.this, entity);
                        ProtocolDialog.showProtocolDialog(HomeAppFiveActivity.this);
                    }

                    // A failed config load shows no dialog and no message.
                    @Override
                    public void onFailure(String message) {
                    }
                });
    }

    /**
     * Runs from viewPager.post, so the pager has laid out its pages before instantiateItem is
     * asked for them.
     */
    private void loadChannels() {
        // 重建后ViewPager显示的是恢复的列表页，数据要交给它们
        ViewPager viewPager = findViewById(R.id.content_pager);
        for (int i = 0; i < fragments.size(); i++) {
            // Replaces each list entry with the object the pager returns for page i, so setData
            // reaches the fragment on screen.
            fragments.set(i, (Fragment) viewPager.getAdapter().instantiateItem(viewPager, i));
        }
        // The callback reads the fragments list later, after the swap above has finished.
        broadcastRequest = CTMediaCloudRequest.getInstance().requestTvBroadcast(0, 0, TvBroadcastEntity.class,
                new CmsSubscriber<TvBroadcastEntity>(this) {
                    // The pages get tv, radio and radio again, tagged 1, 2 and 3 in page order.
                    @Override
                    public void onSuccess(TvBroadcastEntity entity) {
                        ((BroadcastFragment) fragments.get(0)).setData(entity.getTv(), 1);
                        ((BroadcastFragment) fragments.get(1)).setData(entity.getRadio(), 2);
                        ((BroadcastFragment) fragments.get(2)).setData(entity.getRadio(), 3);
                    }

                    // On failure the pages are left without data.
                    @Override
                    public void onFailure(String message) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // broadcastRequest stays null if the activity is destroyed before the posted loadChannels
        // runs.
        if (broadcastRequest != null) {
            broadcastRequest.cancelRequests();
        }
        if (startRequest != null) {
            startRequest.cancelRequests();
        }
    }
}
