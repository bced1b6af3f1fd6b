/*
 * Turns each CMS endpoint into a GET of base address, path and URL-encoded key–value pairs. Every
 * public method funnels into request, which builds the URL on the calling thread. It then fetches
 * and parses the reply on a cached thread pool and posts success or failure to the main looper.
 * The returned OpenCmsClient is the caller's handle: if it reports cancelled when the reply is
 * delivered, no callback runs. Methods that pass a null subscriber send the request and ignore its
 * outcome.
 */
package com.drabetro.ctmediacloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.nortato.util.AppContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import xy.jxtvcn.nortato.R;

/**
 * CMS接口客户端。每个请求是 GET 基地址 + 路径 + 参数；应答统一为
 * {"state":true,"data":...,"message":""}，data 由 fastjson 转成调用方给出的类，
 * 在后台线程请求，在主线程回调。
 * 基地址：SharedPreferences "cms_settings" 里的 "base_url"，没有时用字符串资源 cms_base_url。
 */
public class CTMediaCloudRequest {

    /**
     * NetworkClient reads the same file and key to rewrite the host of its own URLs.
     */
    public static final String PREFS_NAME = "cms_settings";
    public static final String KEY_BASE_URL = "base_url";

    private static CTMediaCloudRequest instance;

    /**
     * A cached pool gives each request an idle thread or a new one, so requests do not wait for
     * one another.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized CTMediaCloudRequest getInstance() {
        if (instance == null) {
            instance = new CTMediaCloudRequest();
        }
        return instance;
    }

    /**
     * 电视和广播频道；pageSize大于0时两个列表各取第page页（从1起）
     */
    public <T> OpenCmsClient requestTvBroadcast(int page, int pageSize, Class<T> clazz, CmsSubscriber<T> subscriber) {
        return request("tvBroadcast", clazz, subscriber, "page", page, "pagesize", pageSize);
    }

    /**
     * 资讯详情
     */
    public <T> OpenCmsClient requestNewsDetail(String contentId, String siteId, Class<T> clazz, CmsSubscriber<T> subscriber) {
        return request("newsDetail", clazz, subscriber, "contentid", contentId, "siteid", siteId);
    }

    /**
     * 直播详情（状态、开始时间、线路）
     */
    public <T> OpenCmsClient requestLiveVideoDetail(String contentId, String siteId, Class<T> clazz, CmsSubscriber<T> subscriber) {
        return request("liveVideoDetail", clazz, subscriber, "contentid", contentId, "siteid", siteId);
    }

    /**
     * 评论：第page页（从1起），每页pageSize条
     */
    public <T> OpenCmsClient requestComments(String contentId, int siteId, long topicId, int appId, int page, int pageSize,
                                             Class<T> clazz, CmsSubscriber<T> subscriber) {
        return request("comments", clazz, subscriber, "contentid", contentId, "siteid", siteId, "topicid", topicId,
                "appid", appId, "page", page, "pagesize", pageSize);
    }

    /**
     * 点赞，不等结果
     */
    public OpenCmsClient requestDigg(String contentId, String siteId, String memberId) {
        // With Object.class and no subscriber, the reply is still fetched and parsed, but nothing
        // is notified.
        return request("digg", Object.class, null, "contentid", contentId, "siteid", siteId, "memberid", memberId);
    }

    /**
     * 启动配置（用户协议、第三方平台密钥等）
     */
    public <T> OpenCmsClient requestStartConfig(Class<T> clazz, CmsSubscriber<T> subscriber) {
        return request("startConfig", clazz, subscriber);
    }

    /**
     * 一键登录：用号码认证SDK的token换会员账号
     */
    public <T> OpenCmsClient AlicomMenmberLogin(String token, Class<T> clazz, CmsSubscriber<T> subscriber) {
        return request("AlicomMenmberLogin", clazz, subscriber, "token", token);
    }

    /**
     * 给会员记一次行为积分，不需要应答
     */
    public OpenCmsClient requestIntegarl(String memberId, String type) {
        return request("integarl", Object.class, null, "memberid", memberId, "type", type);
    }

