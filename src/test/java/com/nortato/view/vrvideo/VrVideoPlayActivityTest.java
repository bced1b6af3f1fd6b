/*
 * Exercises VrVideoPlayActivity against the CMS server from VrTesting. It covers playback and
 * counts for item 9001, comment paging, a like that is sent once and remembered, sharing, the
 * reply draft, panel heights, full-screen and back handling, error retry and replay, and where the
 * page gets its item. openVideo waits until the first comment page has loaded, because most
 * assertions read views filled by that response. A fresh VrTesting per test gives each test its
 * own server and play record.
 */
package com.nortato.view.vrvideo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drabetro.cloud.activities.ReplyCommentActivity;
import com.nortato.util.DeviceUtils2;
import com.nortato.util.StatusBarUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import cms.CmsTesting;
import xy.jxtvcn.nortato.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VrVideoPlayActivityTest {

    private VrTesting vr;

    @Before
    public void setUp() throws Exception {
        vr = new VrTesting();
    }

    @After
    public void tearDown() {
        vr.server.stop();
    }

    private VrVideoPlayActivity openVideo() throws Exception {
        VrVideoPlayActivity activity = vr.open(VrVideoPlayActivity.class, vr.item("9001"));
        CmsTesting.waitUntil(() -> activity.commentAdapter.getData().size() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void playsPagesCommentsLikesOnceSharesAndTakesTheDraftBack() throws Exception {
        VrVideoPlayActivity activity = openVideo();
        // The title comes from the item VrTesting builds; the like count 12 and comment count 25
        // come from the server's response.
        assertEquals("title 9001", activity.binding.tvTitle.getText().toString());
        assertEquals("12", activity.binding.tvLikeCount.getText().toString());
        assertEquals("25", activity.binding.tvCommentCount.getText().toString());
        assertEquals(vr.media("vod/9001.mp4"), vr.lastPlayed());
        assertEquals(activity.getString(R.string.text_icon_play2), text(activity, R.id.ctrl_play));
        // The duration reads 01:00 because the media provider reports 60 000 ms.
        assertEquals("01:00", text(activity, R.id.duration_time));

        // Comments load 20 at a time: the first load gives 20, and one load-more brings the total
        // to 25. A further load-more adds nothing and marks the layout as having no more data.
        assertEquals(20, activity.commentAdapter.getData().size());
        activity.binding.refreshLayout.autoLoadMore();
        CmsTesting.waitUntil(() -> activity.commentAdapter.getData().size() == 25);
        assertEquals(25, activity.commentAdapter.getData().size());
        activity.binding.refreshLayout.autoLoadMore();
        CmsTesting.waitUntil(() -> activity.binding.refreshLayout.isNoMoreData());
        assertTrue(activity.binding.refreshLayout.isNoMoreData());
        assertEquals(25, activity.commentAdapter.getData().size());

        // Clicking both the icon and the count must add only one like: 12 becomes 13, and the icon
        // text switches to txicon_yizan.
        activity.binding.tvLikeIcon.performClick();
        activity.binding.tvLikeCount.performClick();
        assertEquals("13", activity.binding.tvLikeCount.getText().toString());
        assertEquals(activity.getString(R.string.txicon_yizan), activity.binding.tvLikeIcon.getText().toString());

        activity.binding.tvShare.performClick();
        // Share starts a chooser; the text inside the intent it wraps must end with the server's
        // share/9001 link.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.endsWith(vr.server.getBaseUrl() + "share/9001"));

        // The comment box opens ReplyCommentActivity with the content id. Typing into its first
        // content child and finishing hands the result back, and the page then shows the typed
        // text as the draft.
        activity.binding.tvComment.performClick();
        Intent compose = shadowOf(activity).getNextStartedActivity();
        assertEquals("9001", compose.getStringExtra("content_id"));
        ActivityController<ReplyCommentActivity> reply = Robolectric.buildActivity(ReplyCommentActivity.class, compose).setup();
        ((EditText) ((ViewGroup) reply.get().findViewById(android.R.id.content)).getChildAt(0)).setText("好看");
        reply.get().finish();
        shadowOf(activity).receiveResult(compose, shadowOf(reply.get()).getResultCode(), shadowOf(reply.get()).getResultIntent());
        assertEquals("好看", activity.binding.tvComment.getText().toString());

        // the like reached the CMS and is kept on the phone
        VrVideoPlayActivity again = openVideo();
        assertEquals("13", again.binding.tvLikeCount.getText().toString());
        again.binding.tvLikeIcon.performClick();
        assertEquals("13", again.binding.tvLikeCount.getText().toString());
    }

    @Test
    public void panelExpandsAndCollapsesAndBackLeavesFullScreenFirst() throws Exception {
        VrVideoPlayActivity activity = openVideo();
        // The panel height is a fraction of the screen height minus the status bar: 1/7 collapsed
        // and 5/7 expanded. For example, 1200 px usable gives 171 and 857 with integer division.
        int usable = DeviceUtils2.getScreenHeight(activity) - StatusBarUtils.getStatusBarHeight(activity);
        assertEquals(usable / 7, activity.binding.refreshLayout.getLayoutParams().height);
        activity.binding.ivExpand.performClick();
        assertEquals(usable * 5 / 7, activity.binding.refreshLayout.getLayoutParams().height);
        // Real time passes before the second click, and the looper then runs for 1 s, after which
        // the height is back at 1/7.
        Thread.sleep(600);
        activity.binding.ivExpand.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(usable / 7, activity.binding.refreshLayout.getLayoutParams().height);

        activity.findViewById(R.id.btnScreen).performClick();
        assertTrue(activity.binding.vrPlayView.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        // The configuration change is delivered by hand; after it, the full-screen page hides the
        // comment panel.
        activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
        assertEquals(View.GONE, activity.binding.refreshLayout.getVisibility());
        // The first back only leaves full screen and returns to portrait, so the page stays open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.binding.vrPlayView.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());

        // From the stereo button's full screen, one back leaves full screen and the second back
        // finishes the page.
        activity.findViewById(R.id.btn_vr_screenStereo).performClick();
        assertTrue(activity.binding.vrPlayView.isFullScreen());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void replaysAtTheEndAndRetriesAfterAnError() throws Exception {
        // With mediaFails set the first prepare fails and the error icon shows; clearing the flag
        // before the click lets the retry succeed.
        vr.mediaFails = true;
        VrVideoPlayActivity activity = openVideo();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_load_error).getVisibility());
        vr.mediaFails = false;
        activity.findViewById(R.id.iv_load_error).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.iv_load_error).getVisibility());
        assertEquals(activity.getString(R.string.text_icon_play2), text(activity, R.id.ctrl_play));

        // Idling past the 60 s media length plays to the end, which shows the replay icon and
        // pause2. Clicking replay hides the icon and brings back play2.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_replay).getVisibility());
        assertEquals(activity.getString(R.string.text_icon_pause2), text(activity, R.id.ctrl_play));
        activity.findViewById(R.id.iv_replay).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.iv_replay).getVisibility());
        assertEquals(activity.getString(R.string.text_icon_play2), text(activity, R.id.ctrl_play));
    }

    @Test
    public void theItemComesFromTheIntentOrTheSavedStateAndAMissingOneClosesThePage() throws Exception {
        // Without a newItem extra the page finishes at once.
        assertTrue(vr.open(VrVideoPlayActivity.class, null).isFinishing());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VrVideoPlayActivity.class).putExtra("newItem", vr.item("9001"));
        ActivityController<VrVideoPlayActivity> page = Robolectric.buildActivity(VrVideoPlayActivity.class, intent).setup();
        CmsTesting.waitUntil(() -> page.get().commentAdapter.getData().size() > 0);
        // Clearing the intent before recreate means the item can only come from the saved instance
        // state.
        page.get().setIntent(new Intent());
        VrVideoPlayActivity recreated = page.recreate().get();
        assertEquals("9001", recreated.getNewItem().getContentid());
        assertFalse(recreated.isFinishing());
    }
}
