package com.drabetro.cloud.contribute;

import android.app.Activity;

/**
 * Declares the page class only; it adds nothing to Activity.
 */
public class ContributeActivity extends Activity {}
