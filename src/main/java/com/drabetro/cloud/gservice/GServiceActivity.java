/*
 * Declares an empty activity with only the behaviour inherited from Activity.
 */
package com.drabetro.cloud.gservice;

import android.app.Activity;

public class GServiceActivity extends Activity {}
