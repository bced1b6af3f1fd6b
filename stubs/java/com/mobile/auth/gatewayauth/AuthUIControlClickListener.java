package com.mobile.auth.gatewayauth;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the number-auth sign-in SDK's AuthUIControlClickListener (com.mobile.auth.gatewayauth):
 * told of a click on the auth page's own controls.
 */
public interface AuthUIControlClickListener {

    void onClick(String code, Context context, JSONObject jsonObj);
}
