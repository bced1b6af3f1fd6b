/*
 * An Activity whose only addition reads the accountName string extra from its launching Intent, or
 * null when that extra is absent.
 */
package com.drabetro.cloud.officialaccount.activity;

import android.app.Activity;

public class PublicPlatformDetailActivity extends Activity {
    public String getAccountName() {
        return getIntent().getStringExtra("accountName");
    }
}
