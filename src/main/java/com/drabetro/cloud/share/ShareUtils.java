/*
 * Fills a ShareSDK one-key share from a news detail and shows it. It then reports the share to
 * AnalyticsReporter, passing the activity's title as the first argument.
 */
package com.drabetro.cloud.share;

import android.app.Activity;

import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.gservice.analytics.AnalyticsReporter;
import com.drabetro.cloud.views.FiveNewsDetailBottomView;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 分享资讯：标题、摘要、分享图和分享链接交给ShareSDK一键分享，并上报分享（来源为appId）
 */
public class ShareUtils {

    public static void share(Activity activity, NewsDetailEntity entity, FiveNewsDetailBottomView bottomView) {
        OnekeyShare share = new OnekeyShare();
        share.setTitle(entity.getTitle());
        share.setText(entity.getSummary());
        share.setImageUrl(entity.getShare_image());
        share.setUrl(entity.getShare_url());
        share.show(activity);
        // The report is sent straight after show is called. It carries an empty third argument,
        // and the entity's appId is passed as text.
        AnalyticsReporter.getInstance().reportShare(String.valueOf(activity.getTitle()), entity.getTitle(), "",
                String.valueOf(entity.appId), entity.getContentid());
    }
}
