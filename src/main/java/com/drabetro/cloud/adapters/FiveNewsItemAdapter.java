/*
 * Feeds NewItem entries to a header/footer RecyclerView, where FiveNewsItemUtils picks each item's
 * view style, builds its holder and binds it. In two-column mode every item uses the two-column
 * style for both creation and binding; otherwise the style comes from each item. Lists passed to
 * setList and appendList are first run through AppUtil.setReadedProperty, so items carry their
 * read state before they are shown. The adapter registers with TextSizeManager and refreshes
 * everything on a text size change until unregister is called.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.support.annotation.Keep;
import android.view.ViewGroup;

import com.drabetro.cloud.base.FiveNewsItemUtils;
import com.drabetro.cloud.entities.EBTextSizeEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.ganyun.utils.TextSizeManager;
import com.drabetro.cloud.views.FiveNewsItemCenterView;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.views.refresh.HeaderFooterAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

import java.util.HashMap;
import java.util.List;

public class FiveNewsItemAdapter extends HeaderFooterAdapter<NewItem>
{
	RecyclerViewWithHeaderFooter recyclerView;
	/**
	 * Passed to both bind paths so that each item's flag display can be switched on or off.
	 */
	private boolean showFlag = false;
	private HashMap<Integer, FiveNewsItemCenterView> centerViews;
	private int columnCount;
	private boolean twoColumnMode;

	public FiveNewsItemAdapter(Context context, RecyclerViewWithHeaderFooter recyclerView)
	{
		super(context);
		this.centerViews = new HashMap<Integer, FiveNewsItemCenterView>();
		this.recyclerView = recyclerView;
		this.columnCount = 1;
		this.twoColumnMode = false;
		TextSizeManager.register(this);
	}

	@Override
	protected boolean isOptionEnabled()
	{
		return true;
	}

	@Override
	public boolean isItemEnabled(int position)
	{
		// The position indexes dataList directly, so it counts content items only.
		NewItem newItem = dataList.get(position);
		// style 1001 items that belong to a list are excluded
		if (FiveNewsItemUtils.getNewsItemStyle(newItem) == 1001 && newItem.getListid() > 0)
		{
			return false;
		}
		// Other items fall back to the base class rule.
		return super.isItemEnabled(position);
	}

	@Override
	public int getContentItemViewType(int position)
	{
		// two-column mode always uses view type 6
		if (twoColumnMode)
		{
			return FiveNewsItemUtils.STYLE_TWO_COLUMNS;
		}
		return FiveNewsItemUtils.getNewsItemStyle(dataList.get(position));
	}

	@Override
	public RecyclerViewWithHeaderFooter.ItemViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int viewType)
	{
		// Holder creation follows the same mode as getContentItemViewType, so the holder always
		// matches the two-column bind path.
		if (twoColumnMode)
		{
			return FiveNewsItemUtils.getViewHolder(viewGroup, FiveNewsItemUtils.STYLE_TWO_COLUMNS);
		}
		return FiveNewsItemUtils.getViewHolder(viewGroup, viewType);
	}

	@Override
	public void onBindContentViewHolder(RecyclerViewWithHeaderFooter.ItemViewHolder holder, int position)
	{
		if (twoColumnMode)
		{
			FiveNewsItemUtils.bindTwoColumnsItem(holder, dataList.get(position), position, showFlag);
		}
		else
		{
			// The regular path also gets the list and the RecyclerView, which lets
			// FiveNewsItemUtils look at neighbouring items.
			FiveNewsItemUtils.bindItem(recyclerView, holder, dataList.get(position), dataList, position, showFlag);
		}
	}

	@Override
	public void setList(List<NewItem> list)
	{
		// Read state is attached before the base class stores the list, so the first bind already
		// reflects it.
		super.setList(AppUtil.setReadedProperty(context, list));
	}

	@Override
	public void appendList(List<NewItem> list)
	{
		super.appendList(AppUtil.setReadedProperty(context, list));
	}

	@Keep
	public void afterTextSizeChange(EBTextSizeEntity ebTextSizeEntity)
	{
		// A full refresh lets every visible item be bound again under the new text size.
		notifyDataSetChanged();
	}

	public void unregister()
	{
		TextSizeManager.unregister(this);
	}

	public void setShowFlag(boolean showFlag)
	{
		// Nothing is refreshed here, so the new value shows only when items are next bound.
		this.showFlag = showFlag;
	}

	public void clearCenterViews()
	{
		this.centerViews.clear();
	}

	public void setColumnCount(int columnCount)
	{
		this.columnCount = columnCount;
	}

	public void enableTwoColumnMode()
	{
		// There is no way to switch this off, and no refresh is triggered, so call it before items
		// are bound or refresh afterwards.
		this.twoColumnMode = true;
	}
}