    /**
     * 专题的头部：类型、标题、描述、顶部区域（toptype 1图片、2轮播、3视频）和标签列表
     */
    public <T> OpenCmsClient requestSpecialTopDataV2(String contentId, String siteId, Class<T> clazz, CmsSubscriber<T> subscriber) {
        return request("specialTopDataV2", clazz, subscriber, "contentid", contentId, "siteid", siteId);
    }

    /**
     * 专题一个标签下第page页（从1起）的资讯；nextpage表示还有下一页
     */
    public <T> OpenCmsClient requestSpecialListData(int type, int tagId, String contentId, String siteId, int page,
                                                    Class<T> clazz, CmsSubscriber<T> subscriber) {
        return request("specialListData", clazz, subscriber, "type", type, "tagid", tagId, "contentid", contentId,
                "siteid", siteId, "page", page);
    }

    /**
     * 阅读时长统计（毫秒），不需要应答
     */
    public OpenCmsClient requestReadTime(int appId, String contentId, String title, long time, String siteId,
                                         String pageSource, String extra, String flag) {
        // time is sent as decimal text. Any null string, such as extra, is sent as the word null
        // by query.
        return request("readTime", Object.class, null, "appid", appId, "contentid", contentId, "title", title,
                "time", time, "siteid", siteId, "pagesource", pageSource, "extra", extra, "flag", flag);
    }

    /**
     * 视频资讯一个栏目（moduleMenuId菜单下的contentId）的全部资讯
     */
    public <T> OpenCmsClient requestReadmeVideoNews(int moduleMenuId, String contentId, Class<T> clazz, CmsSubscriber<T> subscriber) {
        return request("readmeVideoNews", clazz, subscriber, "module_menu_id", moduleMenuId, "content_id", contentId);
    }

    private <T> OpenCmsClient request(String path, Class<T> clazz, CmsSubscriber<T> subscriber, Object... params) {
        OpenCmsClient client = new OpenCmsClient();
        // The URL, including the base read from preferences, is fixed at call time. A base changed
        // afterwards affects only later calls.
        String url = getBaseUrl() + path + query(params);
        // The handler is bound to the main looper, so callbacks reach the main thread whichever
        // thread called request.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            T data = null;
            String error = null;
            try {
                JSONObject body = JSON.parseObject(get(url));
                // getBooleanValue treats a missing state as false. If state is false and the reply
                // has no message, error stays null, and the subscriber gets onSuccess with null
                // data.
                if (body.getBooleanValue("state")) {
                    // parsed from its text: fastjson's parser, unlike a JSONObject cast, fills non-static inner classes
                    data = JSON.parseObject(body.getString("data"), clazz);
                } else {
                    error = body.getString("message");
                }
            } catch (Exception e) {
                // Network failures, non-200 statuses and parse errors all reach the subscriber as
                // the exception's toString text.
                error = e.toString();
            }
            // These copies into final locals let the posted lambda capture the values.
            T result = data;
            String message = error;
            mainHandler.post(() -> {
                // The cancel check runs on the main thread at delivery time. Cancelling suppresses
                // the callback, but the background request still runs to completion.
                if (client.isCancelled() || subscriber == null) {
                    return;
                }
                if (message == null) {
                    subscriber.onSuccess(result);
                } else {
                    subscriber.onFailure(message);
                }
            });
        });
        return client;
    }

    private static String getBaseUrl() {
        Context context = AppContextHolder.getAppContext();
        // The string resource is used only when the key is absent from the preferences file.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_BASE_URL, context.getString(R.string.cms_base_url));
    }

    /**
     * Arguments are read two at a time as name and value. An odd trailing element has no partner
     * and is dropped. Names are not encoded, and String.valueOf turns a null value into the text
     * null. For example, ("page", 2, "q", "a b") gives ?page=2&q=a+b, and no arguments give an
     * empty string.
     */
    private static String query(Object... params) {
        StringBuilder query = new StringBuilder();
        try {
            for (int i = 0; i + 1 < params.length; i += 2) {
                query.append(i == 0 ? '?' : '&').append(params[i]).append('=')
                        .append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a standard charset that every Java platform must support, so this only
            // converts the checked exception.
            throw new RuntimeException(e);
        }
        return query.toString();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // Any status other than 200 becomes an IOException naming the code, which request
            // reports as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            // disconnect sits in finally, so the connection is released even when reading throws.
            connection.disconnect();
        }
    }
}
