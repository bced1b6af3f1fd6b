package com.mobile.auth.gatewayauth;

import android.content.Context;

/**
 * Stand-in for the number-auth sign-in SDK's GatewayAuthBase (com.mobile.auth.gatewayauth), the
 * base of each carrier's helper: the fields and methods that the carrier helper sets and
 * implements.
 */
public abstract class GatewayAuthBase {

    protected Context context;
    protected TokenResultListener tokenResultListener;
    protected String accessId;
    protected String accessSecret;
    protected int timeout;
    protected String vendorKey;
    protected String vendorName;

    public abstract void a();

    public abstract void a(Context context, String value);

    public abstract void a(String value);

    public abstract void a(String key, int timeout, PreLoginResultListener listener);

    public abstract void a(boolean hasError, String reason, String ret);

    protected abstract void a(String vendorKey, String vendorMethod, String reqCode);

    public abstract void b();

    public abstract void b(String value);

    public abstract void c();
}
