package com.mobile.auth.gatewayauth;

/**
 * Stand-in for the number-auth sign-in SDK's TokenResultListener (com.mobile.auth.gatewayauth).
 */
public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
