/*
 * Builds a filter screen as one vertical list. Each NewFilterEntity becomes a row holding a
 * horizontal ClassifyAdapter, and one extra last row holds a three-column grid of movie results.
 * Both row types use the same filter_view layout and its inner RecyclerView; getItemViewType
 * decides which setup runs for a position. The movie results live in movieList, which every grid
 * adapter shares, so appendMovies and clearMovies change it and refresh the grid adapter currently
 * shown. Those two need the grid row to have been bound first, and unregister releases every child
 * adapter made so far.
 */
package com.drabetro.cloud.adapters;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drabetro.cloud.entities.FilterResultEntity;
import com.drabetro.cloud.entities.NewFilterEntity;
import com.drabetro.cloud.listener.FilterListener;
import com.nortato.util.DimenUtils;

import java.util.ArrayList;
import java.util.List;

import xy.jxtvcn.nortato.R;

public class FilterAdapter extends BaseQuickAdapter
{

	/**
	 * View type of the filter-value rows; positions inside the data list get this type.
	 */
	private final int classifyViewType = 1000;
	/**
	 * View type of the single result grid row that follows the last filter.
	 */
	private final int movieViewType = 1001;
	private ClassifyAdapter classifyAdapter;
	/**
	 * Collects every ClassifyAdapter ever created, including those from rebinding the same row, so
	 * that unregister can release all of them.
	 */
	private List<ClassifyAdapter> classifyAdapters = new ArrayList<>();
	private FilterListener itemListener;
	private MovieFilterAdapter movieAdapter;
	/**
	 * Shared result list handed by reference to each MovieFilterAdapter, which keeps append and
	 * clear visible to the grid.
	 */
	private List<FilterResultEntity.ListsBean> movieList = new ArrayList<>();
	private RecyclerView recyclerView;
	private LinearLayout filterContainer;
	private SectionDecorationAdapter sectionDecoration;
	private boolean chaiSang = false;
	private int menuId;
	private int siteId;

	@Override
	protected void convert(BaseViewHolder helper, Object item)
	{
		bindItem(helper, (NewFilterEntity) item);
	}

	public FilterAdapter(int menuId, boolean chaiSang, int siteId)
	{
		super(R.layout.filter_view);
		this.menuId = menuId;
		this.chaiSang = chaiSang;
		this.siteId = siteId;
	}

	protected void bindItem(final BaseViewHolder holder, NewFilterEntity item)
	{
		// These fields are replaced on each bind, so the setup methods always act on the row being
		// bound.
		recyclerView = holder.getView(R.id.rvFilter);
		filterContainer = holder.getView(R.id.llRvFilter);
		// Turning off nested scrolling lets the inner list move with the outer list instead of
		// scrolling by itself.
		recyclerView.setNestedScrollingEnabled(false);
		switch (holder.getItemViewType())
		{
			case classifyViewType:
				setupClassify(holder);
				break;
			case movieViewType:
				setupMovieList();
				break;
			default:
				break;
		}
	}

	private void setupMovieList()
	{
		// Results are laid out three per row, scrolling vertically.
		GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(mLayoutManager);
		// The decoration is built and added only once, so rebinding doesn't stack duplicates on
		// the list.
		if (sectionDecoration == null)
		{
			sectionDecoration = new SectionDecorationAdapter()
			{
				@Override
				public SectionDecorationItem setDecorationItem(int position)
				{
					// Every cell, including the first, gets a 1-unit white edge on all four sides.
					isFirstItemDecoration(true);
					SectionDecorationStyle style = new SectionDecorationStyle();
					style.bottom = 1;
					style.right = 1;
					style.left = 1;
					style.top = 1;
					style.color = mContext.getResources().getColor(R.color.nnf_white);
					return style;
				}
			};
			recyclerView.addItemDecoration(sectionDecoration);
		}
		// A new result adapter is built on every bind over the shared movieList, so appendMovies
		// and clearMovies reach the adapter currently shown; the one it replaces is unregistered.
		if (movieAdapter != null)
		{
			movieAdapter.unregister();
		}
		movieAdapter = new MovieFilterAdapter(R.layout.vertical_item_view, movieList, chaiSang, menuId, siteId);
		movieAdapter.bindToRecyclerView(recyclerView);
		if (movieList == null || movieList.size() == 0)
		{
			// When there are no results at bind time, the no-data layout is shown in place of the
			// grid.
			movieAdapter.setEmptyView(R.layout.pptv_no_data);
		}
	}

	public void setItemListener(FilterListener itemListener)
	{
		this.itemListener = itemListener;
	}

	private void setupClassify(BaseViewHolder holder)
	{
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Indents the filter rows by 10 dp on the left.
		layoutParams.leftMargin = DimenUtils.dp(10);
		// The params are built fresh here, so filter rows get this 10 dp indent.
		filterContainer.setLayoutParams(layoutParams);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
		recyclerView.setLayoutManager(mLayoutManager);
		// The values list and its owning entity come from the same data position, which keeps
		// ClassifyAdapter's flag lookup aligned with its labels.
		classifyAdapter = new ClassifyAdapter(R.layout.horizontal_item_view, ((NewFilterEntity) getData().get(holder.getAdapterPosition())).getValues(), (NewFilterEntity) getData().get(holder.getAdapterPosition()), mContext);
		recyclerView.setAdapter(classifyAdapter);
		classifyAdapters.add(classifyAdapter);
		// The listener is copied at bind time, so setItemListener must run before the rows are
		// bound.
		classifyAdapter.setItemListener(itemListener);
	}

	@Override
	public int getItemViewType(int position)
	{
		// With three filters, positions 0 to 2 are filter rows and position 3 is the grid.
		if (position < getData().size())
			return classifyViewType;
		else
			return movieViewType;
	}

	public int getItemCount()
	{
		// Adds one for the grid row, but only when filters exist, so an empty filter list shows
		// nothing, not even the grid.
		return (getData() != null && getData().size() > 0) ? getData().size() + 1 : 0;
	}

	public void unregister()
	{
		// Releases nothing until at least one filter row has been bound.
		if (classifyAdapter != null)
		{
			// Every filter row bound so far made its own adapter, and each one is unregistered.
			for (ClassifyAdapter adapter : classifyAdapters)
			{
				adapter.unregister();
			}
			// The grid row may not have been bound yet.
			if (movieAdapter != null)
			{
				movieAdapter.unregister();
			}
		}
	}

	public void appendMovies(List<FilterResultEntity.ListsBean> listsBeanList)
	{
		if (listsBeanList == null)
		{
			return;
		}
		this.movieList.addAll(listsBeanList);
		// movieAdapter exists only after the grid row has been bound, so this must not be called
		// before that.
		movieAdapter.notifyDataSetChanged();
	}

	public void clearMovies()
	{
		movieList.clear();
		movieAdapter.notifyDataSetChanged();
	}
}
