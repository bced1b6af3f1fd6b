package com.welreren.android.upnpcast;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.welreren.android.upnpcast.a.a;
import com.welreren.android.upnpcast.controller.ControlPoint;
import com.welreren.android.upnpcast.controller.ControllerActions;
import com.welreren.android.upnpcast.controller.action.ActionResultHandler;
import com.welreren.android.upnpcast.controller.action.ControllerServices;
import com.welreren.android.upnpcast.controller.f;
import com.welreren.android.upnpcast.controller.i;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.support.model.MediaInfo;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.TransportInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 投屏管理: finds the devices of the UPnP registry while a screen is bound, connects to one, casts
 * to it and follows its state. The actions run on one background thread; the cast event listeners
 * hear of their results on the main thread.
 */
public class c {

    private static final c INSTANCE = new c();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "upnp-cast");
        thread.setDaemon(true);
        return thread;
    });
    private final b_2 registryListener = new b_2();
    private final List<i> listeners = new CopyOnWriteArrayList<>();
    private boolean bound;
    private Connection connection;

    public static c a() {
        return INSTANCE;
    }

    /**
     * Binds to the screen: follows the registry and tells the device listeners of the devices it holds.
     */
    public void a(Activity activity) {
        bound = true;
        Registry registry = Registry.getInstance();
        registry.addListener(registryListener);
        for (Device device : registry.getDevices()) {
            registryListener.deviceAdded(registry, device);
        }
    }

    public void b(Activity activity) {
        bound = false;
        Registry.getInstance().removeListener(registryListener);
    }

    public void a(i listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void b(i listener) {
        listeners.remove(listener);
    }

    /**
     * Adds a device listener; while bound, it hears at once of the devices the registry holds.
     */
    public void a(b_2.a listener) {
        registryListener.addListener(listener);
        if (bound) {
            for (Device device : Registry.getInstance().getDevices()) {
                listener.b(new a(device));
            }
        }
    }

    public void b(b_2.a listener) {
        registryListener.removeListener(listener);
    }

    /**
     * Connects to the device, after disconnecting from the one before.
     */
    public void a(a device) {
        if (connection != null) {
            b();
        }
        connection = new Connection(device);
        for (i listener : listeners) {
            listener.a(device);
        }
        connection.connect();
    }

    /**
     * Casts to the device connected last.
     */
    public void a(f castObject) {
        if (connection != null) {
            connection.cast(castObject);
        }
    }

    /**
     * Disconnects from the device, if any.
     */
    public void b() {
        if (connection != null) {
            connection.end();
            connection = null;
            for (i listener : listeners) {
                listener.a();
            }
        }
    }

    private interface Then {
        void run(Object result);
    }

    /**
     * One connection to a device. Results that come after it ended are dropped.
     */
    private final class Connection implements ControlPoint, ControllerActions.ControllerCallback {

        private final a device;
        private final ControllerServices services;
        private final List<org.fourthline.cling.a.d> subscriptions = new ArrayList<>();

        Connection(a device) {
            this.device = device;
            this.services = new ControllerServices.DefaultControllerServices(device);
        }

        void connect() {
            executor.execute(services.getAvTransport().createTransportInfoAction(result(transportInfo ->
                    executor.execute(services.getAvTransport().createMediaInfoAction(result(mediaInfo ->
                            executor.execute(services.getRenderingControl().createGetVolumeAction(result(volume ->
                                    connected((TransportInfo) transportInfo, (MediaInfo) mediaInfo, (Integer) volume))))))))));
        }

        /**
         * The device answered: follow its services and tell the listeners.
         */
        private void connected(TransportInfo transportInfo, MediaInfo mediaInfo, int volume) {
            subscriptions.add(services.getAvTransport().newSubscription(this, this));
            subscriptions.add(services.getRenderingControl().newSubscription(this, this));
            for (org.fourthline.cling.a.d subscription : subscriptions) {
                executor.execute(subscription);
            }
            for (i listener : listeners) {
                listener.a(device, transportInfo, mediaInfo, volume);
            }
        }

        void cast(f castObject) {
            executor.execute(services.getAvTransport().createSetUriAction(result(uri -> {
                for (i listener : listeners) {
                    listener.a(castObject);
                }
            }), castObject.url, null));
        }

        void end() {
            for (org.fourthline.cling.a.d subscription : subscriptions) {
                executor.execute(subscription::end);
            }
        }

        @Override
        public void onAvTransportEvent() {
            executor.execute(services.getAvTransport().createTransportInfoAction(result(transportInfo -> {
                String state = ((TransportInfo) transportInfo).getCurrentTransportState();
                for (i listener : listeners) {
                    if (TransportInfo.PLAYING.equals(state)) {
                        listener.b();
                    } else if (TransportInfo.PAUSED_PLAYBACK.equals(state)) {
                        listener.c();
                    } else if (TransportInfo.STOPPED.equals(state)) {
                        listener.d();
                    }
                }
            })));
            executor.execute(services.getAvTransport().createPositionInfoAction(result(positionInfo -> {
                for (i listener : listeners) {
                    listener.a((PositionInfo) positionInfo);
                }
            })));
        }

        @Override
        public void onRenderingControlEvent() {
            executor.execute(services.getRenderingControl().createGetVolumeAction(result(volume -> {
                for (i listener : listeners) {
                    listener.a((int) (Integer) volume);
                }
            })));
        }

        @Override
        public void failed(String message) {
            new Handler(Looper.getMainLooper()).post(() -> result(null).onFailure(null, null, message));
        }

        /**
         * A handler that hands the first result on while this connection lasts; a failure goes to
         * the listeners as an error.
         */
        private ActionResultHandler result(Then then) {
            return new ActionResultHandler() {
                @Override
                public void onSuccess(ActionInvocation actionInvocation, Object... result) {
                    if (connection == Connection.this) {
                        then.run(result[0]);
                    }
                }

                @Override
                public void onFailure(ActionInvocation actionInvocation, UpnpResponse operation, String defaultMsg) {
                    if (connection == Connection.this) {
                        for (i listener : listeners) {
                            listener.a(defaultMsg);
                        }
                    }
                }
            };
        }
    }
}
