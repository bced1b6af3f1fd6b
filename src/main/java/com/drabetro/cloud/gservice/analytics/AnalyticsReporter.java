/*
 * Collects app usage reports (page enter and leave, login, share, like, comment, search,
 * home-screen presses, custom events and clicks), stores them locally and uploads them in batches.
 * The report methods start from buildParams, which stamps a shared session key, its MD5 signature,
 * user, device and app fields, then add their own fields and pass the map to enqueueReport.
 * enqueueReport writes the map as JSON into ReportDatabase and, on first use, starts a 30-second
 * timer that reads all stored records and hands them to uploadPending. uploadPending needs a token
 * read from a local file and an upload URL fetched on demand by fetchConfigAndUpload, and deletes
 * records only after the server answers code 0. Many report calls also notify ReportTracker, and
 * stopReporting ends the timer and starts a new session.
 */
package com.drabetro.cloud.gservice.analytics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.activities.AboutActivity;
import com.drabetro.cloud.activities.CardSearchNewsActivity;
import com.drabetro.cloud.activities.DetailLinkItemActivity;
import com.drabetro.cloud.activities.DetailLiveActivity;
import com.drabetro.cloud.activities.DetailNewsAudioActivity;
import com.drabetro.cloud.activities.DetailNewsAudioFiveActivity;
import com.drabetro.cloud.activities.DetailNewsAudioFourActivity;
import com.drabetro.cloud.activities.DetailNewsItemActivity;
import com.drabetro.cloud.activities.DetailNewsItemFiveActivity;
import com.drabetro.cloud.activities.DetailNewsItemFourActivity;
import com.drabetro.cloud.activities.DetailNewsVideoActivity;
import com.drabetro.cloud.activities.DetailNewsVideoFiveActivity;
import com.drabetro.cloud.activities.DetailPicItemActivity;
import com.drabetro.cloud.activities.DetailPicItemFiveActivity;
import com.drabetro.cloud.activities.EditAccountActivity;
import com.drabetro.cloud.activities.FindNewsContainersActivity;
import com.drabetro.cloud.activities.FiveImportNewsActivity;
import com.drabetro.cloud.activities.FiveScannerActivity;
import com.drabetro.cloud.activities.FiveSearchNewsActivity;
import com.drabetro.cloud.activities.HistoryActivity;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.IndicatorSelectAty;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.LoginCloudActivity;
import com.drabetro.cloud.activities.MoreActivity;
import com.drabetro.cloud.activities.MyCommentListActivity;
import com.drabetro.cloud.activities.PlayActivity;
import com.drabetro.cloud.activities.SearchSelectionActivity;
import com.drabetro.cloud.activities.SpecialItemActivity;
import com.drabetro.cloud.activities.TextSizeActivity;
import com.drabetro.cloud.activities.TvBroadcastDetailActivity;
import com.drabetro.cloud.activities.WeatherActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.blackvideoList.activity.BlackVideoListActivity;
import com.drabetro.cloud.blackvideoList.activity.VerticalVideoActivity;
import com.drabetro.cloud.consult.activity.ConsultTwoDetailActivity;
import com.drabetro.cloud.contribute.ContributeActivity;
import com.drabetro.cloud.contribute.ContributeEditActivity;
import com.drabetro.cloud.contribute.MyContributionActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.TvBroadcastItemEntity;
import com.drabetro.cloud.feedback.FeedBackHomeActivity;
import com.drabetro.cloud.feedback.MyFeedbackActivity;
import com.drabetro.cloud.ganyun.activity.OAArticleDetailActivity;
import com.drabetro.cloud.ganyun.activity.OAAtlasDetailActivity;
import com.drabetro.cloud.gservice.GServiceActivity;
import com.drabetro.cloud.gservice.db.ReportDatabase;
import com.drabetro.cloud.gservice.db.ReportRecord;
import com.drabetro.cloud.gservice.entity.SplashData;
import com.drabetro.cloud.invite.InviteActivity;
import com.drabetro.cloud.network.NetworkClient;
import com.drabetro.cloud.officialaccount.activity.MySubscriptionActivity;
import com.drabetro.cloud.officialaccount.activity.PlatformMoreActivity;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;
import com.drabetro.cloud.utils.FileUtils;
import com.drabetro.cloud.utils.LogUtils;
import com.drabetro.cloud.wechatandweibo.activity.WeChatActivity;
import com.drabetro.ctmediacloud.base.Params;
import com.drabetro.ctmediacloud.util.NetworkUtil;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.MD5;
import com.nortato.util.AppContextHolder;
import com.nortato.util.DeviceUtils2;
import com.nortato.util.StringUtils2;
import com.nortato.view.vrvideo.VrLiveActivity;
import com.nortato.view.vrvideo.VrVideoPlayActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 统计入口：
 * 1、 登陆上传
 * 2、 页面停留，进入页面和离开页面时各上传一次；
 * 3、 事件统计、点击统计
 * 4、 搜索统计
 * 5、 分享统计；
 * 6、 点赞统计；
 * 7、 评论统计；
 * 8、 按压统计，在APP首页统计按压位置信息；
 */
