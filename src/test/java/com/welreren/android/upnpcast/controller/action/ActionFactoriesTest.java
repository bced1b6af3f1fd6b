/*
 * Checks how the action factories of DefaultControllerServices deliver results for a renderer
 * Device: a failure and a success are each recorded into heard, together with whether the handler
 * ran on the main looper. Only the success test registers the renderer in the shared Registry, and
 * tearDown removes it so the other test sees it absent.
 */
package com.welreren.android.upnpcast.controller.action;

import android.os.Looper;

import com.welreren.android.upnpcast.device.CastDevice;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The action factories hand each result or failure to its handler on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class ActionFactoriesTest {

    private final Device renderer = new Device("uuid:factories", "Renderer");
    private final ControllerServices services = new ControllerServices.DefaultControllerServices(new CastDevice(renderer));
    private final List<String> heard = new ArrayList<>();

    @After
    public void tearDown() {
        Registry.getInstance().removeDevice(renderer);
    }

    private static boolean onMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Test
    public void aFailureIsLoggedFirstThenHandledInlineOnTheMainThread() {
        // The renderer is not in the Registry here, so SetAVTransportURI fails with 404. The
        // handler reads the first log line under the factory's tag, which shows the failure was
        // logged before the handler ran, and finds itself on the main thread.
        services.getAvTransport().createSetUriAction(new ActionResultHandler() {
            @Override
            public void onFailure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                heard.add(ShadowLog.getLogsForTag("DefaultAvTransportActionFactory").get(0).msg + " " + onMainThread());
            }
        }, "http://cast/1", null).run();

        assertEquals(Collections.singletonList("[SetAVTransportURI][404 Not Found][The device is gone: Renderer] true"), heard);
    }

    @Test
    public void aResultFromABackgroundThreadReachesItsHandlerOnTheMainThread() throws Exception {
        Registry.getInstance().addDevice(renderer);
        Thread thread = new Thread(services.getRenderingControl().createGetVolumeAction(new ActionResultHandler() {
            @Override
            public void onSuccess(ActionInvocation invocation, Object... result) {
                heard.add(invocation.getAction().getName() + " " + result[0] + " " + onMainThread());
            }
        }));
        // The action runs on its own thread and join waits for it. heard is still empty afterwards
        // because the result was posted to the main looper; only draining that looper runs the
        // handler with volume 50.
        thread.start();
        thread.join();
        assertTrue(heard.isEmpty());

        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("GetVolume 50 true"), heard);
    }
}
