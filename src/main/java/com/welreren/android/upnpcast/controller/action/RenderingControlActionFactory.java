/*
 * Builds Cling RenderingControl actions and subscriptions against one Service. The default wraps
 * GetVolume so that its volume, or its failure, reaches an ActionResultHandler through
 * AsyncActionRunner's main-thread dispatch, with failures logged first. Only volume reading is
 * offered here, and the action is returned unrun for the caller to execute.
 */
package com.welreren.android.upnpcast.controller.action;

import com.welreren.android.upnpcast.controller.ControlPoint;
import com.welreren.android.upnpcast.controller.ControllerActions;

import org.fourthline.cling.controlpoint.SubscriptionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.renderingcontrol.callback.GetVolume;

public interface RenderingControlActionFactory {
    GetVolume createGetVolumeAction(ActionResultHandler handler);

    SubscriptionCallback newSubscription(ControlPoint controlPoint, ControllerActions.ControllerCallback controllerCallback);

    class DefaultRenderingControlActionFactory extends AsyncActionRunner implements RenderingControlActionFactory {
        private final Service service;

        public DefaultRenderingControlActionFactory(Service service) {
            this.service = service;
        }

        @Override
        public GetVolume createGetVolumeAction(final ActionResultHandler handler) {
            return new GetVolume(service) {
                @Override
                public void received(ActionInvocation invocation, int volume) {
                    // The int volume is autoboxed into the varargs array, so handlers read it as
                    // result[0], an Integer.
                    notifySuccess(handler, invocation, volume);
                }

                @Override
                public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                    notifyFailure(handler, invocation, operation, defaultMsg);
                }
            };
        }

        @Override
        public SubscriptionCallback newSubscription(ControlPoint controlPoint, ControllerActions.ControllerCallback controllerCallback) {
            // The subscription receives controlPoint and controllerCallback and does not pass
            // through notifySuccess or notifyFailure here.
            return new ControllerActions.RenderingControlSubscription(service, controlPoint, controllerCallback);
        }
    }
}