public class AnalyticsReporter {

    /**
     * Single shared instance created lazily by getInstance; the session key, signature, token,
     * upload URL and timer below all live on it.
     */
    private static AnalyticsReporter instance;

    /**
     * Returns the shared reporter, creating it on first call, so every report sees the same cached
     * session key, signature, token and upload timer.
     */
    public static AnalyticsReporter getInstance() {
        if (instance == null)
            instance = new AnalyticsReporter();
        return instance;
    }

    /**
     * 页面访问上传
     *
     * @param pageName 页面名称
     * @param leaving true: 上传为离开；false: 上传为进入；
     */
    public void reportPageVisit(String pageName, boolean leaving) {
        // Empty page names are dropped before any record is built.
        if (StringUtils2.isEmpty(pageName)) return;

        // Every visit record carries action visit; entering and leaving differ only in the
        // pageAction value.
        Params params = buildParams("visit");
        params.put("pageAction", leaving ? "leave" : "enter");
        params.put("path", pageName);
        enqueueReport(params);
    }

    /**
     * Notifies ReportTracker of entering or leaving a broadcast stream whose content id comes from
     * buildStreamKey, e.g. id 5 gives "stream5", the same key the broadcast branch of
     * fillPageParams produces.
     */
    public void reportBroadcastVisit(String pageName, int id, String shareUrl, boolean leaving) {
        if (StringUtils2.isEmpty(pageName)) return;

        String contentId = buildStreamKey(id);
        ReportTracker.getInstance().reportEnterLeave(contentId, shareUrl, leaving);

        // 参数组装后未加入上传队列
        Params params = buildParams("visit");
        params.put("pageAction", leaving ? "leave" : "enter");
        params.put("class", 209);//广播流
        params.put("title", pageName);//广播标题 等同于subClass
        params.put("contentId", contentId);//广播ID
        params.put("path", "广播_" + pageName);
        params.put("subClass", pageName);
    }

    /**
     * 资讯页面停留逻辑
     *
     * @param pageName 页面名称
     * @param item     页面相关的资讯
     * @param leaving true: 上传为离开；false: 上传为进入；
     */
    public void reportItemVisit(String pageName, NewItem item, boolean leaving) {
        // A null item is ignored; otherwise the item's id, title, category, raw appid as class,
        // share URL and video URL are forwarded unchanged.
        if (item == null) return;

        reportContentVisit(pageName, item.getContentid(), item.getTitle(), item.getCategory(), item.getAppid(),
                item.getShareurl(), item.getVideo(), leaving);
    }

    /**
     * 资讯页面停留逻辑
     *
     * @param pageName 页面名称
     * @param title    标题
     * @param subClass 分类
     * @param classId  类型
     * @param leaving true: 上传为离开；false: 上传为进入；
     */
    public void reportContentVisit(String pageName, String contentId, String title,
                                   String subClass, int classId, String contentUrl, String mobileUrl, boolean leaving) {

        // The tracker is told about video playback before the page name check, so it runs even
        // when pageName is empty and no visit record is stored.
        ReportTracker.getInstance().reportPlayVideo(contentId, contentUrl, mobileUrl);
        if (StringUtils2.isEmpty(pageName)) return;

        // Unlike fillPageParams, title, contentId and subClass are put even when empty, and class
        // is put even when zero.
        Params params = buildParams("visit");
        params.put("pageAction", leaving ? "leave" : "enter");
        params.put("path", pageName);
        params.put("title", title);
        params.put("contentId", contentId);
        params.put("subClass", subClass);
        params.put("class", classId);

        enqueueReport(params);
    }

    /**
     * activity页面停留逻辑
     *
     * @param activity 当前页面
     * @param leaving true: 上传为离开；false: 上传为进入；
     */
    public void reportActivityVisit(Activity activity, boolean leaving) {
        // pageAction is set first; fillPageParams then adds path and content fields to the same
        // map, or returns null for an activity it does not recognise, in which case nothing is
        // stored.
        Params params = buildParams("visit");
        params.put("pageAction", leaving ? "leave" : "enter");
        params = fillPageParams(activity, params, leaving);
        if (params != null)
            enqueueReport(params);
    }

