/*
 * An Activity exposing two string extras from its launching Intent, accountName and articleId.
 * Each returns null when absent.
 */
package com.drabetro.cloud.wechatandweibo.activity;

import android.app.Activity;

public class WeChatActivity extends Activity {
    public String getAccountName() {
        return getIntent().getStringExtra("accountName");
    }

    public String getArticleId() {
        return getIntent().getStringExtra("articleId");
    }
}
