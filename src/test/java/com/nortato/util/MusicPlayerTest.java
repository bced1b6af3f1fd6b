/*
 * Drives one MusicPlayer through its whole life against Robolectric's media player shadow and
 * records the Listener's prepared and completion callbacks in order. The single test checks three
 * kinds of call: calls made before a source is set, calls repeated while preparing, and calls made
 * after release. Each of these is ignored rather than throwing. It also checks that prepare leads
 * straight to playback.
 */
package com.nortato.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {

    @Test
    public void playsOncePreparedAndIgnoresCallsOutOfTurn() {
        // The media registered for this source lasts 5000 ms and prepares with no delay, so
        // onPrepared reports 5000.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("radio.mp3"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        List<String> events = new ArrayList<>();
        MusicPlayer player = new MusicPlayer();
        player.setListener(new MusicPlayer.Listener() {
            public void onCompletion() {
                events.add("done");
            }

            public void onBufferingUpdate(int percent) {
            }

            public void onVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
            }

            public void onPrepared(long duration) {
                events.add("prepared " + duration);
            }
        });
        player.start();
        player.stop();
        assertFalse(player.isPlaying());

        player.setDataSource("radio.mp3");
        player.prepare();
        // The second prepare, made while the first is pending, adds no event: the list below holds
        // a single "prepared 5000".
        player.prepare();
        // Preparation completes only when the main looper runs its posted work.
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("prepared 5000"), events);
        // Playback is already running after prepare alone, with no call to start.
        assertTrue(player.getPlayer().isPlaying());
        // Calling start while already playing is harmless; the pause that follows still takes
        // effect.
        player.start();
        player.pause();
        assertFalse(player.isPlaying());
        player.start();
        assertTrue(player.isPlaying());
        player.stop();
        assertFalse(player.isPlaying());
        // After stop, prepare works again and reports the same duration a second time.
        player.prepare();
        shadowOf(getMainLooper()).idle();
        // Idling 6 s runs past the 5 s length, so completion fires exactly once, after the second
        // prepared event.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(Arrays.asList("prepared 5000", "prepared 5000", "done"), events);

        // After release every call below must be a no-op that throws nothing, and isPlaying must
        // still answer false.
        player.release();
        player.isPlaying();
        player.prepare();
        player.start();
        player.seekTo(0);
        player.reset();
        assertFalse(player.isPlaying());
    }
}
