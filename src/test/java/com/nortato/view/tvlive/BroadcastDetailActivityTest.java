/*
 * Runs the radio detail screen, its BroadcastMusicService and the launcher's floating audio bar
 * against the CMS test server and Robolectric's media player shadow. Screens are opened by channel
 * id, and the service is built by hand from the intent the screen starts. Playback is followed
 * through the media player shadows recorded at creation, and assertSame tells whether a step
 * reused the current player or created a new one. Every opened screen, the service and the server
 * are torn down after each test.
 */
package com.nortato.view.tvlive;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.ReplyCommentActivity;
import com.nortato.view.tvlive.db.CollectBroadcastManager;
import com.nortato.view.tvlive.service.BroadcastMusicService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import cms.CmsServer;
import cms.CmsTesting;
import xy.jxtvcn.nortato.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.PAUSED;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STARTED;

/** The radio player and the launcher's floating audio bar, on the CMS and media player stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BroadcastDetailActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Copy-on-write, so the polling in waitUntil can iterate the list without a
     * ConcurrentModificationException while players are still being added.
     */
    private final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private ServiceController<BroadcastMusicService> service;
    private CmsServer server;

    @Before
    public void setUp() throws Exception {
        server = CmsTesting.startServer();
        // Every source lasts 600000 ms (ten minutes), so no stream completes during the short
        // idles below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // Each new player's shadow is appended here, so last() always returns the newest one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
        server.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the screen through create, start and resume; the screen is recorded so
        // tearDown can destroy it.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private BroadcastDetailActivity openById(int id) {
        return open(BroadcastDetailActivity.class, new Intent(app, BroadcastDetailActivity.class)
                .putExtra("is_boolean", true).putExtra("default_id", id));
    }

    /** The system creates the service that the player started; the disc's first play follows. */
    private void startService() throws InterruptedException {
        // Robolectric records startService calls without creating the service, so the test waits
        // for the start request and then creates the service from that very intent.
        CmsTesting.waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        service = Robolectric.buildService(BroadcastMusicService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        // One second of looper time lets the first play begin.
        idle(1000);
    }

    private void assertServiceStopped() {
        // Consumes the stop request, then destroys the service and nulls the field so tearDown
        // does not destroy it a second time.
        assertEquals(BroadcastMusicService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        service = null;
    }

    /** The service's current player once it is in the state on the channel's stream. */
    private ShadowMediaPlayer player(int channel, ShadowMediaPlayer.State state) throws InterruptedException {
        // The stream URL is the server base plus radio/<id>.m3u8, for example radio/201.m3u8 for
        // channel 201.
        DataSource source = DataSource.toDataSource(server.getBaseUrl() + "radio/" + channel + ".m3u8");
        // Only the newest player counts: it must be in the state and on this stream at the same
        // moment.
        CmsTesting.waitUntil(() -> !players.isEmpty() && last().getState() == state && source.equals(last().getDataSource()));
        assertEquals(source, last().getDataSource());
        assertEquals(state, last().getState());
        // The player is returned so callers can compare identity with assertSame.
        return last();
    }

    private ShadowMediaPlayer last() {
        return players.get(players.size() - 1);
    }

    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // 100 ms of looper time lets the work posted by a click run before the next check.
        idle(100);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean failed(BroadcastDetailActivity screen) {
        ViewGroup loading = screen.getLoadingView();
        // Failure means the loading view is showing and its child at index 1 is visible too.
        return loading.getVisibility() == View.VISIBLE && loading.getChildAt(1).getVisibility() == View.VISIBLE;
    }

    private static void back(Activity screen) {
        // Sends the back key straight to onKeyDown, without going through key dispatch.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void playsTheChannelOpenedByIdAndStepsThroughTheList() throws Exception {
        BroadcastDetailActivity screen = openById(201);
        startService();
        ShadowMediaPlayer first = player(201, STARTED);
        assertEquals("新闻广播", text(screen, R.id.name_text));

        // 201 opens the list, so the previous button leaves the first player untouched, as the
        // next assert shows.
        click(screen, R.id.last_button);
        click(screen, R.id.play_pause_button);
        // Pausing and playing keep the same player.
        assertSame(first, player(201, PAUSED));
        click(screen, R.id.play_pause_button);
        assertSame(first, player(201, STARTED));

        click(screen, R.id.next_button);
        // Moving on to 202 creates a new player on the new stream.
        assertNotSame(first, player(202, STARTED));
        assertEquals("交通广播", text(screen, R.id.name_text));
        View background = screen.findViewById(R.id.background_layout);
        // The background image arrives asynchronously and ends up as a BitmapDrawable.
        CmsTesting.waitUntil(() -> background.getBackground() instanceof BitmapDrawable);
        assertTrue(background.getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void aStreamThatFailedLoadsAgainOnPlayAndLosingTheFocusPauses() throws Exception {
        AtomicBoolean down = new AtomicBoolean(true);
        // The provider returns null only on its first call, so the first prepare fails and every
        // later one succeeds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> down.getAndSet(false) ? null : new ShadowMediaPlayer.MediaInfo(600000, 0));
        BroadcastDetailActivity screen = openById(201);
        startService();
        // false here proves the failing first load has already happened.
        assertFalse(down.get());
        click(screen, R.id.play_pause_button);
        click(screen, R.id.play_pause_button);
        // After the two presses, the same channel is loaded again and playing.
        ShadowMediaPlayer stream = player(201, STARTED);

        // another app takes the focus for good: the stream pauses, and play takes the focus back
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        ShadowAudioManager.AudioFocusRequest lost = shadowOf(audio).getLastAudioFocusRequest();
        // Calling the listener from the last focus request simulates a permanent loss of focus.
        lost.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertSame(stream, player(201, PAUSED));
        // Pausing on the loss makes no new focus request.
        assertSame(lost, shadowOf(audio).getLastAudioFocusRequest());
        click(screen, R.id.play_pause_button);
        click(screen, R.id.play_pause_button);
        assertSame(stream, player(201, STARTED));
        // Playing again after the loss makes a fresh focus request.
        assertNotSame(lost, shadowOf(audio).getLastAudioFocusRequest());
    }

    @Test
    public void nextAtTheEndDoesNothingAndCollectShareAndCommentWork() throws Exception {
        BroadcastDetailActivity screen = openById(204);
        startService();
        ShadowMediaPlayer stream = player(204, STARTED);
        // 204 closes the list, so next keeps the name and the same playing player.
        click(screen, R.id.next_button);
        assertEquals("文艺广播", text(screen, R.id.name_text));
        assertSame(stream, player(204, STARTED));

        click(screen, R.id.collect_button);
        // Collecting is stored per channel id and changes the button text; a second press removes
        // it again.
        assertTrue(CollectBroadcastManager.getInstance().isCollected(204));
        assertEquals("已收藏", text(screen, R.id.collect_button));
        click(screen, R.id.collect_button);
        assertFalse(CollectBroadcastManager.getInstance().isCollected(204));

        click(screen, R.id.share_button);
        // The started intent wraps the share intent in EXTRA_INTENT, which holds the channel name,
        // the share link and the image URI from the server.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("文艺广播", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(server.getBaseUrl() + "share/radio/204", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse(server.getBaseUrl() + "files/radio.png"), share.getParcelableExtra(Intent.EXTRA_STREAM));

        click(screen, R.id.comment_button);
        Intent comment = shadowOf(screen).getNextStartedActivity();
        // The comment screen gets the channel id as a string, together with app_id 209.
        assertEquals("204", comment.getStringExtra("topicSourceId"));
        assertEquals(209, comment.getIntExtra("app_id", 0));
        assertEquals(ReplyCommentActivity.class.getName(), comment.getComponent().getClassName());
        // Opening the comment screen with this intent must not make it finish straight away.
        assertFalse(open(ReplyCommentActivity.class, comment).isFinishing());
    }

    @Test
    public void openingByIdFailsForAnUnknownChannelOrWithoutTheCms() throws Exception {
        BroadcastDetailActivity unknown = openById(999);
        // An id the server does not know fails the screen and shows an error toast.
        CmsTesting.waitUntil(() -> failed(unknown));
        assertEquals("信息错误，无法打开", ShadowToast.getTextOfLatestToast());

        server.stop();
        BroadcastDetailActivity offline = openById(202);
        CmsTesting.waitUntil(() -> failed(offline));
        assertTrue(failed(offline));
        // Without the server the screen fails before any service is started.
        assertNull(shadowOf(app).getNextStartedService());
        // The server is restarted so tearDown stops a running one.
        server = CmsTesting.startServer();
    }

    @Test
    public void closingWhilePausedOrWithoutTheLauncherStopsTheService() throws Exception {
        HomeAppFiveActivity home = open(HomeAppFiveActivity.class, new Intent(app, HomeAppFiveActivity.class));
        BroadcastDetailActivity paused = openById(202);
        startService();
        click(paused, R.id.play_pause_button);
        player(202, PAUSED);
        // Closing while paused stops the service and leaves the launcher's bar hidden.
        back(paused);
        assertTrue(paused.isFinishing());
        assertServiceStopped();
        assertEquals(View.GONE, home.findViewById(R.id.voice_control_view).getVisibility());

        // The launcher is screens[0]; destroying it here leaves the detail screen with no launcher
        // behind it.
        screens.remove(0).pause().stop().destroy();
        BroadcastDetailActivity alone = openById(202);
        startService();
        player(202, STARTED);
        long now = System.currentTimeMillis();
        // A downward drag of 300 px (y 100 to 400) closes the screen, and with no launcher the
        // service stops even though it is playing.
        alone.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        alone.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 110, 400, 0));
        alone.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 110, 400, 0));
        assertTrue(alone.isFinishing());
        assertServiceStopped();
    }

    @Test
    public void theLauncherBarTakesOverWhenThePlayerClosesWhilePlaying() throws Exception {
        HomeAppFiveActivity home = open(HomeAppFiveActivity.class, new Intent(app, HomeAppFiveActivity.class));
        BroadcastDetailActivity screen = openById(203);
        startService();
        ShadowMediaPlayer stream = player(203, STARTED);
        back(screen);
        assertTrue(screen.isFinishing());
        // Closing while playing stops no service, and the launcher's bar takes over the stream.
        assertNull(shadowOf(app).getNextStoppedService());
        View bar = home.findViewById(R.id.voice_control_view);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("音乐广播", text(home, R.id.audio_voice_title));

        // The bar's play button pauses and resumes the same player.
        click(home, R.id.audio_voice_play);
        assertSame(stream, player(203, PAUSED));
        click(home, R.id.audio_voice_play);
        assertSame(stream, player(203, STARTED));

        // A press on the animation view hides the play button after a second, and a second press
        // brings it back.
        click(home, R.id.audio_voice_anim);
        idle(1000);
        assertEquals(View.GONE, home.findViewById(R.id.audio_voice_play).getVisibility());
        click(home, R.id.audio_voice_anim);
        idle(1000);
        assertEquals(View.VISIBLE, home.findViewById(R.id.audio_voice_play).getVisibility());

        bar.performClick();
        Intent reopen = shadowOf(home).getNextStartedActivity();
        assertEquals(BroadcastDetailActivity.class.getName(), reopen.getComponent().getClassName());
        // The reopen intent carries the channel's list position, 2 for 203, and not its id.
        assertEquals(2, reopen.getIntExtra("default_position", -1));

        click(home, R.id.audio_voice_clear);
        // Clearing the bar stops the service within two seconds of looper time and hides the bar.
        idle(2000);
        assertServiceStopped();
        assertEquals(View.GONE, bar.getVisibility());
    }
}
