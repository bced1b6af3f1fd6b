/*
 * Exercises the DLNA cast screen against renderers that are added to and removed from the registry
 * singleton, reading the device list, status text and row colors. setUp adds one renderer before
 * the activity starts and one after it, so the list must pick up both devices that already exist
 * and devices announced later. tearDown removes both so the singleton does not carry them into the
 * next test. Connects complete in the background, so tests poll with CmsTesting.waitUntil.
 */
package com.nortato.view.dlna;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welreren.android.upnpcast.device.CastDevice;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import cms.CmsTesting;
import xy.jxtvcn.nortato.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The DLNA cast screen over stand-in renderers announced to the stand-in registry. */
@RunWith(RobolectricTestRunner.class)
public class TvDlnaActivityTest {

    private final Device livingRoom = new Device("uuid:living-room", "Living room TV");
    private final Device bedroom = new Device("uuid:bedroom", "Bedroom TV");
    private ActivityController<TvDlnaActivity> controller;
    private TvDlnaActivity activity;

    @Before
    public void setUp() throws Exception {
        Registry.getInstance().addDevice(livingRoom);
        controller = Robolectric.buildActivity(TvDlnaActivity.class).setup();
        activity = controller.get();
        Registry.getInstance().addDevice(bedroom);
        CmsTesting.waitUntil(() -> list().getChildCount() == 2);
    }

    @After
    public void tearDown() {
        // closingTheScreenDisconnects destroys the activity itself, so it is only torn down here
        // when still alive.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        Registry.getInstance().removeDevice(livingRoom);
        Registry.getInstance().removeDevice(bedroom);
    }

    private RecyclerView list() {
        // Measuring and laying out at a fixed 720×1200 makes the RecyclerView create its rows as
        // children; each call lays out again so adapter changes show.
        RecyclerView list = activity.findViewById(R.id.device_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        return list;
    }

    private TextView row(int index) {
        return list().getChildAt(index).findViewById(R.id.live_line_title);
    }

    private String status() {
        return ((TextView) activity.findViewById(R.id.status_text)).getText().toString();
    }

    @Test
    public void listsTheRenderersAndConnectsAndCastsToTheOneTapped() throws Exception {
        assertEquals("Living room TV", row(0).getText().toString());
        assertEquals("Bedroom TV", row(1).getText().toString());

        list().getChildAt(1).performClick();
        // The connecting text appears as soon as the row is tapped, and the device name replaces
        // it once the connect completes.
        assertEquals("正在连接设备 :Bedroom TV", status());
        CmsTesting.waitUntil(() -> status().equals("Bedroom TV"));
        assertEquals("Bedroom TV", status());
        // The connected row turns red while the other row stays grey.
        assertEquals(ContextCompat.getColor(activity, R.color.colorred), row(1).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(activity, R.color.color_989898), row(0).getCurrentTextColor());
        // The tapped renderer ends with an empty URI, while the untouched one keeps null.
        assertEquals("", bedroom.getUri());
        assertNull(livingRoom.getUri());
    }

    @Test
    public void refreshAddsNoDuplicateAndOnlyKnownDevicesAreRemoved() throws Exception {
        activity.findViewById(R.id.refresh_button).performClick();
        ShadowLooper.idleMainLooper();
        // Refreshing rediscovers the same two renderers without duplicating rows.
        assertEquals(2, list().getChildCount());

        DeviceAdapter adapter = (DeviceAdapter) list().getAdapter();
        adapter.onDeviceRemoved(new CastDevice(new Device("uuid:unknown", "Unknown")));
        // Removing a device the adapter never listed changes nothing.
        assertEquals(2, adapter.getData().size());

        // a device found on discovery's thread joins the list on the main thread
        Thread discovery = new Thread(() -> adapter.onDeviceAdded(new CastDevice(new Device("uuid:hall", "Hall TV"))));
        discovery.start();
        discovery.join();
        // The add is posted to the main looper, so the size stays 2 until that looper is idled.
        assertEquals(2, adapter.getData().size());
        ShadowLooper.idleMainLooper();
        assertEquals(3, adapter.getData().size());

        Registry.getInstance().removeDevice(livingRoom);
        CmsTesting.waitUntil(() -> list().getChildCount() == 1);
        assertEquals("Bedroom TV", row(0).getText().toString());
    }

    @Test
    public void closingTheScreenDisconnects() throws Exception {
        list().getChildAt(0).performClick();
        CmsTesting.waitUntil(() -> status().equals("Living room TV"));
        // The status view is held from before destroy, because the disconnected text is checked
        // after teardown.
        TextView status = activity.findViewById(R.id.status_text);

        controller.pause().stop().destroy();
        assertEquals("设备已断开连接", status.getText().toString());
    }

    @Test
    public void aRendererGoneWhileTheScreenWasAwayFailsTheConnect() throws Exception {
        controller.pause();
        // The renderer vanishes while the screen is paused, yet its row is still listed after
        // resume.
        Registry.getInstance().removeDevice(bedroom);
        controller.resume();

        list().getChildAt(1).performClick();
        // Two log lines are written under this tag; the first carries the 404 for the vanished
        // renderer.
        CmsTesting.waitUntil(() -> ShadowLog.getLogsForTag("DefaultAvTransportActionFactory").size() == 2);
        assertEquals("[GetTransportInfo][404 Not Found][The device is gone: Bedroom TV]",
                ShadowLog.getLogsForTag("DefaultAvTransportActionFactory").get(0).msg);
        assertEquals("正在连接设备 :Bedroom TV", status());
        // A failed connect leaves the connecting text in place and the row grey.
        assertEquals(ContextCompat.getColor(activity, R.color.color_989898), row(1).getCurrentTextColor());
    }
}
