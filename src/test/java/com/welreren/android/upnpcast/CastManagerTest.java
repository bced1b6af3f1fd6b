package com.welreren.android.upnpcast;

import com.welreren.android.upnpcast.a.a;
import com.welreren.android.upnpcast.controller.f;
import com.welreren.android.upnpcast.controller.i;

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
    private final i listener = new i() {
        public void a(a device) { heard.add("connecting " + device.c()); }
        public void a(a device, TransportInfo t, MediaInfo m, int volume) {
            heard.add("connected " + t.getCurrentTransportState() + " " + m.getCurrentURI() + " " + volume);
        }
        public void a(int volume) { heard.add("volume " + volume); }
        public void a(f castObject) { heard.add("cast " + castObject.url); }
        public void a() { heard.add("disconnected"); }
        public void a(String errorMsg) { heard.add("error " + errorMsg); }
        public void b() { heard.add("playing"); }
        public void c() { heard.add("paused"); }
        public void d() { heard.add("stopped"); }
        public void a(long position) { heard.add("seek " + position); }
        public void a(PositionInfo positionInfo) { heard.add("position " + positionInfo.getTrackURI()); }
    };

    @After
    public void tearDown() {
        c.a().b(listener);
        Registry.getInstance().removeDevice(renderer);
    }

    @Test
    public void castsAndFollowsTheRendererUntilDisconnected() throws Exception {
        Registry.getInstance().addDevice(renderer);
        c.a().a(listener);
        c.a().a(new a(renderer));
        c.a().a(f.a("http://cast/video.m3u8", "1", "video"));
        CmsTesting.waitUntil(() -> heard.size() == 6);
        String uri = "http://cast/video.m3u8";
        assertEquals(Arrays.asList("connecting Renderer", "cast " + uri, "connected NO_MEDIA_PRESENT " + uri + " 50",
                "stopped", "position " + uri, "volume 50"), heard);

        c.a().b();
        renderer.setUri("");
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("disconnected"), heard.subList(6, heard.size()));
    }
}
