/*
 * Holds the Java side of a carrier login helper whose behaviour lives in native code: the static
 * block loads the shared library when the class is initialised, and every overridden method is
 * declared native. The private constructor fills the inherited base fields, sets the timeout on
 * the AuthnHelper obtained from the application context, sets the vendor identifiers, and calls
 * the native a() last, so that call runs with all of those fields already assigned.
 */
package com.mobile.auth.gatewayauth.carrier;

import android.content.Context;

import com.cmic.sso.sdk.AuthThemeConfig;
import com.cmic.sso.sdk.activity.LoginAuthActivity;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.mobile.auth.gatewayauth.GatewayAuthBase;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;

public class GatewayAuthHelper extends GatewayAuthBase {
    static {
        // If the library cannot be loaded, System.loadLibrary throws UnsatisfiedLinkError and the
        // class fails to initialise, so none of its methods become callable.
        System.loadLibrary("alicomphonenumberauthsdk-log-release_alijtca_plus");
    }
    private AuthnHelper authnHelper;
    private static GatewayAuthHelper instance = null;
    private String sessionKey, appKey;
    private LoginAuthActivity loginActivity;
    private TokenListener tokenListener;
    /**
     * Private, so no other class can construct it with new.
     */
    private GatewayAuthHelper(Context context, TokenResultListener tokenResultListener, String accessId, String accessSecret, int timeout) {
        this.context = context;
        this.tokenResultListener = tokenResultListener;
        this.accessId = accessId;
        this.accessSecret = accessSecret;
        authnHelper = AuthnHelper.getInstance(this.context.getApplicationContext());
        authnHelper.setOverTime(timeout);
        this.timeout = timeout;
        this.vendorKey = "cm_zyhl";
        this.vendorName = "CMCC";
        a();
    }
    // The following methods are implemented in the native library loaded above.
    public static native GatewayAuthHelper a(Context context, TokenResultListener listener, String accessId, String accessSecret, int timeout);
    @Override
    public final native void a();
    @Override
    public final native void a(Context context, String value);
    @Override
    public final native void a(String value);
    @Override
    public final native void a(String key, int timeout, PreLoginResultListener listener);
    @Override
    public final native void a(boolean cpa_has_error, String reason, String ret);
    @Override
    protected final native void a(String vendorKey, String vendorMethod, String reqCode);
    @Override
    public final native void b();
    @Override
    public final native void b(String value);
    @Override
    public final native void c();
    public final native void a(AuthThemeConfig authTheme);
    public final native void a(LoginAuthActivity loginAuthActivity);

}
