package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import xy.jxtvcn.nortato.R;

/**
 * 首页
 */
public class HomeAppFiveActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_app_five);
    }
}
