/*
 * Shows one special page: a header with a title, a summary, a top area (an image, a slide carousel
 * or a video) and, for type 1, a grid of tags, above a paged news list for the selected tag. A
 * pull-to-refresh calls requestSpecialTopData, whose success binds the header in bindSpecialData,
 * which then has loadSpecialList fetch page 1 of the first tag; load-more fetches the next page of
 * currentTag. These requests share pageNumber, currentTag, specialType and siteId, so a refresh or
 * a tag switch must reset pageNumber to 1 before it requests. Taps on slides or list rows go
 * through openNewsDetail, which hands one combined list of slides and list items to the detail
 * screen. Lifecycle callbacks pause and resume the carousel and the video, and onDestroy cancels
 * requests and reports the read time.
 */
package com.drabetro.cloud.ganyun.special;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.adapters.SpecialCategoryAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.helper.NewsItemClickHelper;
import com.drabetro.cloud.listener.SingleTouchListener;
import com.drabetro.cloud.managers.NewsDetailDataManager;
import com.drabetro.cloud.stat.ReadStatManager;
import com.nortato.util.DeviceUtils2;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.DetailIjkVideoView;
import com.drabetro.cloud.views.FiveSlideNewsView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.OldNewsDetailBottomView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.nortato.util.StringUtils2;
import com.nortato.util.ToastUtils2;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.listener.OnItemClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zt.player.RecyclerViewVideoOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import xy.jxtvcn.nortato.R;

/**
 * 专题页Fragment
 */
public class GanYunNewsSpecialFragment extends BaseFragment implements SpecialPageCallback, SingleTouchListener, OnItemClickListener, OnRefreshLoadMoreListener {

    protected Context context;
    protected NewItem newsItem;
    private String siteId;
    protected View headerView;
    LoadingView loadingView;
    protected RelativeLayout topContentLayout;
    protected ImageView topImage;
 
 
    protected LinearLayout categoryLayout;
    protected GridView categoryGridView;
    SmartRefreshLayout refreshLayout;
    private RecyclerViewWithHeaderFooter recyclerView;
    private SpecialNewsAdapter newsAdapter; 
    private TextView titleView;
    private BaseSlideNewsView slideNewsView;
    private DetailIjkVideoView videoView;
    private OldNewsDetailBottomView bottomView;
    protected TextView topSummary;
    private SpecialItemListEntity.Toparea topArea;
    private boolean fromLive = false;
    /**
     * Whether the video was playing at the last pause; it starts true and decides whether
     * onFragmentResume restarts playback.
     */
    private boolean resumePlaying = true;
    /**
     * Stream of the video now in the top area; applyTopArea rebuilds the player only when a load
     * returns a different stream.
     */
    private String currentStream = "";
    private OpenCmsClient specialTopRequest;
	private OpenCmsClient specialListRequest;
	/**
	 * 1-based page of the current tag's list; refresh and tag switches reset it to 1, and it rises
	 * only when the server reports a next page.
	 */
	private int pageNumber = 1;
	/**
	 * Special type from the top response: 1 shows the tag grid and one tag-name row above the
	 * list, 2 hides the grid and groups list items under date rows.
	 */
	private int specialType;
	private SpecialCategoryAdapter categoryAdapter;
    /**
     * Tags from the last top response; grid positions index straight into this list.
     */
    private List<TagListEntity> tagList;
    /**
     * Tag whose list is shown and paged by load-more; it stays null until a top response with tags
     * arrives.
     */
    private TagListEntity currentTag;
    /**
     * Set each time the special is bound, so the read time reported in onDestroy counts from the
     * latest successful load.
     */
    private long startTime;
 
    @Override
    protected int getLayoutId() {
        return R.layout.ganyun_fragment_special_new;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        newsItem = (NewItem) getArguments().getSerializable("entity");
        fromLive = getArguments().getBoolean("isFromLive", false);
        // Without an entity the method returns before context is set.
        if (newsItem == null) {
            return;
        }
        context = currentActivity; 
    } 
  
