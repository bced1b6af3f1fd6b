/*
 * getContentId reads the "contentId" string extra of the launching intent, or null if absent.
 */
package com.drabetro.cloud.ganyun.activity;

import android.app.Activity;

public class OAAtlasDetailActivity extends Activity {
    public String getContentId() {
        return getIntent().getStringExtra("contentId");
    }
}
