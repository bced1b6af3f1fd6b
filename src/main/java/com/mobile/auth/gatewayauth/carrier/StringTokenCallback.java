/*
 * Task holding a StringTokenHandler and a token string beside the listener passed to
 * TaskRunner.ListenerTask; its override of a() is native, backed by the library the static block
 * loads.
 */
package com.mobile.auth.gatewayauth.carrier;

import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.task.TaskRunner;

final class StringTokenCallback extends TaskRunner.ListenerTask {
    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-release_alijtca_plus");
    }

    final StringTokenHandler owner;
    final String token;

    StringTokenCallback(StringTokenHandler owner, TokenResultListener listener, String token) {
        super(listener);
        this.owner = owner;
        this.token = token;
    }

    @Override
    protected final native void a();
}
