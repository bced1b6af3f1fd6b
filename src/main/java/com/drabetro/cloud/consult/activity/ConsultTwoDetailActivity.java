package com.drabetro.cloud.consult.activity;

import android.app.Activity;

/**
 * Declares the page class only; it adds nothing to Activity.
 */
public class ConsultTwoDetailActivity extends Activity {}
