/*
 * Base for the action factories, delivering UPnP action results to an ActionResultHandler on the
 * Android main thread. notifySuccess and notifyFailure wrap the handler call in a Runnable and
 * hand it to runOnMainThread. Failures are logged first, on the calling thread.
 */
package com.welreren.android.upnpcast.controller.action;

import android.os.Handler;
import android.os.Looper;

import com.welreren.android.upnpcast.log.ActionLogger;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;

/**
 * 在主线程回调命令执行结果
 */
public abstract class AsyncActionRunner {

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private ActionLogger logger = new ActionLogger.ActionLoggerImpl(this);

    protected final void notifySuccess(final ActionResultHandler handler, final ActionInvocation invocation, final Object... result) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                handler.onSuccess(invocation, result);
            }
        });
    }

    protected final void notifyFailure(final ActionResultHandler handler, final ActionInvocation invocation, final UpnpResponse response, final String defaultMsg) {
        logFailure(invocation, response, defaultMsg);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                handler.onFailure(invocation, response, defaultMsg);
            }
        });
    }

    private void runOnMainThread(Runnable runnable) {
        // On the main looper already, the callback runs at once and synchronously; from any other
        // thread it is queued on the main handler and runs later, after this method has returned.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    private void logFailure(ActionInvocation invocation, UpnpResponse response, String defaultMsg) {
        logger.log(String.format("[%s][%s][%s]", invocation.getAction().getName(), response, defaultMsg));
    }
}
