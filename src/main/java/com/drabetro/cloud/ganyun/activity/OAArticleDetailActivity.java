/*
 * getContentId reads the "contentId" string extra of the launching intent, or null if absent.
 */
package com.drabetro.cloud.ganyun.activity;

import android.app.Activity;

public class OAArticleDetailActivity extends Activity {
    public String getContentId() {
        return getIntent().getStringExtra("contentId");
    }
}