    /**
     * 登陆上传
     */
    public void reportLogin() {
        // The IP address is read from NetworkUtil at the moment of the call.
        Params params = buildParams("login");
        params.put("ip", NetworkUtil.getLocalIpAddress());
        enqueueReport(params);
    }

    /**
     * 分享上传
     *
     * @param pageName 点击分享页面
     * @param title    分享资讯或话题标题
     * @param type     来源
     * @param channel  分享渠道
     * @param id       分享资讯或话题id
     */
    public void reportShare(String pageName, String title, String channel, String type, String id) {
        // Note the argument order: channel comes before type; type is sent to ReportTracker and
        // stored as source, while the stored type field is the fixed value share.
        ReportTracker.getInstance().reportForward(id, type);

        Params params = buildParams("share");
        params.put("path", pageName);
        params.put("title", title);
        params.put("source", type);
        params.put("channel", channel);
        params.put("contentId", id);
        params.put("type", "share");
        enqueueReport(params);
    }

    /**
     * Records a like, with the item's share URL as the source.
     */
    public void reportLikeItem(NewItem item, String pageName) {
        // item must not be null; its class comes from resolveClassId, so a video item with appid 4
        // and video_type 1 is reported with class 40001.
        reportLike(item.getContentid(), item.getShareurl(), pageName, resolveClassId(item));
    }

    /**
     * 点赞上传
     */
    public void reportLike(String id, String source, String pageName, int classId) {
        ReportTracker.getInstance().reportPraise(id, source);

        // Likes, shares and comments all use action share and are told apart only by the type
        // field.
        Params params = buildParams("share");
        params.put("contentId", id);
        params.put("path", pageName);
        params.put("class", classId);
        params.put("type", "like");
        enqueueReport(params);
    }

    public void reportComment(String pageName, String itemId, int classId, String subClass, String title) {
        // ReportTracker receives id, title and category, while the stored record carries only id,
        // path and class with type comment.
        ReportTracker.getInstance().reportComment(itemId, title, subClass);

        Params params = buildParams("share");
        params.put("contentId", itemId);
        params.put("path", pageName);
        params.put("class", classId);
        params.put("type", "comment");
        enqueueReport(params);
    }

    /**
     * 搜索上传
     *
     * @param searchTerm 搜索词语
     * @param hit        true 上传为1，false 上传为0
     * @param searchType 搜索类型
     */
    public void reportSearch(String searchTerm, String searchType, boolean hit) {
        // Empty search terms are not reported.
        if (StringUtils2.isEmpty(searchTerm)) return;

        Params params = buildParams("search");
        params.put("searchTerm", searchTerm);
        params.put("type", searchType);
        // The hit flag is stored as 1 or 0.
        params.put("hit", hit ? 1 : 0);
        enqueueReport(params);
    }

    /**
     * 按压上传，仅在首页上传
     *
     * @param x        x轴
     * @param y        y轴
     * @param activity 当前页面
     */
    public void reportPress(float x, float y, Activity activity) {
        Params params = buildParams("press");

        // Presses are stored only when the activity is the home screen; on any other activity the
        // built params are discarded.
        String cName = activity.getComponentName().getClassName();
        if (StringUtils2.isContentEqual(HomeAppFiveActivity.class.getName(), cName)) {
            params.put("path", "首页");
            // Coordinates are stored as strings, next to the screen width and height read from
            // DeviceUtils2.
            params.put("x", "" + x);
            params.put("y", "" + y);
            params.put("width", DeviceUtils2.getScreenWidth(activity));
            params.put("height", DeviceUtils2.getScreenHeight(activity));
            enqueueReport(params);
        }
    }

    /**
     * 自定义事件上传
     *
     * @param eventName 事件名
     */
    public void reportEvent(String eventName) {
        // Params are built before the empty check, but nothing is stored for an empty event name.
        Params params = buildParams("event");
        if (!StringUtils2.isEmpty(eventName)) {
            params.put("name", eventName);
            enqueueReport(params);
        }
    }

    public void reportClick(String clickName, String pageName) {
        // As in reportEvent, an empty click name stores nothing.
        Params params = buildParams("click");
        if (!StringUtils2.isEmpty(clickName)) {
            params.put("name", clickName);
            // The path joins page and click name with an underscore and replaces every slash, e.g.
            // pageName "新闻/头条" and clickName "分享" give "新闻_头条_分享"; with no page name the click
            // name alone is the path.
            if (StringUtils2.isEmpty(pageName)) pageName = clickName;
            else pageName += "_" + clickName;
            params.put("path", pageName.replace("/", "_"));
            enqueueReport(params);
        }
    }

