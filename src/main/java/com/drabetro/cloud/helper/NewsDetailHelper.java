/*
 * Lazily created singleton that chooses the site id, requests the detail and forwards the result
 * or error message to Callback.
 */
package com.drabetro.cloud.helper;

import android.content.Context;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * 从CMS取资讯详情；站点id优先用分享站点id
 */
public class NewsDetailHelper {

    private static NewsDetailHelper instance;

    public static synchronized NewsDetailHelper getInstance() {
        if (instance == null) {
            instance = new NewsDetailHelper();
        }
        return instance;
    }

    public void loadNewsDetail(Context context, NewItem item, final Callback callback) {
        // Example: a sharesiteid of 12 sends "12"; a sharesiteid of 0 or below sends getSiteid()
        // as-is.
        String siteId = item.getSharesiteid() > 0 ? item.getSharesiteid() + "" : item.getSiteid();
        CTMediaCloudRequest.getInstance().requestNewsDetail(item.getContentid(), siteId, NewsDetailEntity.class,
                new CmsSubscriber<NewsDetailEntity>(context) {
                    @Override
                    public void onSuccess(NewsDetailEntity data) {
                        // The entity is handed over as received; it may be null if the response
                        // carried no data.
                        callback.onDetailLoaded(data);
                    }

                    @Override
                    public void onFailure(String message) {
                        callback.onDetailFailed(message);
                    }
                });
    }

    public interface Callback {
        void onDetailLoaded(NewsDetailEntity entity);

        void onDetailFailed(String err);
    }
}
