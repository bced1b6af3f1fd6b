/*
 * Declares an empty activity with only the behaviour inherited from Activity.
 */
package com.drabetro.cloud.feedback;

import android.app.Activity;

public class FeedBackHomeActivity extends Activity {}
