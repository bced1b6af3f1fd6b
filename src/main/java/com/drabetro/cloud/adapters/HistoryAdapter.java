/*
 * Lists history entries as rows with a title, a date and a thumbnail, and a delete button beside
 * each row. setItems swaps in the list given, and each bind fills one HistoryViewHolder from the
 * entry at its position. Click handlers are attached during binding and report the adapter
 * position at click time to the item or child listener. Each holder sizes its row, thumbnail and
 * button from the screen width when it is created. The adapter registers with TextSizeManager at
 * construction and must call unregister to be released.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.EBTextSizeEntity;
import com.drabetro.cloud.entities.HistoryEntity;
import com.drabetro.cloud.ganyun.utils.TextSizeManager;
import com.drabetro.cloud.utils.ImageLoader2;
import com.nortato.util.DeviceUtils2;
import com.nortato.util.DimenUtils;

import java.util.ArrayList;

import xy.jxtvcn.nortato.R;

public class HistoryAdapter extends RecyclerView.Adapter
{
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Package-visible and replaced by reference in setItems, so a later change to the caller's
	 * list shows up after the next refresh.
	 */
	ArrayList<HistoryEntity> items = new ArrayList<HistoryEntity>();
	private OnItemClickListener itemClickListener;
	private OnChildClickListener childClickListener;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		bindHolder((HistoryViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return createHolder(parent, viewType);
	}

	public HistoryAdapter(Context context)
	{
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		TextSizeManager.register(this);
	}

	public static interface OnItemClickListener
	{
		void onItemClick(View view, int position);
	}

	public void setItemClickListener(OnItemClickListener listener)
	{
		this.itemClickListener = listener;
	}

	public static interface OnChildClickListener
	{
		void onChildClick(int position, View view);
	}

	public void setChildClickListener(OnChildClickListener listener)
	{
		this.childClickListener = listener;
	}

	public void setItems(ArrayList<HistoryEntity> items)
	{
		// A null list is ignored and the current rows stay as they are.
		if (items == null)
		{
			return;
		}
		// The caller's list object is stored as is, not copied.
		this.items = items;
		notifyDataSetChanged();
	}

	public HistoryViewHolder createHolder(ViewGroup parent, int viewType)
	{
		return new HistoryViewHolder(inflater.inflate(R.layout.item_history, parent, false));
	}

	public void bindHolder(final HistoryViewHolder holder, int position)
	{
		holder.titleView.setText(items.get(position).getTitle());
		applyTextSize(holder.titleView);
		holder.dateView.setText(items.get(position).getPublished());
		ImageLoader2.displayImage(items.get(position).getThumb(), holder.thumbView, ImageOptionsUtils.getListOptions(15));
		// Handlers are attached only if a listener was set before this row was bound, so listeners
		// set later reach only rows bound afterwards.
		if (itemClickListener != null)
		{
			holder.container.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// The position is read when the click happens, so it stays correct after rows
					// move.
					itemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
				}
			});
			// The delete handler is attached only when the item listener is also set.
			if (childClickListener != null)
			{
				holder.deleteButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						childClickListener.onChildClick(holder.getAdapterPosition(), holder.itemView);
					}
				});

			}

		}

	}

	@Override
	public int getItemCount()
	{
		// Returns the list size; an empty list gives zero rows.
		return items.size() > 0 ? items.size() : 0;
	}

	@Keep
	public void afterTextSizeChange(EBTextSizeEntity ebTextSizeEntity)
	{
		// Rebinding every row applies the new title size through applyTextSize.
		notifyDataSetChanged();
	}

	private void applyTextSize(TextView view)
	{
		view.setTextSize(TextSizeManager.getTitleTextSize(context));
	}

	public void unregister()
	{
		TextSizeManager.unregister(this);
	}

	/**
	 * Sizes all of its views from the screen width once when it is created, not on every bind.
	 */
	class HistoryViewHolder extends RecyclerView.ViewHolder
	{

		private Button deleteButton;
		private TextView dateView;
		private TextView titleView;
		private RelativeLayout container;
		private ImageView thumbView;

		public HistoryViewHolder(View view)
		{
			super(view);
			deleteButton = view.findViewById(R.id.btnDelete);
			dateView = view.findViewById(R.id.tvDate);
			titleView = view.findViewById(R.id.tvTitle);
			container = view.findViewById(R.id.rlHistory);
			thumbView = view.findViewById(R.id.ivThumb);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The row is as wide as the screen and a quarter of that high.
			int width = DeviceUtils2.getScreenWidth(context);
			layoutParams.width = width;
			// On a 1080 px screen the row is 270 px high.
			layoutParams.height = width /4;
			container.setLayoutParams(layoutParams);
			RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The thumbnail takes a third of the width after a 10 dp gap. At 3x density: (1080 -
			// 30) / 3 = 350 px wide, and 350 * 9 / 16 = 196 px high, since integer division drops
			// the fraction.
			int imgWidth = (width - DimenUtils.dp(10))/3;
			int imgHeight = imgWidth *9/16;
			relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
			relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			relativeParams.width = imgWidth;
			relativeParams.height = imgHeight;
			// The 10 dp right margin matches the gap taken off the width above.
			relativeParams.rightMargin = DimenUtils.dp(10);
			thumbView.setLayoutParams(relativeParams);

			LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// The delete button is a square as tall as the thumbnail, 196 by 196 px in the example
			// above.
			buttonParams.height = imgHeight;
			buttonParams.width = imgHeight;
			buttonParams.gravity = Gravity.CENTER_VERTICAL;
			deleteButton.setLayoutParams(buttonParams);
		}
	}
}
