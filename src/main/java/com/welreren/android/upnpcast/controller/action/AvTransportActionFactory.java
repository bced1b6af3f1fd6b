/*
 * Defines how a controller builds Cling AVTransport actions and event subscriptions, and supplies
 * a default that binds each of them to one Service. Each create method returns an anonymous
 * subclass of a Cling callback whose result method forwards to notifySuccess and whose failure
 * method forwards to notifyFailure from AsyncActionRunner, so the caller's ActionResultHandler is
 * called on the main thread. The objects are only built here; running them is left to whoever
 * receives them.
 */
package com.welreren.android.upnpcast.controller.action;

import com.welreren.android.upnpcast.controller.ControlPoint;
import com.welreren.android.upnpcast.controller.ControllerActions;

import org.fourthline.cling.controlpoint.SubscriptionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.GetMediaInfo;
import org.fourthline.cling.support.avtransport.callback.GetPositionInfo;
import org.fourthline.cling.support.avtransport.callback.GetTransportInfo;
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI;
import org.fourthline.cling.support.model.MediaInfo;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.TransportInfo;

public interface AvTransportActionFactory {
    SetAVTransportURI createSetUriAction(ActionResultHandler handler, String uri, String metadata);

    GetTransportInfo createTransportInfoAction(ActionResultHandler handler);

    GetMediaInfo createMediaInfoAction(ActionResultHandler handler);


    GetPositionInfo createPositionInfoAction(ActionResultHandler handler);

    SubscriptionCallback newSubscription(ControlPoint controlPoint, ControllerActions.ControllerCallback controllerCallback);

    /**
     * 默认实现
     */
    class DefaultAvTransportActionFactory extends AsyncActionRunner implements AvTransportActionFactory {
        /**
         * The AVTransport service that every built action and subscription targets, fixed at
         * construction.
         */
        private final Service service;

        public DefaultAvTransportActionFactory(Service service) {
            this.service = service;
        }

        @Override
        public SetAVTransportURI createSetUriAction(final ActionResultHandler handler, final String uri, final String metadata) {
            return new SetAVTransportURI(service, uri, metadata) {
                @Override
                public void success(ActionInvocation invocation) {
                    // The success callback gives only the invocation, so the handler receives the
                    // uri and metadata it asked for, in that order, as its result values.
                    notifySuccess(handler, invocation, uri, metadata);
                }

                @Override
                public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                    // Any failure, including a UPnP error response, is logged by notifyFailure
                    // before the handler is called.
                    notifyFailure(handler, invocation, operation, defaultMsg);
                }
            };
        }

        @Override
        public GetPositionInfo createPositionInfoAction(final ActionResultHandler handler) {
            return new GetPositionInfo(service) {
                @Override
                public void received(ActionInvocation invocation, PositionInfo positionInfo) {
                    // The handler receives one result value, the PositionInfo parsed from the
                    // reply.
                    notifySuccess(handler, invocation, positionInfo);
                }

                @Override
                public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                    notifyFailure(handler, invocation, operation, defaultMsg);
                }
            };
        }

        @Override
        public GetMediaInfo createMediaInfoAction(final ActionResultHandler handler) {
            return new GetMediaInfo(service) {
                @Override
                public void received(ActionInvocation actionInvocation, MediaInfo mediaInfo) {
                    // The handler's single result is the MediaInfo that GetMediaInfo built from
                    // the reply.
                    notifySuccess(handler, actionInvocation, mediaInfo);
                }

                @Override
                public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                    notifyFailure(handler, invocation, operation, defaultMsg);
                }
            };
        }

        @Override
        public GetTransportInfo createTransportInfoAction(final ActionResultHandler handler) {
            return new GetTransportInfo(service) {
                @Override
                public void received(ActionInvocation invocation, TransportInfo transportInfo) {
                    // The handler's single result is the TransportInfo from the reply.
                    notifySuccess(handler, invocation, transportInfo);
                }

                @Override
                public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                    notifyFailure(handler, invocation, operation, defaultMsg);
                }
            };
        }

        @Override
        public SubscriptionCallback newSubscription(ControlPoint controlPoint, ControllerActions.ControllerCallback controllerCallback) {
            // The subscription is handed controlPoint and controllerCallback instead of an
            // ActionResultHandler, and does not go through notifySuccess or notifyFailure here.
            return new ControllerActions.AvTransportSubscription(service, controlPoint, controllerCallback);
        }
    }
}
