/*
 * Declares an empty activity with only the behaviour inherited from Activity.
 */
package com.drabetro.cloud.invite;

import android.app.Activity;

public class InviteActivity extends Activity {}
