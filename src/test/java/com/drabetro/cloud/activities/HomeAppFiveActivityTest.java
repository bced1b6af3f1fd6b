/*
 * Runs HomeAppFiveActivity under Robolectric against a local CMS server and checks its three
 * channel tabs. The tests cover list contents, collect toggles across tabs, playbill text, ignored
 * empty data and the activities rows start. Each test starts the server, builds the activity
 * through resume and waits for tab 0's rows; tearDown ends the activity, then stops the server.
 * Helpers reach each tab's list through the pager adapter.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.entities.TvBroadcastItemEntity;
import com.nortato.view.tvlive.BroadcastFragment;
import com.nortato.view.tvlive.adapter.BroadcastAdapter;
import com.nortato.view.tvlive.adapter.ContentPagerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cms.CmsServer;
import cms.CmsTesting;
import xy.jxtvcn.nortato.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's three channel tabs and the channel lists with their collect toggles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class HomeAppFiveActivityTest {

    private CmsServer server;
    private ActivityController<HomeAppFiveActivity> controller;
    private HomeAppFiveActivity activity;

    @Before
    public void setUp() throws Exception {
        // Started before the activity so its first requests go to this server through the base-URL
        // setting.
        server = CmsTesting.startServer();
        controller = Robolectric.buildActivity(HomeAppFiveActivity.class).setup();
        activity = controller.get();
        // Rows arrive asynchronously; waitUntil idles the main looper for up to 5 s until the
        // first list has children.
        CmsTesting.waitUntil(() -> page(0).getChildCount() > 0);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private BroadcastFragment fragment(int index) {
        ViewPager pager = activity.findViewById(R.id.content_pager);
        return (BroadcastFragment) ((ContentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    private RecyclerView page(int index) {
        RecyclerView list = fragment(index).getView().findViewById(R.id.recycler_view);
        // An exact 720 by 1600 px measure and layout creates the row views that getChildCount
        // counts; an unlaid RecyclerView has none.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1600);
        return list;
    }

    private String text(int page, int row, int id) {
        TextView view = page(page).getChildAt(row).findViewById(id);
        // Any non-visible view, gone or invisible, reads as "(gone)", so a hidden view differs
        // from an empty visible one.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "(gone)";
    }

    private void click(int page, int row, int id) {
        View item = page(page).getChildAt(row);
        (id == 0 ? item : item.findViewById(id)).performClick();
    }

    @Test
    public void aRecreatedLauncherFillsTheRestoredTabs() throws Exception {
        // recreate destroys and rebuilds the activity; the new instance must refill its restored
        // tabs, so the wait runs again.
        controller.recreate();
        activity = controller.get();
        CmsTesting.waitUntil(() -> page(0).getChildCount() > 0);
        assertEquals(4, page(0).getChildCount());
    }

    @Test
    public void launcherFillsTheTabsFromTheCms() {
        assertEquals(4, page(0).getChildCount());
        assertEquals("新闻综合频道", text(0, 0, R.id.tv_broadcast_name));
        assertEquals(4, page(1).getChildCount());
        assertEquals("FM 90.0", text(1, 0, R.id.tv_audience_alias));
        assertEquals(0, page(2).getChildCount());

        RecyclerView titles = activity.findViewById(R.id.pager_title_view);
        assertEquals(3, titles.getAdapter().getItemCount());
        // Tapping the third title moves the pager to item 2.
        titles.getChildAt(2).performClick();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.content_pager)).getCurrentItem());
    }

    @Test
    public void collectingShowsInEveryTabAndUncollectingDropsFromTheCollectedTab() {
        assertEquals("收藏", text(1, 1, R.id.tv_collect));
        // Collecting radio row 1 relabels it and adds it as the only row of the collected tab.
        click(1, 1, R.id.tv_collect);
        assertEquals("已收藏", text(1, 1, R.id.tv_collect));
        assertEquals(1, page(2).getChildCount());
        assertEquals("交通广播", text(2, 0, R.id.tv_broadcast_name));

        // Uncollecting from the collected tab removes the row there and resets the label in the
        // radio tab.
        click(2, 0, R.id.tv_collect);
        assertEquals(0, page(2).getChildCount());
        assertEquals("收藏", text(1, 1, R.id.tv_collect));

        // Two toggles return to the start: still four radio rows and nothing collected.
        click(1, 1, R.id.tv_collect);
        click(1, 1, R.id.tv_collect);
        assertEquals(4, page(1).getChildCount());
        assertEquals("收藏", text(1, 1, R.id.tv_collect));
        assertEquals(0, page(2).getChildCount());
    }

    @Test
    public void rowsShowThePlaybillOrTheDefaultBill() {
        assertEquals("正在直播：午间新闻", text(0, 0, R.id.tv_broadcast_show));
        // The audience text is 11 characters long; the message argument shows the actual text on
        // failure.
        assertEquals(text(0, 0, R.id.tv_audience), 11, text(0, 0, R.id.tv_audience).length());
        // Rows 2 and 3 carry no playbill, so they show the default bill and hide the audience
        // view.
        for (int row = 2; row < 4; row++) {
            assertEquals("精彩节目", text(0, row, R.id.tv_broadcast_show));
            assertEquals("(gone)", text(0, row, R.id.tv_audience));
        }
        assertEquals("精彩节目", text(1, 2, R.id.tv_broadcast_show));

        // radio rows bound again without a playbill drop the time they showed
        BroadcastAdapter radio = (BroadcastAdapter) page(1).getAdapter();
        // Before the playbills are cleared, row 0 shows 11 characters.
        assertEquals(11, text(1, 0, R.id.tv_audience).length());
        for (TvBroadcastItemEntity channel : radio.getData()) {
            channel.setPlaybill(null);
        }
        radio.notifyDataSetChanged();
        for (int row = 0; row < 4; row++) {
            // text() would give "(gone)" for a hidden view, so "" means the view stays visible but
            // empty.
            assertEquals("", text(1, row, R.id.tv_audience));
        }
    }

    @Test
    public void emptyOrMissingListsKeepWhatIsShown() {
        // Both a null and an empty list leave the four rows already shown.
        fragment(1).setData(null, 2);
        fragment(1).setData(new ArrayList<>(), 2);
        assertEquals(4, page(1).getChildCount());
    }

    @Test
    public void rowsOpenTheirPlayers() {
        click(0, 1, 0);
        Intent tv = shadowOf(activity).getNextStartedActivity();
        assertEquals(TvBroadcastDetailActivity.class.getName(), tv.getComponent().getClassName());
        // The TV row passes its channel as itemEntity; id 102 belongs to the second row.
        assertEquals(102, ((TvBroadcastItemEntity) tv.getSerializableExtra("itemEntity")).getId());

        click(1, 2, 0);
        Intent radio = shadowOf(activity).getNextStartedActivity();
        // The radio player is named by string and gets the whole list of 4 plus the tapped row
        // index 2.
        assertEquals("com.nortato.view.tvlive.BroadcastDetailActivity", radio.getComponent().getClassName());
        assertEquals(4, ((List<?>) radio.getSerializableExtra("default_content")).size());
        assertEquals(2, radio.getIntExtra("default_position", -1));
    }
}
