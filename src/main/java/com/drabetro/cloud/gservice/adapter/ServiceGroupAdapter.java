/*
 * Backs a list in which every row is a titled group of services shown in a four-column grid.
 * setData replaces the held groups, and getView reuses rows through a tagged ViewHolder. A tap on
 * a grid cell comes back with the row's group position to onServiceClicked, which opens that
 * service through ServiceNavigator and passes its name to AnalyticsReporter.
 */
package com.drabetro.cloud.gservice.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drabetro.cloud.helper.ServiceNavigator;
import com.drabetro.cloud.entities.ServiceNameEntity;
import com.drabetro.cloud.gservice.analytics.AnalyticsReporter;

import java.util.ArrayList;
import java.util.List;

import xy.jxtvcn.nortato.R;

public class ServiceGroupAdapter extends BaseAdapter {

	private Activity activity;
    private List<ServiceNameEntity> serviceGroups = new ArrayList<>();

	public ServiceGroupAdapter(Activity context) {
		activity = context;
	}

	@Override
	public int getCount() {
		return serviceGroups == null ? 0 : serviceGroups.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A recycled row already carries its ViewHolder as its tag, so views are looked up only
		// when a row is first inflated.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.view_g_service_listview_item, null);
			viewHolder.titleView =  convertView
					.findViewById(R.id.tv_live);
			viewHolder.recyclerView = convertView.findViewById(R.id.gft_recyclerView);
			viewHolder.bottomDivider = convertView.findViewById(R.id.bottom);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.titleView.setText(serviceGroups.get(position).getName());
		
		GridLayoutManager gridLayoutManager = new GridLayoutManager(activity,4);
		viewHolder.recyclerView.getBackground().setAlpha(255);
		viewHolder.recyclerView.setLayoutManager(gridLayoutManager);
		// The inner adapter and layout manager are replaced on every bind, so a recycled row never
		// keeps the services of the group it showed before.
		GServiceDetailAdapter sub =new GServiceDetailAdapter(serviceGroups.get(position).getServices());
		viewHolder.recyclerView.setAdapter(sub);
		sub.setOnItemClickListener((adapter, view, servicePosition) -> onServiceClicked(position, adapter, view, servicePosition));
		// Both branches are needed because rows are recycled. With three groups, rows 0 and 1 show
		// the divider and row 2, the last, hides it, and a reused last row must get the divider
		// back.
		if (position == serviceGroups.size() - 1) {
			viewHolder.bottomDivider.setVisibility(View.GONE);
		}else{
			viewHolder.bottomDivider.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	private void onServiceClicked(int position, BaseQuickAdapter adapter, View view, int servicePosition) {
		// A service index past the end of the group's list ends the click with no navigation and
		// no report.
		if (servicePosition >= serviceGroups.get(position).getServices().size()) {
			return;
		}
		String url = serviceGroups.get(position).getServices().get(servicePosition).getFrom();
		boolean local = serviceGroups.get(position).getServices().get(servicePosition).isLocal();
		String title = serviceGroups.get(position).getServices().get(servicePosition).getName();
		ServiceNavigator.openService(activity, title, url, local, "Service");
		AnalyticsReporter.getInstance().reportEvent(title);
	}

	class ViewHolder {

		private TextView titleView;
		private RecyclerView recyclerView;
		private View bottomDivider;
	}

	/**
	 * The adapter's own list is cleared and refilled, so later changes to the passed list do not
	 * reach it until setData is called again.
	 */
	public void setData(List<ServiceNameEntity> data) {
		serviceGroups.clear();
		serviceGroups.addAll(data);
		notifyDataSetChanged();
	}
}
