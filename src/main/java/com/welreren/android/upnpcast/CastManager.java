/*
 * Runs one process-wide cast session over the UPnP registry. bind follows the registry and replays
 * its current devices to the device listeners. connect replaces any earlier Connection, asks the
 * device for transport, media and volume in turn, and then subscribes to its AVTransport and
 * RenderingControl events. Every action and subscription is queued on one daemon thread, so they
 * run one at a time in submission order. Each result is checked against the current connection, so
 * answers for an ended connection reach no listener.
 */
package com.welreren.android.upnpcast;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.welreren.android.upnpcast.controller.CastEventListener;
import com.welreren.android.upnpcast.controller.CastObject;
import com.welreren.android.upnpcast.controller.ControlPoint;
import com.welreren.android.upnpcast.controller.ControllerActions;
import com.welreren.android.upnpcast.controller.action.ActionResultHandler;
import com.welreren.android.upnpcast.controller.action.ControllerServices;
import com.welreren.android.upnpcast.device.CastDevice;

import org.fourthline.cling.controlpoint.SubscriptionCallback;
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
public class CastManager {

    /**
     * Eager singleton shared by the whole process.
     */
    private static final CastManager INSTANCE = new CastManager();

    /**
     * A single thread runs the queued actions strictly in submission order; as a daemon it does
     * not keep the JVM alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "upnp-cast");
        thread.setDaemon(true);
        return thread;
    });
    private final CastRegistryListener registryListener = new CastRegistryListener();
    /**
     * Copy-on-write so that listeners can be added or removed while a result loop iterates over
     * them.
     */
    private final List<CastEventListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set by bind and cleared by unbind; read only by addRegistryDeviceListener to decide whether
     * to replay devices.
     */
    private boolean bound;
    /**
     * The current connection; a result handler passes its result on only while its own Connection
     * is still this one.
     */
    private Connection connection;

    public static CastManager getInstance() {
        return INSTANCE;
    }

    /**
     * Binds to the screen: follows the registry and tells the device listeners of the devices it holds.
     */
    public void bind(Activity activity) {
        bound = true;
        Registry registry = Registry.getInstance();
        // The registry listener is added first, then the devices already held are replayed through
        // it, so current device listeners hear of them as if just added.
        registry.addListener(registryListener);
        for (Device device : registry.getDevices()) {
            registryListener.deviceAdded(registry, device);
        }
    }

    public void unbind(Activity activity) {
        bound = false;
        // Device listeners stay registered; they stop hearing registry changes until the next
        // bind.
        Registry.getInstance().removeListener(registryListener);
    }

