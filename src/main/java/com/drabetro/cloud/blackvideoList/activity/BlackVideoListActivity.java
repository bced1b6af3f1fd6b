package com.drabetro.cloud.blackvideoList.activity;

import android.app.Activity;

/**
 * Declares the page class only; it adds nothing to Activity.
 */
public class BlackVideoListActivity extends Activity {}
