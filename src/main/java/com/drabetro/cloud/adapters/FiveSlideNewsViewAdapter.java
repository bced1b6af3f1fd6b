/*
 * Shows slide news items with a thumbnail, a bold title and a bold tag label. The framework
 * callbacks pass to createHolder and bindHolder, which build and fill SlideViewHolder from the
 * items list held by the base class. The tag text is chosen from the item's poster id, its
 * has_ident flag and its appid, and any other case hides the tag. Titles use the slide title size
 * from TextSizeManager; the adapter is registered at construction and must be unregistered.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.EBTextSizeEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.ganyun.utils.TextSizeManager;
import com.drabetro.cloud.utils.ImageLoader2;

import xy.jxtvcn.nortato.R;

/**
 * Adapter for slide news style of five app
 */
public class FiveSlideNewsViewAdapter extends SlideNewsBaseAdapter
{

	/**
	 * The listener is given to each holder when it is created, so it should be set before the
	 * first holders are made.
	 */
	protected SlideClickListener clickListener;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		bindHolder((BaseSlideViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return createHolder(parent, viewType);
	}

	public FiveSlideNewsViewAdapter(Context context)
	{
		this.context = context;
		TextSizeManager.register(this);
	}

	public void unregister(){
		TextSizeManager.unregister(this);
	}

	public BaseSlideViewHolder createHolder(ViewGroup parent, int viewType)
	{
		View baseView = LayoutInflater.from(context).inflate(R.layout.five_slide_view_item, parent, false);
		return new SlideViewHolder(baseView, clickListener);
	}

	public void bindHolder(BaseSlideViewHolder holder, int position)
	{
		SlideViewHolder viewHolder = (SlideViewHolder) holder;
		NewItem item = items.get(position);
		// A null entry returns early and leaves the recycled holder showing whatever it showed
		// before.
		if (item == null)
			return;
		viewHolder.titleView.setText(item.getTitle());
		viewHolder.titleView.getPaint().setFakeBoldText(true);
		viewHolder.tagView.getPaint().setFakeBoldText(true);
		// The image is loaded with the list options used for size 15.
		ImageLoader2.displayImage(item.getThumb(), viewHolder.imageView, ImageOptionsUtils.getListOptions(15));
		// The tag is set after the image request, and its visibility is decided fully inside
		// bindTag.
		bindTag(item, viewHolder.tagView);
		applyTextSize(viewHolder.titleView);
	}

	@Keep
	public void afterTextSizeChange(EBTextSizeEntity ebTextSizeEntity)
	{
		notifyDataSetChanged();
	}

	private void applyTextSize(TextView view)
	{
		// Uses the slide-specific title size, not the general title size the other list adapters
		// use.
		view.setTextSize(TextSizeManager.getSlideTitleTextSize(context));
	}

	private void bindTag(NewItem item, TextView tagView)
	{
		// Resets visibility first because a recycled holder may have been hidden by an earlier
		// bind.
		tagView.setVisibility(View.VISIBLE);
		// An item with a non-zero poster id shows the ad label only when has_ident is set;
		// otherwise the tag is hidden.
		if (item.getPoster_id() != 0)
		{
			if (item.isHas_ident())
			{
				tagView.setText(R.string.ad);
			}
			else
			{
				tagView.setVisibility(View.GONE);
			}
		}
		else
		{
			// Items with poster id 0 map their appid to a fixed label: appid 4 shows
			// R.string.video, while any appid missing from the cases, such as 6, hides the tag.
			switch (item.getAppid())
			{
				case 700:
					tagView.setText(R.string.political_official_account);
					break;
				case 308:
					tagView.setText(R.string.platform_account);
					break;
				case -9:
					tagView.setText(R.string.stick);
					break;
				case 1:
					tagView.setText(R.string.hot_article);
					break;
				case 2:
					tagView.setText(R.string.gallery);
					break;
				case 3:
					tagView.setText(R.string.link);
					break;
				case 4:
					tagView.setText(R.string.video);
					break;
				case 5:
					tagView.setText(R.string.audio);
					break;
				case 8:
					tagView.setText(R.string.vote);
					break;
				case 10:
					tagView.setText(R.string.special);
					break;
				case 11:
					tagView.setText(R.string.live);
					break;
				case 12:
					tagView.setText(R.string.activity);
					break;
				case 13:
					tagView.setText(R.string.survey);
					break;
				default:
					tagView.setVisibility(View.GONE);
					break;
			}
		}
	}

	public void setClickListener(SlideClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	/**
	 * Finds the slide item views once when the holder is built, so binding only sets their
	 * content.
	 */
	public class SlideViewHolder extends BaseSlideViewHolder
	{

		private ImageView imageView;
		private TextView titleView;
		private TextView tagView;
		private TextView sourceView;

		public SlideViewHolder(View itemView, SlideClickListener clickListener)
		{
			super(itemView, clickListener);
			imageView = itemView.findViewById(R.id.five_slide_image);
			titleView = itemView.findViewById(R.id.five_slide_title);
			tagView = itemView.findViewById(R.id.five_slide_tag);
			sourceView = itemView.findViewById(R.id.five_slide_source);
		}

	}
}
