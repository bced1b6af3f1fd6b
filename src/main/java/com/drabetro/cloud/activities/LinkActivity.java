package com.drabetro.cloud.activities;

import android.app.Activity;

public class LinkActivity extends Activity {
    public String getPageName() {
        return getIntent().getStringExtra("pageName");
    }
}
