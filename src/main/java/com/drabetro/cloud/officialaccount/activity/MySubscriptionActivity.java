/*
 * An empty Activity with no behaviour beyond its Android base class.
 */
package com.drabetro.cloud.officialaccount.activity;

import android.app.Activity;

public class MySubscriptionActivity extends Activity {}
