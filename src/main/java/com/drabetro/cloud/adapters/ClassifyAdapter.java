/*
 * Shows the values of one filter as a horizontal row of labels, with the selected label drawn in
 * an accent colour on a grey background. Selection is stored as a flag on each entry of the filter
 * entity's values list, and labels are matched to entries by adapter position. A click reports the
 * choice to the FilterListener, then sets exactly one flag and redraws the row. Like the other
 * adapters, it registers with TextSizeManager in the constructor and must be unregistered.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drabetro.cloud.entities.EBTextSizeEntity;
import com.drabetro.cloud.entities.NewFilterEntity;
import com.drabetro.cloud.ganyun.utils.TextSizeManager;
import com.drabetro.cloud.listener.FilterListener;

import java.util.List;

import xy.jxtvcn.nortato.R;

public class ClassifyAdapter extends BaseQuickAdapter
{

	/**
	 * The entity whose value flags hold the selection state. The title list given to super is
	 * expected to be this entity's own values list, so the positions line up.
	 */
	private NewFilterEntity filterEntity;
	private FilterListener itemListener;

	@Override
	protected void convert(BaseViewHolder helper, Object item)
	{
		// Each item is cast to FilterTitle, so the data list must hold only that type.
		bindItem(helper, (NewFilterEntity.FilterTitle) item);
	}

	public ClassifyAdapter(int layoutResId, @Nullable List<NewFilterEntity.FilterTitle> titleList,
	                       NewFilterEntity filterEntity, Context context)
	{
		super(layoutResId, titleList);
		this.filterEntity = filterEntity;
		TextSizeManager.register(this);
	}

	protected void bindItem(final BaseViewHolder holder, final NewFilterEntity.FilterTitle title)
	{
		// A flag of 1 marks the selected value; any other flag draws the plain black-on-white
		// style.
		if (filterEntity.getValues().get(holder.getAdapterPosition()).getFlag() == 1)
		{
			holder.setTextColor(R.id.tvLabel, Color.parseColor("#F67312"));
			holder.setBackgroundColor(R.id.rlLabel, Color.parseColor("#F5F6FA"));
		}
		else
		{
			holder.setTextColor(R.id.tvLabel, Color.parseColor("#000000"));
			holder.setBackgroundColor(R.id.rlLabel, Color.parseColor("#ffffff"));
		}
		applyTextSize(holder.getView(R.id.tvLabel));
		holder.setText(R.id.tvLabel, title.getTitle());
		// The click handler reads the adapter position when the click happens rather than
		// capturing the position at bind time.
		holder.getView(R.id.rlLabel).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// setItemListener must have been called before any label is clicked, because the
				// listener is used without a check.
				itemListener.onFilterSelected(filterEntity.getType(), title.getCategory(), holder.getAdapterPosition(),
						title.getTitle());
				// Single selection: clicking position 1 of three values leaves the flags as 0, 1,
				// 0.
				for (int i = 0; i < filterEntity.getValues().size(); i++)
				{
					if (holder.getAdapterPosition() == i)
					{
						filterEntity.getValues().get(i).setFlag(1);
					}
					else
					{
						filterEntity.getValues().get(i).setFlag(0);
					}
				}
				// Redraws every label so that the previously selected one loses its highlight.
				notifyDataSetChanged();
			}
		});
	}


	@Keep
	public void afterTextSizeChange(EBTextSizeEntity ebTextSizeEntity)
	{
		notifyDataSetChanged();
	}

	private void applyTextSize(TextView view)
	{
		// mContext is the context the base adapter holds, since this class keeps none of its own.
		view.setTextSize(TextSizeManager.getTitleTextSize(mContext));
	}

	public void unregister()
	{
		TextSizeManager.unregister(this);
	}

	public void setItemListener(FilterListener itemListener)
	{
		this.itemListener = itemListener;
	}
}