    public void addCastEventListener(CastEventListener listener) {
        // Adding the same listener twice has no effect.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeCastEventListener(CastEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Adds a device listener; while bound, it hears at once of the devices the registry holds.
     */
    public void addRegistryDeviceListener(CastRegistryListener.OnRegistryDeviceListener listener) {
        registryListener.addListener(listener);
        // While unbound, the new listener hears of devices only once bind replays them or the
        // registry reports them.
        if (bound) {
            for (Device device : Registry.getInstance().getDevices()) {
                listener.onDeviceAdded(new CastDevice(device));
            }
        }
    }

    public void removeRegistryDeviceListener(CastRegistryListener.OnRegistryDeviceListener listener) {
        registryListener.removeListener(listener);
    }

    /**
     * Connects to the device, after disconnecting from the one before.
     */
    public void connect(CastDevice device) {
        // Ending the old connection first makes its late results fail the identity check, and
        // listeners hear onDisconnect before onConnecting.
        if (connection != null) {
            disconnect();
        }
        connection = new Connection(device);
        for (CastEventListener listener : listeners) {
            // onConnecting runs on the caller's thread, before any action is queued.
            listener.onConnecting(device);
        }
        connection.connect();
    }

    /**
     * Casts to the device connected last.
     */
    public void cast(CastObject castObject) {
        // With no connection, the cast object is dropped without notice.
        if (connection != null) {
            connection.cast(castObject);
        }
    }

    /**
     * Disconnects from the device, if any.
     */
    public void disconnect() {
        if (connection != null) {
            // Queues the end of each subscription; clearing connection right after makes every
            // pending result of the old connection drop.
            connection.end();
            connection = null;
            for (CastEventListener listener : listeners) {
                listener.onDisconnect();
            }
        }
    }

    /**
     * Continuation for one action result, which arrives untyped as Object.
     */
    private interface Then {
        void run(Object result);
    }

    /**
     * One connection to a device. Results that come after it ended are dropped.
     */
    private final class Connection implements ControlPoint, ControllerActions.ControllerCallback {

        private final CastDevice device;
        private final ControllerServices services;
        private final List<SubscriptionCallback> subscriptions = new ArrayList<>();

        Connection(CastDevice device) {
            this.device = device;
            this.services = new ControllerServices.DefaultControllerServices(device);
        }

        void connect() {
            // Chains three queries: each handler queues the next, so transport info, then media
            // info, then volume are fetched in order, and connected runs only if all three
            // succeed; a failure stops the chain and reports onError.
            executor.execute(services.getAvTransport().createTransportInfoAction(result(transportInfo ->
                    executor.execute(services.getAvTransport().createMediaInfoAction(result(mediaInfo ->
                            executor.execute(services.getRenderingControl().createGetVolumeAction(result(volume ->
                                    connected((TransportInfo) transportInfo, (MediaInfo) mediaInfo, (Integer) volume))))))))));
        }

        /**
         * The device answered: follow its services and tell the listeners.
         */
        private void connected(TransportInfo transportInfo, MediaInfo mediaInfo, int volume) {
            // Both subscriptions use this connection as the ControlPoint for events and as the
            // callback for failures.
            subscriptions.add(services.getAvTransport().newSubscription(this, this));
            subscriptions.add(services.getRenderingControl().newSubscription(this, this));
            // Each SubscriptionCallback is queued as a Runnable on the single action thread.
            for (SubscriptionCallback subscription : subscriptions) {
                executor.execute(subscription);
            }
            for (CastEventListener listener : listeners) {
                listener.onConnected(device, transportInfo, mediaInfo, volume);
            }
        }

        void cast(CastObject castObject) {
            executor.execute(services.getAvTransport().createSetUriAction(result(uri -> {
                for (CastEventListener listener : listeners) {
                    // onCast is heard only after the device accepted the URL.
                    listener.onCast(castObject);
                }
            }), castObject.url, null));
        }

        void end() {
            for (SubscriptionCallback subscription : subscriptions) {
                // The ends are queued, so they run after any action already waiting on the thread.
                executor.execute(subscription::end);
            }
        }

        @Override
        public void onAvTransportEvent() {
            // Each AVTransport event triggers two fresh queries, transport state and then
            // position, instead of reading the event itself.
            executor.execute(services.getAvTransport().createTransportInfoAction(result(transportInfo -> {
                String state = ((TransportInfo) transportInfo).getCurrentTransportState();
                for (CastEventListener listener : listeners) {
                    // Any state other than PLAYING, PAUSED_PLAYBACK or STOPPED reaches no
                    // listener.
                    if (TransportInfo.PLAYING.equals(state)) {
                        listener.onPlay();
                    } else if (TransportInfo.PAUSED_PLAYBACK.equals(state)) {
                        listener.onPause();
                    } else if (TransportInfo.STOPPED.equals(state)) {
                        listener.onStop();
                    }
                }
            })));
            executor.execute(services.getAvTransport().createPositionInfoAction(result(positionInfo -> {
                for (CastEventListener listener : listeners) {
                    listener.onUpdatePositionInfo((PositionInfo) positionInfo);
                }
            })));
        }

        @Override
        public void onRenderingControlEvent() {
            executor.execute(services.getRenderingControl().createGetVolumeAction(result(volume -> {
                for (CastEventListener listener : listeners) {
                    // Unboxes the Integer result to the int the listener takes.
                    listener.onVolume((int) (Integer) volume);
                }
            })));
        }

        @Override
        public void failed(String message) {
            // Posts to the main looper and reuses a handler's onFailure, so a subscription failure
            // reaches listeners as onError only while this connection is current.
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
                    // Identity check: after disconnect or a new connect, connection is null or
                    // another object, so the result is dropped.
                    if (connection == Connection.this) {
                        // Assumes the action returned at least one value.
                        then.run(result[0]);
                    }
                }

                @Override
                public void onFailure(ActionInvocation actionInvocation, UpnpResponse operation, String defaultMsg) {
                    if (connection == Connection.this) {
                        for (CastEventListener listener : listeners) {
                            listener.onError(defaultMsg);
                        }
                    }
                }
            };
        }
    }
}
