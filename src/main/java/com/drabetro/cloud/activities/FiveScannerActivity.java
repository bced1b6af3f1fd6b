/*
 * An Activity that adds nothing to the platform Activity behaviour.
 */
package com.drabetro.cloud.activities;

import android.app.Activity;

public class FiveScannerActivity extends Activity {}
