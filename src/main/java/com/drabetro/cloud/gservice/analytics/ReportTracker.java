/*
 * Sends article interaction events through f.a under action names such as comeIn, leave, praise,
 * forward, comment and playVideo. One lazily created instance is shared, and it sends nothing
 * until enable is called, because send checks the flag. Every event starts from buildParams and
 * may add its own keys before send logs the parameters as JSON and hands them on.
 */
package com.drabetro.cloud.gservice.analytics;

import android.support.v4.util.ArrayMap;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.cloud.utils.LogUtils;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.drabetro.ctmediacloud.util.NetworkUtil;
import com.nortato.util.AppContextHolder;
import com.nortato.util.StringUtils2;
import com.shuwen.analytics.f;

public class ReportTracker {

    private static ReportTracker instance;
    private boolean enabled = false;

    public static ReportTracker getInstance() {
        if (instance == null) {
            instance = new ReportTracker();
        }
        return instance;
    }

    public void reportEnterLeave(String articleId, String articleUrl, boolean isLeave) {
        // The parameters are built even while reporting is disabled; only the send is skipped, so
        // the account and network lookups still run.
        ArrayMap<String, String> params = buildParams(articleId, articleUrl);
        if (isLeave) {
            send("leave", params);
        } else {
            send("comeIn", params);
        }
    }

    public void reportPraise(String articleId, String articleUrl) {
        send("praise", buildParams(articleId, articleUrl));
    }

    public void reportForward(String articleId, String articleUrl) {
        send("forward", buildParams(articleId, articleUrl));
    }

    public void reportComment(String articleId, String articleUrl, String comment) {
        ArrayMap<String, String> params = buildParams(articleId, articleUrl);
        // targetUrl is always set here, even when an empty articleUrl kept the url key out of the
        // map.
        params.put("comment", comment);
        params.put("targetUrl", articleUrl);
        send("comment", params);
    }

    public void reportPlayVideo(String articleId, String articleUrl, String videoUrl) {
        ArrayMap<String, String> params = buildParams(articleId, articleUrl);
        params.put("videoUrl", videoUrl);
        send("playVideo", params);
    }

    public void enable() {
        this.enabled = true;
    }

    private void send(String action, ArrayMap<String, String> params) {
        if (enabled) {
            // A failure while logging is caught, so the event still reaches f.a.
            try {
                LogUtils.log("hhw", "新华智云信息上报：key = " + action + "     |    " + FastJsonTools.createJsonString(params));
            } catch (Exception e) {
                e.printStackTrace();
            }
            f.a(action, params, CmsCloudApplication.DEBUG_LOG);
        }
    }

    private ArrayMap<String, String> buildParams(String articleId, String articleUrl) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("userId", AccountUtils.getMemberId(AppContextHolder.getAppContext()));
        params.put("ip", NetworkUtil.getLocalIpAddress());
        params.put("targetId", articleId);
        // An empty URL leaves the url key out. siteId is the same fixed value for every event.
        if (!StringUtils2.isEmpty(articleUrl)) {
            params.put("url", articleUrl);
        }
        params.put("siteId", "10004");
        return params;
    }
}
