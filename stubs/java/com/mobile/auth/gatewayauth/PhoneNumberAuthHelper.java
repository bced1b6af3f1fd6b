package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the number-auth sign-in SDK's PhoneNumberAuthHelper (com.mobile.auth.gatewayauth):
 * a plain sign-in stand-in, not the service. It keeps the configuration it is given; its auth page
 * is not drawn, only marked shown or quit. Whether the phone can use one-click login is a setting,
 * off unless a test's own call turns it on (setEnvAvailable). Pre-fetch and token requests answer
 * later on the main looper: success while the setting is on (the token answer is a TokenRet JSON
 * made from the request), failure once it is off.
 */
public class PhoneNumberAuthHelper {

    private static final String VENDOR = "stand-in";
    private static boolean envAvailable;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, AuthRegisterViewConfig> registerViews = new HashMap<>();
    private TokenResultListener tokenListener;
    private AuthUIControlClickListener uiClickListener;
    private AuthUIConfig authUIConfig;
    private String sdkInfo;
    private boolean loginPageShown;

    /** The phone's ability to use one-click login (off until a test turns it on). */
    public static void setEnvAvailable(boolean available) {
        envAvailable = available;
    }

    /** A new helper answering the given listener. */
    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        // Gives a new helper on each call, where the SDK hands out one shared instance.
        PhoneNumberAuthHelper helper = new PhoneNumberAuthHelper();
        helper.tokenListener = listener;
        return helper;
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    public void setDebugMode(boolean debug) {
        // nothing is logged by the stand-in
    }

    public boolean checkEnvAvailable() {
        return envAvailable;
    }

    public void setAuthListener(TokenResultListener listener) {
        tokenListener = listener;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    /**
     * The timeout is ignored here: the answer always comes on a later main-looper turn and never
     * as a time-out failure.
     */
    public void accelerateLoginPage(int timeout, PreLoginResultListener listener) {
        handler.post(() -> {
            if (envAvailable) {
                listener.onTokenSuccess(VENDOR);
            } else {
                listener.onTokenFailed(VENDOR, answer("env_unavailable", null));
            }
        });
    }

    /** Shows the auth page and answers a token for the configured SDK info. */
    public void getLoginToken(Context context, int timeout) {
        loginPageShown = true;
        handler.post(() -> {
            if (envAvailable) {
                tokenListener.onTokenSuccess(answer("token_success", "token-" + sdkInfo + "-" + timeout));
            } else {
                tokenListener.onTokenFailed(answer("env_unavailable", null));
            }
        });
    }

    private static String answer(String code, String token) {
        JSONObject ret = new JSONObject();
        ret.put("code", code);
        ret.put("token", token);
        ret.put("vendorName", VENDOR);
        return ret.toJSONString();
    }

    public void hideLoginLoading() {
        // the page is not drawn: it has no loading to hide
    }

    public void quitLoginPage() {
        loginPageShown = false;
    }

    public void removeAuthRegisterXmlConfig() {
        // no XML views are ever added to the stand-in
    }

    public void removeAuthRegisterViewConfig() {
        registerViews.clear();
    }

    public void addAuthRegistViewConfig(String name, AuthRegisterViewConfig config) {
        registerViews.put(name, config);
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        authUIConfig = config;
    }

    public AuthUIConfig getAuthUIConfig() {
        return authUIConfig;
    }

    public AuthRegisterViewConfig getAuthRegisterViewConfig(String name) {
        return registerViews.get(name);
    }

    public boolean isLoginPageShown() {
        return loginPageShown;
    }
}
