/*
 * Checks ServiceGroupAdapter, which shows each service group as a titled four-column grid inside a
 * ListView, and what a tap on a service does. setUp resets the AnalyticsReporter singleton, starts
 * the local CMS server and writes a token file for site 10004 so that event reports can be signed
 * and uploaded. tearDown repeats the reset and stops the server. A local service opens
 * LinkActivity and reports an event named after the service, which events() reads back from the
 * server's uploaded reports. A non-local service opens an ACTION_VIEW intent.
 */
package com.drabetro.cloud.gservice.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.entities.ServiceListEntity;
import com.drabetro.cloud.entities.ServiceNameEntity;
import com.drabetro.cloud.gservice.analytics.AnalyticsReporter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cms.CmsServer;
import cms.CmsTesting;
import xy.jxtvcn.nortato.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The services grid in a ListView; the tap's event report goes to the CMS stand-in's analytics upload. */
@RunWith(RobolectricTestRunner.class)
public class ServiceGroupAdapterTest {

    private CmsServer server;

    @Before
    public void setUp() throws Exception {
        resetReporter();
        server = CmsTesting.startServer();
        // The file holds a JSON object mapping site id 10004 to a token. It is written to the
        // app's private files under the name the reporter reads.
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("use_data_collect_token", Context.MODE_PRIVATE)) {
            out.write("{\"10004\":\"secret\"}".getBytes("UTF-8"));
        }
    }

    @After
    public void tearDown() throws Exception {
        resetReporter();
        server.stop();
    }

    /**
     * The old instance's upload timer is stopped first. Then the private static instance field is
     * set to null by reflection, so the next getInstance builds a fresh reporter. Doing this
     * before and after each test keeps reporter state from leaking between tests.
     */
    private static void resetReporter() throws Exception {
        AnalyticsReporter.getInstance().stopReporting();
        Field instance = AnalyticsReporter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static ServiceNameEntity group(String name, ServiceListEntity... services) {
        ServiceNameEntity group = new ServiceNameEntity();
        group.setName(name);
        group.setServices(new ArrayList<>(Arrays.asList(services)));
        return group;
    }

    private static ServiceListEntity service(String name, boolean local) {
        ServiceListEntity service = new ServiceListEntity();
        service.setName(name);
        // The from URL is what the tap opens. The local flag decides between the in-app
        // LinkActivity and an external ACTION_VIEW intent.
        service.setFrom("http://example.org/" + name);
        service.setLocal(local);
        return service;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Keeps only the uploaded reports whose action is "event", in upload order, and returns their
     * names.
     */
    private List<String> events() {
        List<String> names = new ArrayList<>();
        for (JSONObject report : server.getUploadedReports()) {
            if ("event".equals(report.getString("action"))) {
                names.add(report.getString("name"));
            }
        }
        return names;
    }

    @Test
    public void groupsShowFourColumnGridsAndATapOpensTheServiceAndReportsItButTapsPastTheListAreIgnored() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        activity.setContentView(list);
        ServiceGroupAdapter adapter = new ServiceGroupAdapter(activity);
        adapter.setData(Arrays.asList(group("政务", service("社保", true), service("公积金", false)), group("生活", service("天气", true))));
        list.setAdapter(adapter);
        // The ListView is measured at 720×2000 px so that both group rows and their inner grids
        // are created and laid out before their children are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        View first = list.getChildAt(0);
        View last = list.getChildAt(1);
        assertEquals("政务 生活", text(first, R.id.tv_live) + " " + text(last, R.id.tv_live));
        // The bottom view shows under the first group and is gone under the last one.
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE), Arrays.asList(first.findViewById(R.id.bottom).getVisibility(), last.findViewById(R.id.bottom).getVisibility()));
        RecyclerView grid = first.findViewById(R.id.gft_recyclerView);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Grid child 1 is the second service of the first group.
        assertEquals("公积金", text(grid.getChildAt(1), R.id.gd_title));

        grid.getChildAt(0).performClick();
        Intent local = shadowOf(activity).getNextStartedActivity();
        // A local service opens LinkActivity with its name as the title, its from URL, and page
        // source "Service".
        assertEquals(Arrays.asList(LinkActivity.class.getName(), "社保", "http://example.org/社保", "Service"), Arrays.asList(local.getComponent().getClassName(),
                local.getStringExtra("title"), local.getStringExtra("url"), local.getStringExtra("pageSource")));
        // The event upload is asynchronous, so the test waits for it. It then checks that exactly
        // one event was reported.
        CmsTesting.waitUntil(() -> events().contains("社保"));
        assertEquals(Arrays.asList("社保"), events());
        grid.getChildAt(1).performClick();
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " http://example.org/公积金", outside.getAction() + " " + outside.getDataString());

        // The handler is private, so the test calls it through reflection with 1 for both int
        // arguments. The second group "生活" has a single service, and the call must start no
        // activity.
        Method onServiceClicked = ServiceGroupAdapter.class.getDeclaredMethod("onServiceClicked", int.class, BaseQuickAdapter.class, View.class, int.class);
        onServiceClicked.setAccessible(true);
        onServiceClicked.invoke(adapter, 1, grid.getAdapter(), grid, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
