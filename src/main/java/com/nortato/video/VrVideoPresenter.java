/*
 * Presenter for a video detail screen that loads data through shared helpers and request
 * singletons and reports results to its TopicView. Detail loads call view.onShow first, then
 * onDataLoaded and onHide on success or onRelease on failure. Comments go to onTopicLoaded and the
 * stored like state to onLikeStateChanged. zan sends a like request, records it locally and
 * reports it. Several methods pick the site id the same way, preferring a positive share site id.
 */
package com.nortato.video;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.TextView;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.db.DbHelper;
import com.drabetro.cloud.db.DbManager;
import com.drabetro.cloud.entities.LiveDetailItem;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.ZanData;
import com.drabetro.cloud.gservice.analytics.AnalyticsReporter;
import com.drabetro.cloud.helper.CommentHelper;
import com.drabetro.cloud.helper.NewsDetailHelper;
import com.drabetro.cloud.helper.ZanStateHelper;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.nortato.base.presenter.BasePresenter;
import com.nortato.model.VrVideoModel;
import com.nortato.topic.ModelContracts;
import com.nortato.util.AppContextHolder;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

/**
 * 专题data管理类
 */
public class VrVideoPresenter extends
        BasePresenter<ModelContracts.TopicView, VrVideoModel> implements
        ModelContracts.BasePresenter {

    public void setIconText(Context context, TextView tv, @StringRes int iconId, @ColorRes int colorId) {
        if (context == null || tv == null)
            return;

        // The font asset is loaded anew on each call rather than cached; a null context or
        // TextView returns before this.
        Typeface iContent = Typeface.createFromAsset(context.getAssets(), "fonts/icomoon.ttf");
        tv.setTextColor(context.getResources().getColor(colorId));
        tv.setText(iconId);
        tv.setTypeface(iContent);
    }

    public void loadNewsDetail(final Context context, NewItem newItem) {
        view.onShow();
        NewsDetailHelper.getInstance().loadNewsDetail(context, newItem, new NewsDetailHelper.Callback() {
            @Override
            public void onDetailLoaded(NewsDetailEntity entity) {
                // On success the data is delivered before onHide; on failure only onRelease runs,
                // so onHide is not called on that path.
                view.onDataLoaded(entity);
                view.onHide();
            }

            @Override
            public void onDetailFailed(String err) {
                view.onRelease();
            }
        });

    }

    public void loadLiveDetail(Context context, NewItem newItem) {
        view.onShow();
        // Example: a share site id of 12 gives "12", while a share site id of 0 falls back to
        // getSiteid() unchanged.
        String siteId =
                newItem.getSharesiteid() > 0 ? newItem.getSharesiteid() + "" : newItem.getSiteid();
        CTMediaCloudRequest.getInstance().requestLiveVideoDetail(newItem.getContentid(), siteId,
                LiveDetailItem.class, new CmsSubscriber<LiveDetailItem>(context) {
                    @Override
                    public void onSuccess(LiveDetailItem liveDetailItem) {
                        handleDetail(liveDetailItem);
                    }

                    public void handleDetail(LiveDetailItem liveDetailItem) {
                        view.onDataLoaded(liveDetailItem);
                        view.onHide();
                    }

                    @Override
                    public void onFailure(String code) {
                        view.onRelease();
                    }
                });
    }

    public void loadComments(NewItem newItem, int type, int page, long loadTime, Context context){
        // Here the site id must be an int: a positive share site id is used directly, otherwise
        // getSiteid() is parsed with Integer.valueOf, which throws NumberFormatException for a
        // non-numeric id. The third argument is true only when type is 1.
        CommentHelper.loadComments(context, newItem.getSharesiteid() > 0 ? newItem.getSharesiteid() : Integer.valueOf(newItem.getSiteid()), type == 1, loadTime,
                newItem.getContentid(), type, page, newItem.getAppid(), new CommentHelper.CommentCallback() {
            @Override
            public void onCommentsLoaded(boolean hasNext, TopicLoadResp resp) {
                view.onTopicLoaded(resp);
            }

            // Failures are ignored, so the view gets no callback when comments fail to load.
            @Override
            public void onCommentsFailed(String err) {

            }
        });
    }


    public void loadZanState(NewItem newItem) {
        DbHelper<ZanData> dbHelper = new DbHelper<>(AppContextHolder.getAppContext());
        boolean value = false;
        // An empty content id skips both lookups and reports false.
        if (!TextUtils.isEmpty(newItem.getContentid())) {
            // A content id of "0" or one starting with "#" is looked up by URL when a URL exists;
            // any other content id is looked up by content id and site id.
            if (!TextUtils.isEmpty(newItem.getUrl()) && ("0".equals(newItem.getContentid()) || newItem
                    .getContentid().startsWith("#"))) {
                value = ZanStateHelper.isZannedByUrl(AppContextHolder.getAppContext(), dbHelper, newItem.getUrl());
            } else {
                String siteId =
                        newItem.getSharesiteid() > 0 ? newItem.getSharesiteid() + "" : newItem.getSiteid();
                value = ZanStateHelper.isZanned(AppContextHolder.getAppContext(), dbHelper, newItem.getContentid(), siteId);
            }
        }
        view.onLikeStateChanged(value);
    }

    public void zan(NewItem newItem) {
        String siteId = "";
        if (newItem.getSharesiteid() > 0) {
            siteId = newItem.getSharesiteid() + "";
        } else {
            siteId = newItem.getSiteid();
        }
        // No callback is passed here, so the local record below is written whatever the request's
        // outcome.
        CTMediaCloudRequest.getInstance().requestDigg(newItem.getContentid(), siteId, AccountUtils.getMemberId(AppContextHolder.getAppContext()));
        ZanData zanData = new ZanData(newItem.getContentid(),  newItem.getUrl(), siteId);
        DbHelper dbHelper = new DbHelper<>(AppContextHolder.getAppContext());
        // The stored ZanData holds the content id, URL and site id, the same fields loadZanState
        // looks up by.
        DbManager.getInstance(AppContextHolder.getAppContext()).insert(dbHelper, zanData);
        AnalyticsReporter.getInstance().reportLikeItem(newItem,  "点赞");
    }
}
