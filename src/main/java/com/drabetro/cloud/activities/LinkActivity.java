/*
 * Builds its only view, a WebView, in code, and reports its page name from the "pageSource" extra.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabetro.cloud.base.ActivityUtils;

/**
 * 链接页：在WebView里打开extra "url"，标题是extra "title"
 */
public class LinkActivity extends AppCompatActivity {
    /**
     * Reads "pageSource", not the "pageName" extra that several other activities read.
     */
    public String getPageName() {
        return getIntent().getStringExtra("pageSource");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        ActivityUtils.setWebViewSetting(webView);
        // A plain WebViewClient keeps clicked links inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
        setContentView(webView);
    }
}
