/*
 * Runs the singleton CastManager against a renderer Device put into the cling Registry, recording
 * every CastEventListener callback as a line of text in heard. The test connects, casts one URL,
 * waits until six events have arrived and checks their order and content. It then disconnects and
 * checks that only a disconnect follows. tearDown removes the listener and the device so the
 * shared singleton and registry carry nothing into another test.
 */
package com.welreren.android.upnpcast;

import com.welreren.android.upnpcast.controller.CastEventListener;
import com.welreren.android.upnpcast.controller.CastObject;
import com.welreren.android.upnpcast.device.CastDevice;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.support.model.MediaInfo;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.TransportInfo;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cms.CmsTesting;

import static org.junit.Assert.assertEquals;

/** The cast manager connects, casts and follows the renderer until it disconnects. */
@RunWith(RobolectricTestRunner.class)
public class CastManagerTest {

    private final Device renderer = new Device("uuid:follow", "Renderer");
    private final List<String> heard = new ArrayList<>();
    private final CastEventListener listener = new CastEventListener() {
        public void onConnecting(CastDevice device) { heard.add("connecting " + device.getName()); }
        public void onConnected(CastDevice device, TransportInfo t, MediaInfo m, int volume) {
            heard.add("connected " + t.getCurrentTransportState() + " " + m.getCurrentURI() + " " + volume);
        }
        public void onVolume(int volume) { heard.add("volume " + volume); }
        public void onCast(CastObject castObject) { heard.add("cast " + castObject.url); }
        public void onDisconnect() { heard.add("disconnected"); }
        public void onError(String errorMsg) { heard.add("error " + errorMsg); }
        public void onPlay() { heard.add("playing"); }
        public void onPause() { heard.add("paused"); }
        public void onStop() { heard.add("stopped"); }
        public void onSeekTo(long position) { heard.add("seek " + position); }
        public void onUpdatePositionInfo(PositionInfo positionInfo) { heard.add("position " + positionInfo.getTrackURI()); }
    };

    @After
    public void tearDown() {
        CastManager.getInstance().removeCastEventListener(listener);
        Registry.getInstance().removeDevice(renderer);
    }

    @Test
    public void castsAndFollowsTheRendererUntilDisconnected() throws Exception {
        Registry.getInstance().addDevice(renderer);
        CastManager.getInstance().addCastEventListener(listener);
        CastManager.getInstance().connect(new CastDevice(renderer));
        CastManager.getInstance().cast(CastObject.newInstance("http://cast/video.m3u8", "1", "video"));
        // Six events are expected in order: connecting, the cast, and the connected state with
        // transport NO_MEDIA_PRESENT, the cast URI and volume 50. Then come stopped, a position
        // update for that URI and the volume again; waitUntil polls until all six are in.
        CmsTesting.waitUntil(() -> heard.size() == 6);
        String uri = "http://cast/video.m3u8";
        assertEquals(Arrays.asList("connecting Renderer", "cast " + uri, "connected NO_MEDIA_PRESENT " + uri + " 50",
                "stopped", "position " + uri, "volume 50"), heard);

        CastManager.getInstance().disconnect();
        // After the disconnect the renderer's URI is emptied, and 200 ms of real time plus a
        // main-looper drain give late callbacks time to arrive. From index 6 on, heard must hold
        // only disconnected.
        renderer.setUri("");
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("disconnected"), heard.subList(6, heard.size()));
    }
}
