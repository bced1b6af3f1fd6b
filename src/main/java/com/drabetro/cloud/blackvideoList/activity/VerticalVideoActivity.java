package com.drabetro.cloud.blackvideoList.activity;

import android.app.Activity;

public class VerticalVideoActivity extends Activity {
    public String getContentId() {
        // contentId is a string extra and is null when the starting intent lacks it.
        return getIntent().getStringExtra("contentId");
    }
}
