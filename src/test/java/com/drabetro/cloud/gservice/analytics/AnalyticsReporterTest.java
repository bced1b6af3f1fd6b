/*
 * Tests AnalyticsReporter and ReportTracker against the local CMS server. A report becomes a
 * Params whose URL parameters are stored as JSON in ReportDatabase; the upload cycle then sends
 * the stored reports to the server and deletes them once they are taken. Both classes are
 * singletons, so setUp and tearDown stop the upload timer, set their static instance fields to
 * null and clear f.recorded. tearDown also clears the proxy properties that one test sets.
 * stored() decodes every database record back into its URL parameters, and writeToken writes the
 * per-site token file that signing reads.
 */
package com.drabetro.cloud.gservice.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.MD5;
import com.drabetro.cloud.activities.AboutActivity;
import com.drabetro.cloud.activities.DetailNewsItemFiveActivity;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.MoreActivity;
import com.drabetro.cloud.activities.PlayActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.ganyun.activity.OAArticleDetailActivity;
import com.drabetro.cloud.gservice.db.ReportDatabase;
import com.drabetro.cloud.gservice.db.ReportRecord;
import com.drabetro.ctmediacloud.base.Params;
import com.shuwen.analytics.f;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cms.CmsServer;
import cms.CmsTesting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsReporterTest {

    private CmsServer server;
    private AnalyticsReporter reporter;

    @Before
    public void setUp() throws Exception {
        resetReporters();
        server = CmsTesting.startServer();
        reporter = AnalyticsReporter.getInstance();
    }

    @After
    public void tearDown() throws Exception {
        resetReporters();
        // The proxy properties are system-wide, so leaving them set would change how later tests
        // store reports.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    /** The reporters are singletons: each test starts with new ones and no running upload timer. */
    private static void resetReporters() throws Exception {
        AnalyticsReporter.getInstance().stopReporting();
        for (Class<?> type : new Class<?>[]{AnalyticsReporter.class, ReportTracker.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        f.recorded.clear();
    }

    private static void writeToken() throws Exception {
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("use_data_collect_token", Context.MODE_PRIVATE)) {
            out.write("{\"10004\":\"secret\"}".getBytes("UTF-8"));
        }
    }

    private static List<Map<String, String>> stored() {
        List<Map<String, String>> reports = new ArrayList<>();
        for (ReportRecord record : ReportDatabase.getInstance().queryAll()) {
            // Each record's content is a Params JSON string. getUrlParams gives the flat key-value
            // map the assertions read.
            reports.add(FastJsonTools.createJsonBean(record.getContent(), Params.class).getUrlParams());
        }
        return reports;
    }

    /**
     * Builds the activity without running its lifecycle, so fillPageParams and reportPress see
     * only its class and the optional extra. A null extra name means the intent carries no extra.
     */
    private static Activity page(Class<? extends Activity> type, String extra, java.io.Serializable value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, extra == null ? intent : intent.putExtra(extra, value)).get();
    }

    @Test
    public void aPageVisitIsStoredThenUploadedAndDeleted() throws Exception {
        // The token is written before the visit, so the visit is signed and can be uploaded.
        writeToken();
        Robolectric.buildActivity(AboutActivity.class).setup();
        // Waits until the upload has arrived and the stored record has been deleted.
        CmsTesting.waitUntil(() -> !server.getUploadedReports().isEmpty() && stored().isEmpty());
        assertTrue(stored().isEmpty());
        JSONObject visit = server.getUploadedReports().get(0);
        assertEquals(Arrays.asList("visit", "enter", "关于我们", "android"), Arrays.asList(visit.getString("action"),
                visit.getString("pageAction"), visit.getString("path"), visit.getString("system")));
        String key = visit.getString("key");
        // The key has the form "10004_" followed by digits. The sign is the MD5 of the key joined
        // by "_" to the site's token.
        assertTrue(key, key.matches("10004_\\d+"));
        assertEquals(MD5.md5(key + "_secret"), visit.getString("sign"));
        assertTrue(visit.getString("date").matches("\\d+") && !visit.getString("deviceId").isEmpty());
        // The VR background comes from the server's launch config: the base URL followed by
        // files/vr.png.
        assertEquals(server.getBaseUrl() + "files/vr.png", reporter.getVrBackground());
        // the launch config marks content reporting on
        reporter.reportLike("9001", "src", "VR", 4);
        assertTrue(f.recorded.toString(), f.recorded.get(0).startsWith("praise"));
    }

    @Test
    public void eachKindIsStoredWithTheCommonHeaderUnlessAProxyIsSet() throws Exception {
        reporter.reportEvent("warm-up");
        // without the deployment's token the first upload tick drops what is stored
        CmsTesting.waitUntil(() -> stored().isEmpty());
        assertTrue(stored().isEmpty());

        reporter.reportLogin();
        reporter.reportShare("VR直播", "龙舟赛", "微信", "11", "9103");
        reporter.reportLike("9001", "src", "VR视频详情", 4);
        reporter.reportComment("VR视频详情", "9001", 4, "VR", "日出");
        reporter.reportSearch("日出", "news", true);
        reporter.reportSearch("", "news", true);
        // A press on HomeAppFiveActivity is stored with path "首页". The press on AboutActivity that
        // follows is not stored.
        reporter.reportPress(1f, 2f, page(HomeAppFiveActivity.class, null, null));
        reporter.reportPress(1f, 2f, page(AboutActivity.class, null, null));
        reporter.reportEvent("打开");
        reporter.reportEvent("");
        reporter.reportClick("按钮", "首页/推荐");
        reporter.reportPageVisit("设置", true);
        NewItem visited = new NewItem();
        visited.setContentid("9001");
        reporter.reportItemVisit("VR视频详情", visited, false);
        // While a proxy host is set, reports are not stored, so "behind a proxy" leaves no record.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "8888");
        reporter.reportEvent("behind a proxy");

        // Of the 14 report calls after the warm-up, 10 are stored. The empty search, the press on
        // AboutActivity, the empty event and the event behind the proxy are dropped.
        List<Map<String, String>> reports = stored();
        List<String> kinds = new ArrayList<>();
        for (Map<String, String> report : reports) {
            kinds.add(report.get("action") + ":" + report.get("type") + ":" + report.get("path"));
            // Every report in one session carries the same key and sign.
            assertEquals(reports.get(0).get("key"), report.get("key"));
            assertEquals(reports.get(0).get("sign"), report.get("sign"));
            assertTrue(report.containsKey("date") && report.containsKey("userId") && report.containsKey("deviceId")
                    && "1.0".equals(report.get("appVersion")) && "android".equals(report.get("system")));
        }
        assertEquals(Arrays.asList("login:null:null", "share:share:VR直播", "share:like:VR视频详情",
                "share:comment:VR视频详情", "search:news:null", "press:null:首页", "event:null:null",
                "click:null:首页_推荐_按钮", "visit:null:设置", "visit:null:VR视频详情"), kinds);
        assertEquals("11", reports.get(1).get("source"));
        // reportPageVisit with true records pageAction "leave", and reportItemVisit adds the
        // item's content id.
        assertEquals("leave", reports.get(8).get("pageAction"));
        assertEquals("9001", reports.get(9).get("contentId"));

        // a token that becomes readable later signs the reports made from then on
        System.clearProperty("http.proxyHost");
        writeToken();
        reporter.reportEvent("signed");
        Map<String, String> signed = stored().get(stored().size() - 1);
        assertEquals("signed", signed.get("name"));
        // Reports made after the token is written are signed with it, even within the session that
        // began without one.
        assertEquals(MD5.md5(signed.get("key") + "_secret"), signed.get("sign"));
    }

    @Test
    public void aRefusedUploadKeepsTheReportsAndANewSessionUploadsThem() throws Exception {
        writeToken();
        // This record's URL parameters have no action. While it is stored, the upload is refused,
        // so the test expects both it and "first" to stay stored and nothing to be uploaded.
        ReportRecord refused = new ReportRecord(null, "{\"urlParams\":{\"path\":\"no action\"}}");
        ReportDatabase.getInstance().insert(refused);
        reporter.reportEvent("first");
        CmsTesting.waitUntil(() -> !reporter.getVrBackground().isEmpty());
        // The condition is never met, so this call only lets its full wait elapse, which gives
        // upload attempts time to run.
        CmsTesting.waitUntil(() -> false);
        assertEquals(2, stored().size());
        assertTrue(server.getUploadedReports().isEmpty());

        ReportDatabase.getInstance().delete(refused);
        Thread.sleep(1100);
        // stopReporting ends the session. The next report starts a new one, which uploads the kept
        // "first" together with "second" under a different key and sign.
        reporter.stopReporting();
        reporter.reportEvent("second");
        CmsTesting.waitUntil(() -> stored().isEmpty());
        List<JSONObject> uploaded = server.getUploadedReports();
        assertEquals(Arrays.asList("first", "second"), Arrays.asList(uploaded.get(0).getString("name"), uploaded.get(1).getString("name")));
        assertNotEquals(uploaded.get(0).getString("key"), uploaded.get(1).getString("key"));
        assertNotEquals(uploaded.get(0).getString("sign"), uploaded.get(1).getString("sign"));
    }

    @Test
    public void fillPageParamsNamesKnownPagesAndTakesTheItemsFields() {
        NewItem item = new NewItem();
        item.setContentid("9001");
        item.setTitle("日出");
        item.setCategory("VR");
        item.setAppid(4);
        item.setVideo_type(2);
        // For the detail page, the path is "新闻详情", title, content id and category come from the
        // item, and app 4 with video type 2 gives class 40002.
        Map<String, String> detail = reporter.fillPageParams(page(DetailNewsItemFiveActivity.class, "newItem", item), new Params(), false).getUrlParams();
        assertEquals(Arrays.asList("新闻详情", "日出", "9001", "VR", "40002"),
                Arrays.asList(detail.get("path"), detail.get("title"), detail.get("contentId"), detail.get("subClass"), detail.get("class")));
        // PlayActivity takes an int contentid extra, which becomes the string "9001" with class
        // 10000 and no title or sub-class.
        Map<String, String> play = reporter.fillPageParams(page(PlayActivity.class, "contentid", 9001), new Params(), false).getUrlParams();
        assertEquals(Arrays.asList("影视播放详情", null, "9001", null, "10000"),
                Arrays.asList(play.get("path"), play.get("title"), play.get("contentId"), play.get("subClass"), play.get("class")));
        Map<String, String> article = reporter.fillPageParams(page(OAArticleDetailActivity.class, "contentId", "77"), new Params(), false).getUrlParams();
        assertEquals(Arrays.asList("青橙号新闻详情", "77", "308"), Arrays.asList(article.get("subClass"), article.get("contentId"), article.get("class")));
        // MoreActivity takes its path from the pageName extra. Without that extra, fillPageParams
        // returns null.
        assertEquals("电影", reporter.fillPageParams(page(MoreActivity.class, "pageName", "电影"), new Params(), true).getUrlParams().get("path"));
        assertNull(reporter.fillPageParams(page(MoreActivity.class, null, null), new Params(), true));

        // App 4 with video types 1 to 3 gives 40000 plus the type; app 4 with type 0 gives 4; app
        // 7 gives 7; app 0 gives 10000.
        int[][] cases = {{4, 1, 40001}, {4, 2, 40002}, {4, 3, 40003}, {4, 0, 4}, {7, 1, 7}, {0, 1, 10000}};
        for (int[] c : cases) {
            item.setAppid(c[0]);
            item.setVideo_type(c[1]);
            assertEquals(c[2], reporter.resolveClassId(item));
        }
    }

    @Test
    public void reportTrackerDropsEverythingUntilEnabled() {
        ReportTracker tracker = ReportTracker.getInstance();
        // Before enable, the praise is dropped and f.recorded stays empty.
        tracker.reportPraise("9001", "http://share/9001");
        assertTrue(f.recorded.isEmpty());
        tracker.enable();
        // With true, the entry starts with "leave" and targets 9001. The empty URL leaves no url=
        // parameter in the entry.
        tracker.reportEnterLeave("9001", "", true);
        assertEquals(1, f.recorded.size());
        assertTrue(f.recorded.get(0), f.recorded.get(0).startsWith("leave") && f.recorded.get(0).contains("targetId=9001")
                && !f.recorded.get(0).contains("url="));
    }
}
