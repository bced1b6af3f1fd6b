/*
 * Task holding a JsonTokenHandler and a JSONObject beside the listener passed to
 * TaskRunner.ListenerTask; its override of a() is native, supplied by the library the static block
 * loads.
 */
package com.mobile.auth.gatewayauth.carrier;

import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.task.TaskRunner;

import org.json.JSONObject;

final class JsonTokenCallback extends TaskRunner.ListenerTask {
    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-release_alijtca_plus");
    }

    final JsonTokenHandler owner;
    final JSONObject json;

    JsonTokenCallback(JsonTokenHandler owner, TokenResultListener listener, JSONObject json) {
        super(listener);
        this.owner = owner;
        this.json = json;
    }

    @Override
    protected final native void a();
}
