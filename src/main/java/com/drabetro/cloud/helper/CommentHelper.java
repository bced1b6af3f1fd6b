/*
 * Wraps one comment-page request and reduces the response to a hasNext flag plus the raw response.
 * Success and failure both reach the caller through CommentCallback.
 */
package com.drabetro.cloud.helper;

import android.content.Context;

import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

/**
 * 按页从CMS取评论（page从1起）；还有下一页时hasNext为true
 */
public class CommentHelper {

    public static void loadComments(Context context, int siteId, boolean firstPage, long topicId, String contentId,
                                    final int page, final int pageSize, int appId, final CommentCallback callback) {
        CTMediaCloudRequest.getInstance().requestComments(contentId, siteId, topicId, appId, page, pageSize,
                TopicLoadResp.class, new CmsSubscriber<TopicLoadResp>(context) {
                    @Override
                    public void onSuccess(TopicLoadResp data) {
                        // Example: pageSize 20 with cmt_sum 45 gives true for page 2 (40 < 45) and
                        // false for page 3 (60 ≥ 45). A null response gives false.
                        callback.onCommentsLoaded(data != null && page * pageSize < data.cmt_sum, data);
                    }

                    @Override
                    public void onFailure(String message) {
                        // The failure message is passed through unchanged.
                        callback.onCommentsFailed(message);
                    }
                });
    }

    public interface CommentCallback {
        void onCommentsLoaded(boolean hasNext, TopicLoadResp resp);

        void onCommentsFailed(String err);
    }
}
