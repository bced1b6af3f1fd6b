/*
 * Shows a vertical list of channels in a mode the caller picks through setData: mode 1 puts the
 * full list in a TvAdapter, mode 2 puts it in a BroadcastAdapter, and mode 3 uses a
 * BroadcastAdapter that holds only the channels CollectBroadcastManager reports as collected. The
 * fragment registers on the EventBus the first time a non-empty list is shown, and it unregisters
 * in onDestroy. A collect toggle in BroadcastAdapter posts an event that makes the fragment
 * repaint mode 2 or re-filter mode 3.
 */
package com.nortato.view.tvlive;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.drabetro.cloud.entities.TvBroadcastItemEntity;
import com.drabetro.cloud.views.LoadingView;
import com.nortato.base.XBaseFragment;
import com.nortato.view.tvlive.adapter.BroadcastAdapter;
import com.nortato.view.tvlive.adapter.TvAdapter;
import com.nortato.view.tvlive.db.CollectBroadcastManager;
import com.wondertek.cj_yun.databinding.FragmentBroadcastBinding;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import xy.jxtvcn.nortato.R;

public class BroadcastFragment extends XBaseFragment {

    /**
     * Singleton collect store assigned in initView. Mode 3 in showList and the event handler both
     * read it, so it must be set before setData passes a non-empty list.
     */
    private CollectBroadcastManager collectStore;
    private BroadcastAdapter broadcastAdapter;
    private TvAdapter tvAdapter;
    private FragmentBroadcastBinding binding;
    /**
     * Last list given to setData, kept unfiltered so mode 3 can filter it again whenever a collect
     * event arrives.
     */
    private List<TvBroadcastItemEntity> broadcastList;
    /**
     * Stays 0 until setData runs. No branch in showList matches 0, so nothing is bound in that
     * mode.
     */
    private int displayMode = 0;

    @Override
    protected ViewDataBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflated with attachToRoot false. The field keeps the binding so initView can reach the
        // recycler view.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_broadcast, container, false);
        return binding;
    }

    @Override
    public void initView() {
        collectStore = CollectBroadcastManager.getInstance();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void showList(List<TvBroadcastItemEntity> showList) {
        // showList runs on every setData call. This check stops a second register, which
        // greenrobot EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        List<TvBroadcastItemEntity> list;
        switch (displayMode) {
            case 1:
                // Each adapter is created and attached only once. Later calls only replace its
                // data.
                if (tvAdapter == null) {
                    tvAdapter = new TvAdapter();
                    binding.recyclerView.setAdapter(tvAdapter);
                }
                tvAdapter.setNewData(showList);
                break;
            case 2:
                if (broadcastAdapter == null) {
                    broadcastAdapter = new BroadcastAdapter(false);
                    binding.recyclerView.setAdapter(broadcastAdapter);
                }
                broadcastAdapter.setNewData(showList);
                break;
            case 3:
                if (broadcastAdapter == null) {
                    broadcastAdapter = new BroadcastAdapter(true);
                    binding.recyclerView.setAdapter(broadcastAdapter);
                }
                // Keeps only collected entries in their original order. For example, with A, B and
                // C where only B is collected, the adapter gets [B].
                list = new ArrayList<>();
                for (TvBroadcastItemEntity broadcastItemEntity : showList) {
                    if (collectStore.isCollected(broadcastItemEntity.getId()))
                        list.add(broadcastItemEntity);
                }
                broadcastAdapter.setNewData(list);
                break;
        }
    }

    @Override
    public LoadingView getLoadingView() {
        // No loading view is supplied for this fragment.
        return null;
    }

    public void setData(List<TvBroadcastItemEntity> showList, int type) {
        displayMode = type;
        broadcastList = showList;
        // A null or empty list leaves the rows already shown in place and does not register for
        // events.
        if (broadcastList != null && broadcastList.size() > 0)
            showList(broadcastList);
    }

    /**
     * Repaints whichever adapters exist, so collect icons re-read the store. The mode 3 list is
     * not filtered again here.
     */
    public void notifyAdapters() {
        if (broadcastAdapter != null) {
            broadcastAdapter.notifyDataSetChanged();
        }
        if (tvAdapter != null) {
            tvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The event's content is ignored and serves only as a signal. Mode 2 repaints so icons match
     * the store. Mode 3 rebuilds the filtered list from broadcastList, so uncollected rows drop
     * out. Mode 1 does nothing.
     */
    public void onEventMainThread(TvBroadcastItemEntity event) {
        if (broadcastList == null || broadcastList.size() <= 0) {
            return;
        }
        switch (displayMode) {
            case 2:
                broadcastAdapter.notifyDataSetChanged();
                break;
            case 3:
                List<TvBroadcastItemEntity> list = new ArrayList<>();
                for (TvBroadcastItemEntity broadcastItemEntity : broadcastList) {
                    if (collectStore.isCollected(broadcastItemEntity.getId()))
                        list.add(broadcastItemEntity);
                }
                broadcastAdapter.setNewData(list);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because registration only happens once a non-empty list has been shown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
