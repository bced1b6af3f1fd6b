/*
 * An eagerly created singleton that forwards each reading-time report unchanged to
 * CTMediaCloudRequest.requestReadTime.
 */
package com.drabetro.cloud.stat;

import android.content.Context;

import com.drabetro.ctmediacloud.CTMediaCloudRequest;

/**
 * 阅读时长统计：每次阅读的时长交给CMS
 */
public class ReadStatManager {

    private static final ReadStatManager instance = new ReadStatManager();

    public static ReadStatManager getInstance() {
        return instance;
    }

    public void reportReadTime(Context context, int appId, String contentId, String title, long time, String siteId,
                               String pageSource, String extra, String flag) {
        // The OpenCmsClient returned here is discarded, so callers cannot cancel the report.
        CTMediaCloudRequest.getInstance().requestReadTime(appId, contentId, title, time, siteId, pageSource, extra, flag);
    }
}
