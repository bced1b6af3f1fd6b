/*
 * Drives VrLiveActivity against the CMS server that VrTesting starts, and checks which media
 * source the player is given for each live status, the line selector and the share report.
 * openLive opens the page on an item, waits for the live detail to arrive, then runs 100 ms of
 * main-looper work so the views are filled. Each test builds a fresh VrTesting before it runs and
 * stops its server after, so recorded plays do not carry over between tests.
 */
package com.nortato.view.vrvideo;

import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.gservice.analytics.ReportTracker;
import com.nortato.view.vrvideo.widget.TimeCountRecyclerView;
import com.shuwen.analytics.f;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cms.CmsTesting;
import xy.jxtvcn.nortato.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VrLiveActivityTest {

    private VrTesting vr;

    @Before
    public void setUp() throws Exception {
        vr = new VrTesting();
    }

    @After
    public void tearDown() {
        vr.server.stop();
    }

    private VrLiveActivity openLive(String contentId) throws Exception {
        VrLiveActivity activity = vr.open(VrLiveActivity.class, vr.item(contentId));
        // The detail arrives asynchronously, so waitUntil polls for it before any view is checked.
        CmsTesting.waitUntil(() -> activity.liveDetail != null);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    @Test
    public void playsTheFirstLineSwitchesLinesAndSharesAsLive() throws Exception {
        VrLiveActivity activity = openLive("9103");
        // Item 9103 has two lines: the first line's m3u8 is played on open, and the adapter lists
        // both.
        assertEquals(vr.media("live/9103/1.m3u8"), vr.lastPlayed());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_live_menu).getVisibility());
        assertEquals(View.VISIBLE, activity.binding.rvLiveSelect.getVisibility());
        assertEquals(2, activity.selectAdapter.getItemCount());
        assertEquals("28", activity.binding.tvLikeCount.getText().toString());

        activity.binding.rvLiveSelect.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, activity.selectAdapter.getSelectedPosition());
        assertEquals(vr.media("live/9103/2.m3u8"), vr.lastPlayed());
        // Clicking the line that is already selected must not reach the player, so the play count
        // taken here must be the same after the second click.
        int plays = vr.played.size();
        // The idle lets work posted by the first switch run, so the unchanged count below is not
        // just work that is still pending.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        activity.binding.rvLiveSelect.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(plays, vr.played.size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_live_menu).getVisibility());

        // Reporting is switched on just before the share; the last entry of f.recorded must then
        // start with forward and carry targetId=9103 and url=11.
        ReportTracker.getInstance().enable();
        activity.binding.tvShare.performClick();
        String forward = f.recorded.get(f.recorded.size() - 1);
        assertTrue(forward, forward.startsWith("forward") && forward.contains("targetId=9103") && forward.contains("url=11"));
    }

    @Test
    public void actsOnEachStatus() throws Exception {
        // Item 9101 has not started, so nothing is played; the countdown list and its tip text are
        // shown instead.
        VrLiveActivity notStarted = openLive("9101");
        assertTrue(vr.played.isEmpty());
        assertEquals(View.VISIBLE, notStarted.findViewById(R.id.recyclerView_time).getVisibility());
        assertEquals(notStarted.getString(R.string.live_start_time_countdown),
                ((TextView) notStarted.findViewById(R.id.tv_live_tip_text)).getText().toString());

        // 9106 has a single line, so it plays at once and the line selector stays hidden.
        VrLiveActivity oneLine = openLive("9106");
        assertEquals(vr.media("live/9106/1.m3u8"), vr.lastPlayed());
        assertEquals(View.GONE, oneLine.binding.rvLiveSelect.getVisibility());

        // 9104 and 9105 play the item's vod mp4 instead of a live stream; the 9105 page also shows
        // the time-state bar.
        openLive("9104");
        assertEquals(vr.media("vod/9104.mp4"), vr.lastPlayed());
        VrLiveActivity replay = openLive("9105");
        assertEquals(vr.media("vod/9105.mp4"), vr.lastPlayed());
        assertEquals(View.VISIBLE, replay.findViewById(R.id.ll_time_state).getVisibility());
    }

    @Test
    public void countdownEndsAtTheStartTime() throws Exception {
        VrLiveActivity activity = openLive("9101");
        TimeCountRecyclerView countdown = activity.findViewById(R.id.recyclerView_time);
        List<String> started = new ArrayList<>();
        // The start time is given in whole seconds, one second ahead; the loop sleeps in real time
        // and drains the main looper until the callback fires or 3 s have passed.
        countdown.startCountdown(System.currentTimeMillis() / 1000 + 1, () -> started.add("start"));
        long end = System.currentTimeMillis() + 3000;
        while (started.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(1, started.size());
        // After another 1.2 s the callback count is still 1, so the countdown does not fire again
        // once it has ended.
        Thread.sleep(1200);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, started.size());

        // one made in code counts down too
        TimeCountRecyclerView made = new TimeCountRecyclerView(activity);
        made.startCountdown(System.currentTimeMillis() / 1000 + 60, null);
        assertEquals(View.VISIBLE, made.findViewById(R.id.recyclerView).getVisibility());
        // cancelCountdown stops the 60 s countdown so it does not outlive the test.
        made.cancelCountdown();
    }
}
