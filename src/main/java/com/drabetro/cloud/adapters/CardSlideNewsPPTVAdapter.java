/*
 * Shows news items as swipeable cards, each with a bold title, a thumbnail and an optional type
 * tag. onCreateViewHolder and onBindViewHolder pass to createHolder and bindHolder, which read the
 * items list held by the base class. The constructor registers the adapter with TextSizeManager,
 * and unregister must be called to undo that. Between those calls, afterTextSizeChange rebinds
 * every card so titles pick up the new size. Card size and elevation depend on the item count: a
 * single item fills the screen width flat, while several items get narrower raised cards.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.adapters.CardSlideNewsViewAdapter.CardSlideViewHolder;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.EBTextSizeEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.ganyun.utils.TextSizeManager;
import com.drabetro.cloud.utils.ImageLoader2;
import com.drabetro.cloud.utils.ItemTagUtils;
import com.nortato.util.DeviceUtils2;

import xy.jxtvcn.nortato.R;

/**
 * 卡片式轮播图adapter
 */
public class CardSlideNewsPPTVAdapter extends SlideNewsBaseAdapter
{

	/**
	 * The listener is passed into each holder when it is created, so setting it after holders
	 * exist leaves those holders with the old value.
	 */
	protected SlideClickListener clickListener;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		// The holders bound here come from createHolder, which always builds CardSlideViewHolder,
		// so bindHolder can narrow the type again.
		bindHolder((BaseSlideViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return createHolder(parent, viewType);
	}

	public CardSlideNewsPPTVAdapter(Context context)
	{
		this.context = context;
		// Keeps this adapter registered until unregister is called.
		TextSizeManager.register(this);
	}

	public CardSlideViewHolder createHolder(ViewGroup parent, int viewType)
	{
		View baseView = LayoutInflater.from(context).inflate(R.layout.card_slide_view_item, parent, false);
		return new CardSlideViewHolder(baseView, clickListener);
	}

	public void setClickListener(SlideClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	public void bindHolder(BaseSlideViewHolder holder, int position)
	{
		CardSlideViewHolder viewHolder = (CardSlideViewHolder) holder;
		NewItem item = items.get(position);
		// Fake bold is set on the paint on every bind, so recycled holders keep the bold title.
		viewHolder.titleView.getPaint().setFakeBoldText(true);
		viewHolder.titleView.setText(item.getTitle());
		// Applies the size after the text is set; the size comes from TextSizeManager each time,
		// so a rebind after a size change picks it up.
		applyTextSize(viewHolder.titleView);
		String url = item.getThumb();
		// Items with poster id 0 always get the app type tag; other items get the fixed -2 tag
		// only when has_ident is set, and otherwise show no tag.
		if (item.getPoster_id() == 0)
		{
			ItemTagUtils.setItemTag(context, viewHolder.sourceView, viewHolder.appTypeIcon, viewHolder.typeNameView,
					item.getAppid(), R.color.color_ffffff, true);
		}
		else
		{
			if (item.isHas_ident())
			{
				ItemTagUtils.setItemTag(context, viewHolder.sourceView, viewHolder.appTypeIcon, viewHolder.typeNameView, -2,
						R.color.color_ffffff, true);
			}
			else
			{
				viewHolder.appTypeIcon.setVisibility(View.GONE);
				viewHolder.typeNameView.setVisibility(View.GONE);
			}
		}
		ImageLoader2.displayImage(url, viewHolder.thumbImage, ImageOptionsUtils.getListOptions(10));
		// Card width is derived from the full screen width rather than from the parent's measured
		// width.
		int width = DeviceUtils2.getScreenWidth(context);
		RecyclerView.LayoutParams cardParams = (RecyclerView.LayoutParams) viewHolder.container.getLayoutParams();
		if (getItemCount() == 1)
		{
			viewHolder.container.setCardElevation(0);
			viewHolder.container.setMaxCardElevation(0);
			viewHolder.container.setUseCompatPadding(false);
			cardParams.width = width;
			cardParams.setMargins(0, 0, 0, 0);
			// Integer division happens before the multiply: with a 1080 px screen, 1080 / 16 = 67,
			// and 67 * 9 = 603 rather than 607.
			cardParams.height = cardParams.width / 16 * 9;
		}
		else
		{
			viewHolder.container.setUseCompatPadding(true);
			viewHolder.container.setMaxCardElevation(context.getResources().getDimension(R.dimen.DIMEN_4DP));
			viewHolder.container.setCardElevation(context.getResources().getDimension(R.dimen.DIMEN_4DP));
			// Leaves the width of two 10 dp gaps. If DIMEN_10DP resolves to 30 px on a 1080 px
			// screen, the card is 1020 px wide.
			cardParams.width = (int) (width - context.getResources().getDimension(R.dimen.DIMEN_10DP) * 2);
			cardParams.setMargins((int) context.getResources().getDimension(R.dimen.DIMEN_1DP), 0,
					(int) context.getResources().getDimension(R.dimen.DIMEN_1DP), 0);
			// The 16:9 height gets two 4 dp elevation insets added because compat padding is on.
			// With a 1020 px width and 12 px per inset: 1020 / 16 = 63, 63 * 9 = 567, plus 24
			// gives 591.
			cardParams.height = (int) (cardParams.width / 16 * 9 + context.getResources().getDimension(
					R.dimen.DIMEN_4DP) * 2);
		}
		// The params object was changed in place, and setting it back makes the view apply the new
		// size.
		viewHolder.container.setLayoutParams(cardParams);

	}

	@Keep
	public void afterTextSizeChange(EBTextSizeEntity ebTextSizeEntity)
	{
		// Rebinds all cards, which runs applyTextSize again with the new size.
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
}
