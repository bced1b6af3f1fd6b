package com.mobile.auth.gatewayauth;

/**
 * Stand-in for the number-auth sign-in SDK's PreLoginResultListener (com.mobile.auth.gatewayauth).
 */
public interface PreLoginResultListener {

    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
