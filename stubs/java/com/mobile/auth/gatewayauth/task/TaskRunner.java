package com.mobile.auth.gatewayauth.task;

import com.mobile.auth.gatewayauth.TokenResultListener;

/**
 * Stand-in for the number-auth sign-in SDK's TaskRunner (com.mobile.auth.gatewayauth.task): only
 * the task that hands a result to a TokenResultListener.
 */
public class TaskRunner {

    public abstract static class ListenerTask {

        protected final TokenResultListener listener;

        protected ListenerTask(TokenResultListener listener) {
            this.listener = listener;
        }

        protected abstract void a();
    }
}
