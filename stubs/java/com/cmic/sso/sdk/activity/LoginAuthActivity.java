package com.cmic.sso.sdk.activity;

import android.app.Activity;

/**
 * Stand-in for the SSO sign-in SDK's LoginAuthActivity (com.cmic.sso.sdk.activity): the type only.
 */
public class LoginAuthActivity extends Activity {
}
