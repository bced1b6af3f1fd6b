/*
 * Checks how ReadmeAdapter renders video-news sections in a vertical RecyclerView of a bare
 * activity, and which pages a section's "more" control opens. section builds each section entity
 * by parsing a JSON string with fastjson, and show installs three sections: a circle one, an odd
 * one with a link, and an even one. row forces a 720×4000 px measure and layout so that view
 * holders exist, and opened takes the next intent the activity started. Every click is followed by
 * opened(), so each assertion reads the intent that click produced. The second test starts the
 * local CMS server, which ReadmeVideoNewsActvity loads its list from, and stops it in finally.
 */
package com.drabetro.cloud.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.ReadmeVideoNewsActvity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.ReadmeNewsItemEntity;
import com.drabetro.cloud.views.ReadmeScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import cms.CmsServer;
import cms.CmsTesting;
import xy.jxtvcn.nortato.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Video-news sections: ReadmeAdapter in a list of a plain activity, and the pages its "more" opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ReadmeAdapterTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets a fresh activity and
     * list from these initialisers.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RecyclerView list = new RecyclerView(activity);

    /**
     * The JSON is written with single quotes and turned into double quotes at the end, so the
     * arguments must not contain quote characters. For example, section("odd", "enable", link, 3)
     * gives part_name "odd part", menu_id 80 and items odd1 to odd3 titled "odd 1" to "odd 3",
     * each with appid 4.
     */
    private static ReadmeNewsItemEntity section(String type, String status, String link, int items) {
        StringBuilder lists = new StringBuilder();
        for (int i = 1; i <= items; i++) {
            // Every item except the first is preceded by a comma, so the lists array stays valid
            // JSON.
            lists.append(i > 1 ? "," : "").append("{'contentid':'").append(type).append(i).append("','title':'")
                    .append(type).append(' ').append(i).append("','appid':4}");
        }
        return JSON.parseObject(("{'type':'" + type + "','part_name':'" + type + " part','status':'" + status + "','link':'"
                + link + "','menu_id':80,'content_id':'8001','lists':[" + lists + "]}").replace('\'', '"'), ReadmeNewsItemEntity.class);
    }

    /**
     * findViewHolderForAdapterPosition only finds holders after a layout, so the list is measured
     * and laid out before each lookup. The height of 4000 px is enough for all three sections to
     * be bound at once.
     */
    private View row(int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the view passed to setContentView, which is the first child of the content frame.
     */
    private static View content(Activity page) {
        return ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * getNextStartedActivity removes the intent it returns from the shadow's queue, so calling it
     * again returns the next start.
     */
    private Intent opened() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String openedTitle(Intent intent) {
        return ((NewItem) intent.getSerializableExtra("newItem")).getTitle();
    }

    private void show() {
        ReadmeAdapter adapter = new ReadmeAdapter(activity, "readme");
        // The read list ["odd1"] and the site id 10004 reappear later in the "more" intent and in
        // the item opened from the section page.
        adapter.setReadParams(new ArrayList<>(Arrays.asList("odd1")), 5, 10004);
        // The order fixes the adapter positions: circle is 0, odd is 1 and even is 2.
        adapter.setList(Arrays.asList(section("circle", "enable", "", 3), section("odd", "enable", "http://link/odd", 3),
                section("even", "enable", "", 2)));
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
    }

    @Test
    public void circleSectionsScrollAndOtherSectionsAreGridsWithAFullWidthFirstItemWhenOdd() {
        show();
        ReadmeScrollView circle = (ReadmeScrollView) row(0);
        ViewGroup cells = (ViewGroup) circle.getChildAt(0);
        assertEquals(3, cells.getChildCount());
        // The circle row's first child holds one cell per item, so the third cell opens "circle
        // 3". Its pageSource comes from the adapter's constructor argument.
        cells.getChildAt(2).performClick();
        Intent intent = opened();
        assertEquals("circle 3", openedTitle(intent));
        assertEquals("readme", ((NewItem) intent.getSerializableExtra("newItem")).getPageSource());

        assertEquals(720, row(1).getWidth());
        RecyclerView odd = row(1).findViewById(R.id.recyclerView);
        assertEquals("odd part", ((TextView) row(1).findViewById(R.id.title)).getText().toString());
        GridLayoutManager grid = (GridLayoutManager) odd.getLayoutManager();
        assertEquals(3, odd.getAdapter().getItemCount());
        // With three items, the first one takes 2 spans and the others take 1 each.
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));
        odd.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("odd 3", openedTitle(opened()));
        ((ViewGroup) odd.findViewHolderForAdapterPosition(0).itemView).getChildAt(0).performClick();
        assertEquals("odd 1", openedTitle(opened()));

        RecyclerView even = row(2).findViewById(R.id.recyclerView);
        assertEquals(2, even.getAdapter().getItemCount());
        // With an even count, the first item gets no wider span.
        assertEquals(1, ((GridLayoutManager) even.getLayoutManager()).getSpanSizeLookup().getSpanSize(0));
        even.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("even 2", openedTitle(opened()));
    }

    @Test
    public void moreOpensTheLinkWhenEnabledWithALinkAndTheSectionListOtherwise() throws Exception {
        show();
        // The odd section is enabled and has a link, so "more" opens LinkActivity. Building that
        // activity from the intent loads the link in the WebView that forms its content.
        row(1).findViewById(R.id.more_layout).performClick();
        Intent link = opened();
        assertEquals(LinkActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("odd part", link.getStringExtra("title"));
        LinkActivity page = Robolectric.buildActivity(LinkActivity.class, link).setup().get();
        assertEquals("odd part", page.getTitle().toString());
        assertEquals("http://link/odd", shadowOf((WebView) content(page)).getLastLoadedUrl());

        // The even section's link is empty, so "more" opens the section list instead and forwards
        // menu_id 80 and the read list.
        row(2).findViewById(R.id.more_layout).performClick();
        Intent more = opened();
        assertEquals(ReadmeVideoNewsActvity.class.getName(), more.getComponent().getClassName());
        assertEquals(80, more.getIntExtra("module_menu_id", 0));
        assertEquals(Arrays.asList("odd1"), more.getStringArrayListExtra("readIdList"));

        CmsServer server = CmsTesting.startServer();
        try {
            ReadmeVideoNewsActvity section = Robolectric.buildActivity(ReadmeVideoNewsActvity.class, more).setup().get();
            RecyclerView grid = (RecyclerView) content(section);
            // The section page loads asynchronously from the server, so the test polls until the
            // grid holds 5 items before it lays the grid out.
            CmsTesting.waitUntil(() -> grid.getAdapter().getItemCount() == 5);
            assertEquals("even part", section.getTitle().toString());
            grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 720, 4000);
            grid.findViewHolderForAdapterPosition(2).itemView.performClick();
            NewItem item = (NewItem) shadowOf(section).getNextStartedActivity().getSerializableExtra("newItem");
            // The content id comes from the server's data. The share site id 10004 is the value
            // given to setReadParams, carried through both intents.
            assertEquals("8013", item.getContentid());
            assertEquals(10004, item.getSharesiteid());
        } finally {
            server.stop();
        }
    }
}