    /**
     * Builds the fields shared by all stored records: time in seconds, the cached session key and
     * its signature, member and device ids, app version, platform and OS version, plus the given
     * action name.
     */
    private Params buildParams(String action) {
        Params params = new Params();
        // Whole seconds; this time feeds the session key only when no key is cached yet.
        final long time = System.currentTimeMillis() / 1000;
        String sessionId = buildSessionId(time);
        params.put("key", sessionId);
        params.put("date", time);
        params.put("sign", sign(sessionId));
        params.put("userId", AccountUtils.getMemberId(AppContextHolder.getAppContext()));
        params.put("deviceId", DeviceUtils2.getDeviceId(AppContextHolder.getAppContext()));
        params.put("appVersion", getAppVersion());
        params.put("system", platform);
        params.put("systemVersion", Build.VERSION.RELEASE);
        params.put("action", action);

        return params;
    }

    /**
     * Reads versionName from the package manager; any failure is swallowed and null is returned.
     */
    private String getAppVersion() {
        String versionName = null;
        try {
            String packageName = AppContextHolder.getAppContext().getPackageName();
            PackageInfo packInfo = AppContextHolder.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * Stores one report and makes sure the upload timer is running; nothing is sent from here
     * directly.
     */
    private void enqueueReport(Params params) {
        // 开启代理时不上传
        if (isProxyEnabled(AppContextHolder.getAppContext())) return;
        final ReportRecord record = new ReportRecord();
        try {
            // The whole Params object is stored as JSON so the timer can rebuild it with
            // createJsonBean; a failed write is only printed and the timer check still runs.
            record.setContent(FastJsonTools.createJsonString(params));

            ReportDatabase.getInstance().insert(record);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 每30秒上传一次数据库中暂存的数据
        if (subscription == null)
            subscription = Observable.interval(0, 30, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<Object>() {
                        // interval emits a Long tick count, firing at once and then every 30
                        // seconds on an io thread; the timer is created only while subscription is
                        // null, so one timer serves all later reports until stopReporting clears
                        // it.
                        @Override
                        public void onNext(Object o) {
                            onSessionTick((Long) o);
                        }

                        // Each tick turns every stored record back into its URL parameter map and
                        // uploads them as one batch; nothing is sent when the store is empty or no
                        // record parses.
                        public void onSessionTick(Long o) {
                            List<ReportRecord> records = ReportDatabase.getInstance().queryAll();
                            final List<Map<String, String>> paramsList = new ArrayList<>();
                            for (int i = 0; i < records.size(); i++) {
                                try {
                                    // A record whose JSON cannot be rebuilt is left out of
                                    // paramsList, but records is passed on whole, so a successful
                                    // upload deletes it along with the rest.
                                    paramsList.add(FastJsonTools.createJsonBean(records.get(i).getContent(), Params.class)
                                            .getUrlParams());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (paramsList.size() > 0)
                                uploadPending(paramsList, records);
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
    }

    /**
     * Uploads one batch. Without a token the whole store is cleared and nothing is sent; without
     * an upload URL the config is fetched first and this method is called again from its callback;
     * otherwise the batch is posted and the rows are deleted on success.
     */
    private void uploadPending(final List<Map<String, String>> paramsList, final List<ReportRecord> records) {
        String token = loadToken();
        if (StringUtils2.isEmpty(token)) {
            //没有token时丢弃数据库中暂存的数据
            ReportDatabase.getInstance().clear();
            return;
        }

        try {
            if (StringUtils2.isEmpty(analysisUrl)) {
                // fetchConfigAndUpload calls back here only after storing a non-empty URL, so the
                // retry takes the upload path; if the config has no URL the records stay stored
                // and the next tick fetches again.
                fetchConfigAndUpload(paramsList, records);
                return;
            }

            Params params = new Params();
            long time = System.currentTimeMillis() / 1000;
            // buildSessionId and sign cache their result (sign once the token is known), so the
            // key and sign here match those stored in each record made with the token, until
            // stopReporting resets them.
            String sessionId = buildSessionId(time);
            params.put("key", sessionId);
            params.put("sign", sign(sessionId));
            // data is a JSON array with one map per parsed record, e.g. three stored reports give
            // an array of three objects.
            params.put("data", FastJsonTools.createJsonString(paramsList));
            // The request completes asynchronously while the timer keeps ticking; the callbacks
            // below handle the answer.
            NetworkClient.getInstance().request(analysisUrl, params, String.class, new Subscriber<String>() {
                @Override
                public void onNext(String s) {
                    onUploadResponse(s);
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // A failed request only logs; the records stay in the store and are sent again
                    // on a later tick.
                    LogUtils.debug("stats", "埋点请求异常：" + e.getMessage());
                }

                public void onUploadResponse(String s) {
                    // Code 0 means success; any other code only logs, leaving the records for the
                    // next tick.
                    int statusCode = JSON.parseObject(s).getInteger("code");
                    if (statusCode == 0) {
                        LogUtils.info("埋点数据上传成功");

                        // Deletes exactly the records queried for this batch, so reports stored
                        // after the query remain for the next tick.
                        for (int i = 0; i < records.size(); i++) {
                            ReportDatabase.getInstance().delete(records.get(i));
                        }
                    } else {
                        LogUtils.info("埋点数据上传失败 : " + s);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Upload timer; non-null from the first stored report until stopReporting.
     */
    private Subscription subscription;
    /**
     * Token read from the local token file; cached once non-empty and not cleared by
     * stopReporting.
     */
    private String token;
    /**
     * Cached session key and its signature; stopReporting empties both.
     */
    private String sessionId, signature;
    private final String platform = "android";
    /**
     * Prefix for broadcast content ids, used by buildStreamKey.
     */
    private final String streamTag = "stream";
    /**
     * Endpoint queried by fetchConfigAndUpload for the config that supplies analysisUrl.
     */
    private final String apiUrl = "https://api.newsapp.example/app/index.php?action=launch";
    /**
     * Upload endpoint; stays empty until a config with a non-empty analysis_url arrives.
     */
    private String analysisUrl = "";
    /**
     * Last config received, read by getVrBackground.
     */
    private SplashData splashData;

    //fill the page information
    public Params fillPageParams(Activity activity, Params params, boolean leaving) {
        // Fields start empty; empty ones and a class of 0 are left out of params further down.
        String pageName = "", title = "", subClass = "", contentId = "";
        NewItem item = null;
        int classId = 0;
        String cName = activity.getComponentName().getClassName();

        // Matching uses the exact runtime class name from the component, so a subclass of a listed
        // activity does not match.
        if (StringUtils2.isContentEqual(FiveScannerActivity.class.getName(), cName))
            pageName = "扫一扫";
        else if (StringUtils2.isContentEqual(FiveSearchNewsActivity.class.getName(), cName))
            pageName = "新闻搜索";
        else if (StringUtils2.isContentEqual(CardSearchNewsActivity.class.getName(), cName))
            pageName = "新闻搜索";
        else if (StringUtils2.isContentEqual(WeatherActivity.class.getName(), cName))
            pageName = "天气";
        else if (StringUtils2.isContentEqual(PlatformMoreActivity.class.getName(), cName))
            pageName = "订阅更多公众号";
        else if (StringUtils2.isContentEqual(OAArticleDetailActivity.class.getName(), cName)) {
            // Branches without a NewItem fill the content fields themselves; this one also
            // notifies ReportTracker with an empty share URL.
            pageName = "青橙号新闻详情";
            subClass = pageName;
            contentId = ((OAArticleDetailActivity) activity).getContentId();
            classId = 308;
            ReportTracker.getInstance().reportEnterLeave(contentId, "", leaving);
        } else if (StringUtils2.isContentEqual(OAAtlasDetailActivity.class.getName(), cName)) {
            pageName = "青橙号新闻图集详情";
            subClass = pageName;
            contentId = ((OAAtlasDetailActivity) activity).getContentId();
            classId = 308;
        } else if (StringUtils2.isContentEqual(PublicPlatformDetailActivity.class.getName(), cName))
            pageName = "青橙号_" + ((PublicPlatformDetailActivity) activity).getAccountName();
        else if (StringUtils2.isContentEqual(SpecialItemActivity.class.getName(), cName))
            pageName = "专题新闻列表";
        else if (StringUtils2.isContentEqual(GServiceActivity.class.getName(), cName))
            pageName = "赣服通";
        else if (StringUtils2.isContentEqual(LinkActivity.class.getName(), cName)) {
            pageName = "链接";
            subClass = pageName;
            classId = 3;
        } else if (StringUtils2.isContentEqual(WeChatActivity.class.getName(), cName)) {
            pageName = "微信文章";
            title = pageName;
            subClass = ((WeChatActivity) activity).getAccountName();
            classId = 3;
            contentId = String.valueOf(((WeChatActivity) activity).getArticleId());
            ReportTracker.getInstance().reportEnterLeave(contentId, "", leaving);
        } else if (StringUtils2.isContentEqual(MoreActivity.class.getName(), cName))
            pageName = ((MoreActivity) activity).getPageName();
        else if (StringUtils2.isContentEqual(IndicatorSelectAty.class.getName(), cName))
            pageName = ((IndicatorSelectAty) activity).getPageName() + "_更多";
        else if (StringUtils2.isContentEqual(HistoryActivity.class.getName(), cName))
            pageName = "热播历史记录";
        else if (StringUtils2.isContentEqual(SearchSelectionActivity.class.getName(), cName))
            pageName = "热播搜一搜";
        else if (StringUtils2.isContentEqual(TvBroadcastDetailActivity.class.getName(), cName)) {
            // Content fields are added only when a current broadcast item exists; its id becomes a
            // stream key, e.g. id 12 gives "stream12", matching reportBroadcastVisit.
            pageName = ((TvBroadcastDetailActivity) activity).getPageName();
            TvBroadcastItemEntity item1 = ((TvBroadcastDetailActivity) activity).getCurrentItem();
            if (item1 != null) {
                classId = 209;
                title = item1.getName();
                subClass = item1.getName();
                contentId = buildStreamKey(item1.getId());
                ReportTracker.getInstance().reportEnterLeave(contentId, item1.getShareurl(), leaving);
            }
        } else if (StringUtils2.isContentEqual(MySubscriptionActivity.class.getName(), cName))
            pageName = "我的关注";
        else if (StringUtils2.isContentEqual(InviteActivity.class.getName(), cName))
            pageName = "邀请码";
        else if (StringUtils2.isContentEqual(MyCommentListActivity.class.getName(), cName))
            pageName = "我的评论";
        else if (StringUtils2.isContentEqual(FiveImportNewsActivity.class.getName(), cName))
            pageName = "推送消息";
        else if (StringUtils2.isContentEqual(LinkActivity.class.getName(), cName))
            pageName = ((LinkActivity) activity).getPageName();
        else if (StringUtils2.isContentEqual(ContributeActivity.class.getName(), cName))
            pageName = "投稿";
        else if (StringUtils2.isContentEqual(ContributeEditActivity.class.getName(), cName))
            pageName = "创建投稿";
        else if (StringUtils2.isContentEqual(MyContributionActivity.class.getName(), cName))
            pageName = "我的稿件";
        else if (StringUtils2.isContentEqual(TextSizeActivity.class.getName(), cName))
            pageName = "正文字号";
        else if (StringUtils2.isContentEqual(FeedBackHomeActivity.class.getName(), cName))
            pageName = "意见反馈";
        else if (StringUtils2.isContentEqual(MyFeedbackActivity.class.getName(), cName))
            pageName = "我的反馈列表";
        else if (StringUtils2.isContentEqual(AboutActivity.class.getName(), cName))
            pageName = "关于我们";
        else if (StringUtils2.isContentEqual(EditAccountActivity.class.getName(), cName))
            pageName = "编辑资料";
        else if (StringUtils2.isContentEqual(BlackVideoListActivity.class.getName(), cName))
            pageName = "黑幕布竖视频列表";
        else if (StringUtils2.isContentEqual(VerticalVideoActivity.class.getName(), cName)) {
            pageName = "竖视频播放";
            subClass = "竖视频";
            contentId = ((VerticalVideoActivity) activity).getContentId();
        } else if (StringUtils2.isContentEqual(ConsultTwoDetailActivity.class.getName(), cName))
            pageName = "两微列表";
        else if (StringUtils2.isContentEqual(LoginCloudActivity.class.getName(), cName))
            pageName = "用户登录";
        else if (StringUtils2.isContentEqual(HomeAppFiveActivity.class.getName(), cName))
            pageName = "头条";
        else if (StringUtils2.isContentEqual(FindNewsContainersActivity.class.getName(), cName))
            pageName = ((FindNewsContainersActivity) activity).getPageName();
        else if (StringUtils2.isContentEqual(DetailLinkItemActivity.class.getName(), cName)) {
            // Detail pages set only item; the block after the chain derives every content field
            // from it.
            pageName = "链接";
            item = ((DetailLinkItemActivity) activity).getNewItem();
        } else if (StringUtils2.isContentEqual(DetailLiveActivity.class.getName(), cName)) {
            pageName = "直播";
            item = ((DetailLiveActivity) activity).getNewItem();
        } else if (StringUtils2.isContentEqual(PlayActivity.class.getName(), cName)) {
            pageName = "影视播放详情";
            item = ((PlayActivity) activity).getNewItem();
        } else if (StringUtils2.isContentEqual(VrVideoPlayActivity.class.getName(), cName)) {
            pageName = "VR视频详情";
            item = ((VrVideoPlayActivity) activity).getNewItem();
        } else if (StringUtils2.isContentEqual(VrLiveActivity.class.getName(), cName)) {
            pageName = "VR直播";
            item = ((VrLiveActivity) activity).getNewItem();
        } else if (StringUtils2.isContentEqual(DetailNewsItemFiveActivity.class.getName(), cName)) {
            pageName = "新闻详情";
            item = ((DetailNewsItemFiveActivity) activity).getNewItem();
        } else if (StringUtils2.isContentEqual(DetailNewsItemActivity.class.getName(), cName)) {
            pageName = "新闻详情";
            item = ((DetailNewsItemActivity) activity).getNewItem();
        } else if (StringUtils2.isContentEqual(DetailNewsItemFourActivity.class.getName(), cName)) {
            pageName = "新闻详情";
            item = ((DetailNewsItemFourActivity) activity).getNewItem();
        } else if (StringUtils2.isContentEqual(DetailNewsAudioFiveActivity.class.getName(), cName)) {
            pageName = "新闻详情_音视频文章";
            item = ((DetailNewsAudioFiveActivity) activity).getNewItem();
        } else if (StringUtils2.isContentEqual(DetailNewsAudioFourActivity.class.getName(), cName)) {
            pageName = "新闻详情_音视频文章";
            item = ((DetailNewsAudioFourActivity) activity).getNewItem();
        } else if (StringUtils2.isContentEqual(DetailNewsAudioActivity.class.getName(), cName)) {
            pageName = "新闻详情_音视频文章";
            item = ((DetailNewsAudioActivity) activity).getNewItem();
        } else if (StringUtils2.isContentEqual(DetailNewsVideoActivity.class.getName(), cName)) {
            pageName = "新闻视频播放";
            item = ((DetailNewsVideoActivity) activity).getNewItem();
        } else if (StringUtils2.isContentEqual(DetailNewsVideoFiveActivity.class.getName(), cName)) {
            pageName = "新闻视频播放";
            item = ((DetailNewsVideoFiveActivity) activity).getNewItem();
        } else if (StringUtils2.isContentEqual(DetailPicItemFiveActivity.class.getName(), cName)) {
            pageName = "新闻图集";
            item = ((DetailPicItemFiveActivity) activity).getNewItem();
        } else if (StringUtils2.isContentEqual(DetailPicItemActivity.class.getName(), cName)) {
            pageName = "新闻图集";
            item = ((DetailPicItemActivity) activity).getNewItem();
        }

        // An unmatched activity leaves pageName empty, and so does a matching branch whose getter
        // returns an empty name.
        if (StringUtils2.isEmpty(pageName))
            return null;

        // Item fields replace anything a branch set, and the tracker is notified of the enter or
        // leave with the item's share URL.
        if (item != null) {
            title = item.getTitle();
            classId = resolveClassId(item);
            subClass = item.getCategory();
            contentId = item.getContentid();
            ReportTracker.getInstance().reportEnterLeave(item.getContentid(), item.getShareurl(), leaving);
        }

        if (!StringUtils2.isEmpty(title))
            params.put("title", title);//标题
        if (!StringUtils2.isEmpty(contentId))
            params.put("contentId", contentId);//id = contentid
        if (!StringUtils2.isEmpty(subClass))
            params.put("subClass", subClass);//分类
        if (classId > 0)
            params.put("class", classId);//类型

        // path is always set; the other fields only when present.
        params.put("path", pageName);
        return params;
    }


    /**
     * Picks the reported class for an item: appid 4 with video_type 1, 2 or 3 gives 40001, 40002
     * or 40003, appid 4 with another type stays 4, any other positive appid is returned as is, and
     * appid 0 or below gives 10000.
     */
    public int resolveClassId(NewItem item) {
        if (item.getAppid() == 4) {
            switch (item.getVideo_type()) {
                case 1:
                    return 40001;
                case 2:
                    return 40002;
                case 3:
                    return 40003;
                default:
                    return item.getAppid();
            }
        } else if (item.getAppid() > 0) {
            return item.getAppid();
        }
        return 10000;
    }


    /**
     * The first call fixes the key as "10004_" plus that call's time, e.g. time 1000 gives
     * "10004_1000"; later calls return it unchanged whatever time they pass, until stopReporting
     * empties it.
     */
    private String buildSessionId(long time) {
        if (StringUtils2.isEmpty(sessionId))
            sessionId = "10004" + "_" + time;
        return sessionId;
    }

    /**
     * The signature is the MD5 of "<sessionId>_<token>". It is cached once the token is known;
     * while the token is still empty it is computed again on each call.
     */
    private String sign(String sessionId) {
        if (StringUtils2.isEmpty(signature) || StringUtils2.isEmpty(token))
            signature = MD5.md5(sessionId + "_" + loadToken());
        return signature;
    }

    /**
     * Reads the token from the JSON map in the app file use_data_collect_token under key "10004";
     * a read or parse failure is printed and leaves the token empty, and the file is read again on
     * every call until a token is found.
     */
    private String loadToken() {
        if (StringUtils2.isEmpty(token))
            try {
                token = (String) FastJsonTools.createJsonToHashMap(
                        FileUtils.readText(AppContextHolder.getAppContext(), "use_data_collect_token", "utf-8")
                ).get("10004");
            } catch (Exception e) {
                e.printStackTrace();
            }
        // The log shows only whether the token is empty, never its value.
        LogUtils.debug("stats", "token = " + (StringUtils2.isEmpty(token) ? "empty" : "***") + "   |  deviceId =" + DeviceUtils2.getDeviceId(AppContextHolder.getAppContext()));
        return token;
    }

    /**
     * Cancels the timer and clears session key and signature, so the next report starts a new
     * session key and the next enqueueReport a new timer. Nothing is reset when no timer is
     * running; stored records and the token are kept.
     */
    public void stopReporting() {
        if (subscription != null
                && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
            signature = "";
            sessionId = "";
        }
    }

    /**
     * Returns the class name of the top activity of the most recent task, via
     * ActivityManager.getRunningTasks(1).
     */
    public String getTopActivityName(Context context) {
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningTasks(1).get(0).topActivity.getClassName();
    }

    /**
     * Requests the config for site 10004; when it carries an analysis_url, stores it and resumes
     * the upload with the same batch.
     */
    public void fetchConfigAndUpload(final List<Map<String, String>> paramsList, final List<ReportRecord> records) {
        Params params = new Params();
        params.put("siteid", "10004");
        NetworkClient.getInstance().request(apiUrl, params, SplashData.class, new Subscriber<SplashData>() {
            @Override
            public void onNext(SplashData splashData) {
                onConfigReceived(splashData);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.debug("stats", "埋点地址异常：" + e.getMessage());
            }

            public void onConfigReceived(SplashData splashData) {
                if (splashData != null) {
                    // Stored before the URL check, so getVrBackground reflects any received config
                    // even one without an upload URL.
                    AnalyticsReporter.this.splashData = splashData;
                    if (!StringUtils2.isEmpty(splashData.getAnalysis_url())) {
                        analysisUrl = splashData.getAnalysis_url();
                        LogUtils.debug("stats", "埋点地址获取成功：" + analysisUrl);
                        uploadPending(paramsList, records);
                    }

                    // ReportTracker is enabled whenever the config is reportable, whether or not
                    // an upload URL arrived.
                    if (AnalyticsReporter.this.splashData.isReportable())
                        ReportTracker.getInstance().enable();
                }
            }
        });
    }

    /**
     * Returns an empty string until a config has been received.
     */
    public String getVrBackground() {
        return splashData == null ? "" : splashData.getVr().getBackground();
    }

    /**
     * Reports a proxy only when both a host and a port other than -1 are found: from the
     * http.proxyHost and http.proxyPort system properties on API 14 and up, otherwise from
     * android.net.Proxy.
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private boolean isProxyEnabled(Context applicationContext) {
        String proxyAddress = null;
        int proxyPort = -1;
        boolean enableProxy = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        } else {
            proxyAddress = android.net.Proxy.getHost(applicationContext);
            proxyPort = android.net.Proxy.getPort(applicationContext);
        }
        if (!TextUtils.isEmpty(proxyAddress) && proxyPort != -1) {
            enableProxy = true;
        }
        return enableProxy;
    }

    /**
     * Prefixes a broadcast id with "stream", e.g. 5 gives "stream5"; reportBroadcastVisit and
     * fillPageParams both use it, so their content ids agree.
     */
    public String buildStreamKey(int id) {
        return streamTag + id;
    }

}
