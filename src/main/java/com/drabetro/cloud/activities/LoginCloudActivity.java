/*
 * Keeps the LoginType from the launching intent for other code to read through getLoginType.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.drabetro.cloud.listener.LoginType;

/**
 * 登录页：带着intent里"LoginType"给出的登录类型打开
 */
public class LoginCloudActivity extends AppCompatActivity {

    private LoginType loginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null if the extra is missing; set once, in onCreate.
        loginType = (LoginType) getIntent().getSerializableExtra("LoginType");
    }

    public LoginType getLoginType() {
        return loginType;
    }
}