    @Override
    protected void initView(View view) { 
        loadingView = (LoadingView) findView(R.id.loading_view);
        // Retry hides the failure view and restarts the pull-to-refresh, which re-runs the whole
        // top request.
        loadingView.setFailedClickListener(this::retryLoad);
        bottomView = (OldNewsDetailBottomView) findView(R.id.newsdetail_bottom_layout);
        bottomView.setNewItem(newsItem);
        bottomView.initBottomView();
        setBottomViewListener(); 
        refreshLayout = (SmartRefreshLayout) findView(R.id.smart_layout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()).setFinishDuration(100));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()).setFinishDuration(100));
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // The header must exist before addHeaderView below attaches it to the list.
        initHeaderView();
        recyclerView =  (RecyclerViewWithHeaderFooter) findView(R.id.recyclerView); 
        LinearLayoutManager listManager = new LinearLayoutManager(currentActivity);
        recyclerView.setLayoutManager(listManager);
        recyclerView.addHeaderView(headerView);
        newsAdapter = new SpecialNewsAdapter(currentActivity, recyclerView);
        newsAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(newsAdapter);
        recyclerView.addScrollListener(new RecyclerViewVideoOnScrollListener(recyclerView, ImageLoader.getInstance(), true, true)); 
        findView(R.id.back_to_top).setOnClickListener(this);
    }
 
    private void retryLoad() {
        loadingView.hide();
        refreshLayout.autoRefresh();
    }

    private void initHeaderView() {
        headerView = LayoutInflater.from(context).inflate(R.layout.special_listview_header, null);
        topContentLayout = headerView.findViewById(R.id.top_content);
        topImage = headerView.findViewById(R.id.top_imageview);
        // The top image spans the width, and its height is one third of the screen width, e.g. a
        // 1080 px screen gives 360 px.
        RelativeLayout.LayoutParams topImageParams = (RelativeLayout.LayoutParams) topImage.getLayoutParams();
        topImageParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        topImageParams.height = DeviceUtils2.getScreenWidth(currentActivity) / 3;
        topImage.setLayoutParams(topImageParams);  
        titleView = headerView.findViewById(R.id.special_title);
        slideNewsView = createSlideView();
        slideNewsView.setSingleTouchListener(this);
        topSummary = headerView.findViewById(R.id.top_summary);
        categoryLayout = headerView.findViewById(R.id.category_layout);
        categoryGridView = headerView.findViewById(R.id.category_gridview);
        // An empty BitmapDrawable draws nothing, so grid cells show no selection highlight.
        categoryGridView.setSelector(new BitmapDrawable());
        categoryAdapter = new SpecialCategoryAdapter(context);
        categoryGridView.setAdapter(categoryAdapter);
        categoryAdapter.setOnCategoryClickListener(this::onCategorySelected);
    }
     
    private void onCategorySelected(int position) {
        // A new tag starts at page 1; the old rows are cleared when its first page arrives, in
        // appendListData or in the empty-page branch.
        this.pageNumber = 1;
        loadSpecialList(tagList.get(position));
    }

    private void setBottomViewListener() {
		bottomView.setNewsDetailBottomViewListener(bottomView.new BottomViewListener() {
			@Override
			public void onReload() {
				loadingView.hide();
                refreshLayout.autoRefresh();
			}
		});
	}
    
    @Override
	protected void afterViewInit() { 
    	// The first load runs through the refresh header, so onRefresh issues the top request.
    	refreshLayout.autoRefresh();
	}
    
    private void requestSpecialTopData() {
        // A positive share site id wins over the item's own site id, e.g. 12 gives "12";
        // loadSpecialList reuses this siteId.
        siteId = newsItem.getSharesiteid() > 0 ? newsItem.getSharesiteid() + "" : newsItem.getSiteid();
        specialTopRequest = CTMediaCloudRequest.getInstance().requestSpecialTopDataV2(newsItem.getContentid(), siteId, SpecialItemListEntity.class, new CmsSubscriber(context) {
            @Override
            public void onSuccess(Object o) {
                onSpecialLoaded((SpecialItemListEntity) o);
            }
            
            public void onSpecialLoaded(SpecialItemListEntity specialItemListEntity) {
            	stopRefreshing();
            	// The empty view shows only when both the top area and the tags are missing.
            	if(isSpecialEmpty(specialItemListEntity)){
            		loadingView.showEmpty();    
            		return;
                }    
            	loadingView.hide();
            	bindSpecialData(specialItemListEntity);
            }
            
            @Override
            public void onFailure(String message) {
            	stopRefreshing();
                loadingView.showFailed();
            }
        });
    }
 
    private void bindSpecialData(SpecialItemListEntity entity) {
        if (!TextUtils.isEmpty(entity.getTitle())) {
            titleView.setText(entity.getTitle());
        } else {
            titleView.setVisibility(View.GONE);
        } 
        ActivityUtils.getIntegarl(currentActivity, "SYS_READ");
    	startTime = System.currentTimeMillis();
        applyTopArea(entity); 
        if (entity.getDesc() != null && entity.getDesc().length() > 0) {
            topSummary.setVisibility(View.VISIBLE);
            topSummary.setText(entity.getDesc());
        }
        
        specialType = entity.getType();
        // Other type values leave the grid's visibility as it was.
        if (specialType == 1) {
            categoryLayout.setVisibility(View.VISIBLE);
        } else if (specialType == 2) {
            categoryLayout.setVisibility(View.GONE);
        }
        bindBottomDetail(entity.getContentid(), entity.getTitle(), entity.getLink(), entity.getDesc(), entity.getThumb());
        tagList = entity.getList();
        if (specialType == 1 && tagList != null) {
            List<String> tagStrList = new ArrayList<>();
            for (int i = 0; i < tagList.size(); i++) {
                tagStrList.add(tagList.get(i).getTagname());
            }
            // With 8 or more tags the grid shows the first 7 names plus a "more" label; adding to
            // the subList view inserts into tagStrList at index 7. Example: 10 tags give 8 cells
            // in 2 rows.
            if (tagList.size() >= 8) {
                List<String> subTagList = tagStrList.subList(0, 7);
                subTagList.add(getResources().getString(R.string.more));
                setCategoryGridHeight(subTagList.size());
                categoryAdapter.setList(currentActivity, subTagList);
            } else {
                setCategoryGridHeight(tagStrList.size());
                categoryAdapter.setList(currentActivity, tagStrList);
            }
        }
        // Without tags the list is not loaded and currentTag keeps whatever value it had.
        if (tagList == null || tagList.size() == 0) { 
            return;
        }
        // Every successful top load, including a refresh, returns to the first tag.
        loadSpecialList(tagList.get(0));
    }
      
    private void loadSpecialList(TagListEntity tagListEntity) {
   	 	// Set before the request so that load-more and the tag-name row on page 1 use this tag.
   	 	currentTag = tagListEntity;
        specialListRequest = CTMediaCloudRequest.getInstance().requestSpecialListData(specialType, tagListEntity.getId(), newsItem.getContentid(), siteId, pageNumber, TagListEntity.class, new CmsSubscriber(currentActivity) {
            @Override
            public void onSuccess(Object o) {
                onTagListLoaded((TagListEntity) o);
            }
            
            public void onTagListLoaded(TagListEntity tag) {
            	stopRefreshing();
              	// An empty or missing page leaves the page number unchanged. On page 1 it empties
              	// the list, so a newly selected tag shows none of the previous tag's items.
              	if (tag == null || tag.getList() == null || tag.getList().size() == 0) {
              		if (pageNumber == 1) {
              			newsAdapter.clearItems();
              		}
            		return; 
            	}
            	appendListData(tag);
            }
            
            @Override
            public void onFailure(String message) {
            	// On failure the page number and the rows stay as they were, so the next load-more
            	// asks for the same page again.
            	stopRefreshing();
            }
        });
    }
  
    private void appendListData(TagListEntity tagListEntity) {
        // Page 1 replaces the adapter's rows; later pages append.
        if (pageNumber == 1) {
            newsAdapter.clearItems();
        }
        List<NewItem> listItems = tagListEntity.getList();
        if (specialType == 2) {
            // insert a date group header wherever time_group changes
            for (int i = 0; i < listItems.size(); ++i) {
                NewItem entity = listItems.get(i);
                String dateString = "";
                // For the first item the reference group is the last row already in the adapter;
                // if the adapter is empty, a group row goes to index 0 instead, and the shifted
                // item is compared with it on the next pass. Example: an empty adapter and groups
                // A, A, B give rows [A], A, A, [B], B.
                if (i == 0) {
					if (newsAdapter.getItems() != null
							&& newsAdapter.getItems().size() > 0) {
						NewItem lastItem = newsAdapter.getItems().get(newsAdapter.getItems().size() - 1);
						dateString = lastItem.getTime_group();
					} else {
						listItems.add(i, new NewItem(entity.getTime_group()));
					}
				} else {
					NewItem lastEntity = listItems.get(i - 1);
					dateString = lastEntity.getTime_group();
				}
                // Inserting at i shifts the current item to i+1, where the next pass compares it
                // with the new row, so each change of group gets one row; size() is read again on
                // every pass, so the loop covers the grown list.
                if (!TextUtils.isEmpty(dateString) && !dateString.equals(entity.getTime_group())) {
                    listItems.add(i, new NewItem(entity.getTime_group()));
                }
            }
        } else if (pageNumber == 1) {
            // Other types get one tag-name row at the top of page 1.
            listItems.add(0, new NewItem(currentTag.getTagname()));
        }
        newsAdapter.appendItems(listItems); 
        // The page advances only when the server reports more, and the same flag later sets the
        // no-more-data state.
        if (tagListEntity.isNextpage()) {
            pageNumber++;
        }
        // The no-more-data flag is applied 500 ms later on the main thread; updateLoadMoreState
        // skips it if the fragment has lost its context by then.
        new Handler(Looper.getMainLooper()).postDelayed(() -> updateLoadMoreState(tagListEntity), 500);
    }
    
    private void updateLoadMoreState(TagListEntity tagListEntity) {
    	if (getContext() == null ||refreshLayout == null) {
    		return;
    	}
    	refreshLayout.setNoMoreData(!tagListEntity.isNextpage());
    }
    
	@Override
	public void onClick(View view) { 
		switch (view.getId()) {
        case R.id.back_to_top:
        	scrollToTop();
        	break;
        default: 
			break;
		} 
	}
	
	private void scrollToTop() {
		recyclerView.scrollToItem(0);
	}

	@Override
	public void onLoadMore(@NonNull RefreshLayout refreshLayout) { 
		// Without a loaded tag (no tags, or the top request failed) there is no list to page.
		if (currentTag == null) {
			this.refreshLayout.finishLoadMore();
			return;
		}
		loadSpecialList(currentTag);
	}
  
	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) { 
		// A refresh restarts at page 1, and the top response then reloads the first tag.
		pageNumber = 1;
		requestSpecialTopData();
	}
    
    private boolean isSpecialEmpty(SpecialItemListEntity specialItemListEntity) {
        // A null entity counts as empty on both sides, so either a top area or a non-empty tag
        // list is enough to show content.
        boolean topAreaIsEmpty = specialItemListEntity == null || specialItemListEntity.getToparea() == null;
        boolean listIsEmpty = specialItemListEntity == null || specialItemListEntity.getList() == null || specialItemListEntity.getList().size() == 0;
        if (topAreaIsEmpty && listIsEmpty) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onSingleTouch(int position) {
    	// A slide touch passes the slide index unchanged, since slides come first in the combined
    	// list.
    	openNewsDetail(false, position);
    }
    
    /**
     * fromList is true for list rows. Their position is counted within the adapter, and the detail
     * pager's list puts the slide items first, so the position has to be shifted by the slide
     * count. Example: 5 slides and a click on row 2 gives index 7.
     */
    protected void openNewsDetail(boolean fromList, int position) {
         // Without a network it shows a toast and does not open the detail screen.
         if (!AppUtil.isNetworkAvailable(context)) {
            ToastUtils2.show(context.getString(R.string.nonet));
            return;
        }   
        NewsItemEntity newsItemEntity = new NewsItemEntity();
        List<NewItem> lists = new ArrayList<NewItem>(); 
            
        SlideNewsEntity slideEntity = getSlideNews();
        // Slides join the list only when the carousel has items; otherwise list positions are used
        // as they are.
        if (slideEntity != null && slideEntity.getLists() != null && slideEntity.getLists().size() >0) {  
            List<NewItem> slideLists = new ArrayList<NewItem>();
            slideLists.addAll(getSlideNews().getLists());
            if (fromList) {
            	position += slideLists.size();
            }
            lists.addAll(slideLists);
        }
        // The adapter's items include the inserted tag-name and date rows, so list positions count
        // those rows too.
        lists.addAll(getListItems());  
        newsItemEntity.setPosition(position);
        newsItemEntity.setLists(lists);
        NewItem clickedItem = lists.get(position);
        clickedItem.setRootMenuId(this.newsItem.getRootMenuId());
        // Page source becomes "source/title", e.g. "Home" and "T" give "Home/T"; an empty source
        // gives just "T".
        clickedItem.setPageSource(StringUtils2.isEmpty(clickedItem.getPageSource()) ? clickedItem.getTitle() :
                clickedItem.getPageSource() +"/"+ clickedItem.getTitle());
        // The combined list reaches the detail screen through the NewsDetailDataManager singleton
        // rather than the intent, so it is set before the activity starts.
        NewsDetailDataManager.getInstance().setNewsItemEntity(newsItemEntity);
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        boolean isShowTopicPv = true;
        ActivityUtils.startNewsDetailActivity(context, intent, extras, clickedItem, isShowTopicPv);
    } 
    
    private void setCategoryGridHeight(int listSize) {
       // Rows are listSize / 4 rounded up, e.g. 8 cells and 5 cells both give 2 rows; height is
       // rows times the 47dp dimension, so an empty list gives 0.
       int row = listSize % 4 == 0 ? listSize / 4 : listSize/ 4 + 1;
       LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) categoryGridView.getLayoutParams();
       params.height = row * getResources().getDimensionPixelSize(R.dimen.DIMEN_47DP);
       categoryGridView.setLayoutParams(params);
   } 
   
   protected SlideNewsEntity getSlideNews() {
       return slideNewsView.getSlideEntity();
   }    
    
   protected List<NewItem> getListItems() {
       return newsAdapter.getItems();
   } 
      
   protected BaseSlideNewsView createSlideView() {
       // The header uses whatever carousel this returns, so a subclass can override it to supply
       // another slide view.
       return new FiveSlideNewsView(currentActivity);
   }
   
   private void bindBottomDetail(String contentId, String title, String url, String desc, String imageUrl) {
       NewsDetailEntity entity = new NewsDetailEntity();
       entity.setTitle(title);
       entity.setContentid(contentId);
       entity.setShare_url(url);
       entity.setSummary(desc);
       entity.setShare_image(imageUrl);
       // The one thumb URL serves as both the share image and the thumbnail.
       entity.setThumb(imageUrl);
       bottomView.bindNewsDetail(null, entity, findView(R.id.special_root_view));
   }  
   
   @Override
   public void reloadData() {
       super.reloadData();
       loadingView.hide();
       refreshLayout.autoRefresh();
   }

   @Override
   public void onTabPauseFragment() {
       super.onTabPauseFragment();
       if (slideNewsView != null) {
           slideNewsView.stopAutoScroll();
       }
   }

   @Override
   public void onTabResumeFragment() {
       super.onTabResumeFragment();
       if (slideNewsView != null) {
           slideNewsView.startAutoScroll();
       }
   }

   @Override
   public void onFragmentPause() {
       super.onFragmentPause();
       if (slideNewsView != null) {
           slideNewsView.stopAutoScroll();
       }
       if (videoView != null) {
           // Records whether the video was running, so resume restarts only a video that was
           // playing.
           resumePlaying = videoView.isPlaying();  
           videoView.pause();  
       }
   } 

   @Override
   public void onFragmentResume() {
       super.onFragmentResume();
       if (slideNewsView != null) {
           slideNewsView.startAutoScroll();
       }
       if (videoView != null && resumePlaying) {
           videoView.start();
       }
   }  
   
	@Override
	public void startVideo() {
		if (videoView != null) {
            videoView.start();
        }
	}

	@Override
	public void refreshBottomView() {
		bottomView.refreshView();
	}

	@Override
	public void pauseVideo() {
		if (videoView != null) {
            videoView.pause();
        }
	}

	@Override
	public void release() {
		if (videoView != null) {
            videoView.onDestroy();
        }
        // Cancels both requests so that their callbacks do not update views after release.
        cancelApiRequest(specialTopRequest);
        cancelApiRequest(specialListRequest);
        if (refreshLayout != null) {
        	stopRefreshing();
        }
	}
	
	private void stopRefreshing() {
		// Both requests call this on success and on failure, so the loading view and both refresh
		// indicators are always finished.
		loadingView.hide();
		refreshLayout.finishRefresh();
		refreshLayout.finishLoadMore();
	}
    
   @Override
	public void onDestroy() {
		super.onDestroy();
		release();  
        if (topArea != null) {
        	// Same site-id rule as requestSpecialTopData; the elapsed time counts from the last
        	// successful bind.
        	String siteId = newsItem.getSharesiteid() > 0 ? newsItem.getSharesiteid() + "" : newsItem.getSiteid();
			ReadStatManager.getInstance().reportReadTime(currentActivity,
					newsItem.getAppid(), topArea.getContentid() + "",
					newsItem.getTitle(),
					System.currentTimeMillis() - startTime, siteId,
					newsItem.getPageSource(), "", "0");
			
        } 
		if (slideNewsView != null) {
			slideNewsView.destroy(); 
		} 
	}
   
 	private void applyTopArea(SpecialItemListEntity specialItemListEntity) {
        topArea = specialItemListEntity.getToparea();
        if (topArea == null) return;
        // Top type 1 shows one image, 2 the carousel fed from the top area's thumbs, 3 a video;
        // any other value changes nothing.
        switch (topArea.getToptype()) {
            case 1:
                topImage.setVisibility(View.VISIBLE);
                topContentLayout.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(topArea.getThumb(), topImage, ImageOptionsUtils.getListOptions(3));
                break;
            case 2:
                // The carousel is added again on each bind, after any earlier child such as a
                // video is removed.
                topContentLayout.removeAllViews();
                topContentLayout.addView(slideNewsView);
                topContentLayout.setVisibility(View.VISIBLE);
                topImage.setVisibility(View.GONE);
                SlideNewsEntity entity = new SlideNewsEntity();
                entity.setQtime(specialItemListEntity.getQtime());
                entity.setLists(topArea.getThumbs());
                entity.setTotal(topArea.getThumbstotal());
                slideNewsView.bindData(entity);
                break;
            case 3:
                // A load that returns the same stream keeps the running player; a new stream
                // destroys the old player first.
                if (!currentStream.equals(topArea.getStream())) {
                    currentStream = topArea.getStream();
                    topContentLayout.removeAllViews();
                    if (videoView != null) {
                        videoView.onDestroy(true);
                    }
                    videoView = new DetailIjkVideoView(context);       
                    videoView.findView(videoView.getFullScreenBtnId()).setVisibility(View.GONE); 
                    videoView.findView(videoView.getTopLayoutId()).setBackgroundColor(Color.TRANSPARENT);
                    videoView.setVideoPath(currentStream);
                    int width = DeviceUtils2.getScreenWidth(currentActivity);
                    // 16:9 size, e.g. a 1080 px width gives 607 px after integer division.
                    int height = width * 9 / 16;
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                    topContentLayout.setVisibility(View.VISIBLE);
                    topContentLayout.addView(videoView, layoutParams);
                    // When opened from live, the video is placed but not started.
                    if (!fromLive) {
                        videoView.handleStartBtnClick();
                    }
                }
                break; 
        }
    } 

	@Override
	public void autoPlayVideo() { 
		// Starts playback only for a video top area whose player is in none of the four excluded
		// states.
		if (videoView != null && topArea != null && topArea.getToptype() == 3 &&
				videoView.getCurrentState() != 4 &&
				videoView.getCurrentState() != DetailIjkVideoView.STATE_PLAYING &&
				videoView.getCurrentState() != DetailIjkVideoView.STATE_PAUSE &&
				videoView.getCurrentState() != DetailIjkVideoView.STATE_COMPLETE) {
            videoView.handleStartBtnClick();
        }
	}

	@Override
	public void pauseVideoIfPlaying() {
		if (videoView != null && topArea != null && topArea.getToptype() == 3 &&
				videoView.isPlaying()) {
            videoView.pause();
        }
	}

	@Override
	public void onItemClick(int position, View view) {
		onItemViewClick(view, position); 
	}
	
	protected void onItemViewClick(View viewHolderLayout, int clickPosition) {
		// The click helper gets the adapter item, then the detail screen opens at this list
		// position.
		NewItem item = getNewItem(clickPosition); 
        NewsItemClickHelper.handleItemClick(currentActivity, viewHolderLayout, item);
        openNewsDetail(true, clickPosition);
	}
	
	protected NewItem getNewItem(int clickPosition) {
		return newsAdapter.getItem(clickPosition);
	}
}
