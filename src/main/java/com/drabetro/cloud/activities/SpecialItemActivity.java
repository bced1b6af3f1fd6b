package com.drabetro.cloud.activities;

import android.app.Activity;

public class SpecialItemActivity extends Activity {}
