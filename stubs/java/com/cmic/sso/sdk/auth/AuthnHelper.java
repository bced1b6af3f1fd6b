package com.cmic.sso.sdk.auth;

import android.content.Context;

/**
 * Stand-in for the SSO sign-in SDK's AuthnHelper (com.cmic.sso.sdk.auth): it keeps the time-out
 * that the carrier helper sets; no sign-in is made.
 */
public class AuthnHelper {

    private long overTime;

    /**
     * Gives a new helper on each call, unlike the SDK's one shared instance.
     */
    public static AuthnHelper getInstance(Context context) {
        return new AuthnHelper();
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }
}
