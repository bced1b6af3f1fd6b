package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout). It holds one content view;
 * scrolling a RecyclerView content to its end, or autoLoadMore(), calls the load-more listener while
 * load-more is on and the list is not marked complete. The footer shows below the content while a
 * load runs and once there is no more data. autoRefresh() calls the refresh listener and shows the
 * header until finishRefresh().
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean loading;
    private boolean refreshing;
    private boolean noMoreData;
    private OnLoadMoreListener loadMoreListener;
    private ClassicsFooter footer;
    private ClassicsHeader header;
    private OnRefreshLoadMoreListener refreshListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child != footer && child != header) {
            // the content takes the height that the header and footer leave
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            params.height = 0;
            params.weight = 1;
        }
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    if (dy > 0 && !view.canScrollVertically(1)) {
                        autoLoadMore();
                    }
                }
            });
        }
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        refreshEnabled = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(ClassicsFooter footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateFooter();
        return this;
    }

    public SmartRefreshLayout setRefreshHeader(ClassicsHeader header) {
        this.header = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header.setVisibility(GONE);
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    /** Starts a refresh: the header shows and the refresh listener is called. */
    public boolean autoRefresh() {
        if (!refreshEnabled || refreshing || refreshListener == null) {
            return false;
        }
        refreshing = true;
        if (header != null) {
            header.setVisibility(VISIBLE);
        }
        refreshListener.onRefresh(this);
        return true;
    }

    /**
     * Hides the header at once, where the library first shows the finished state for the header's
     * finish duration.
     */
    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        if (header != null) {
            header.setVisibility(GONE);
        }
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    /** Marks the list as complete (true) or open for more (false). */
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        loading = false;
        updateFooter();
        return this;
    }

    /**
     * Ends the load at once, without the finished state that the library's footer shows first.
     */
    public SmartRefreshLayout finishLoadMore() {
        loading = false;
        updateFooter();
        return this;
    }

    public boolean autoLoadMore() {
        if (!loadMoreEnabled || loading || noMoreData || loadMoreListener == null) {
            return false;
        }
        loading = true;
        updateFooter();
        loadMoreListener.onLoadMore(this);
        return true;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

    private void updateFooter() {
        if (footer != null) {
            footer.setText(noMoreData ? "没有更多数据了" : "正在加载...");
            footer.setVisibility(loading || noMoreData ? VISIBLE : GONE);
        }
    }
}
