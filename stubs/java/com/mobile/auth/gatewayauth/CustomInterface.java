package com.mobile.auth.gatewayauth;

import android.content.Context;

/**
 * Stand-in for the number-auth sign-in SDK's CustomInterface (com.mobile.auth.gatewayauth): the
 * click handler of a view added to the auth page.
 */
public interface CustomInterface {

    void onClick(Context context);
}
