package com.drabetro.cloud.activities;

import android.app.Activity;

/**
 * No members: it behaves exactly like a plain Activity.
 */
public class TextSizeActivity extends Activity {}
