package com.drabetro.cloud.base;

import android.content.Context;

/**
 * 当前登录用户：会员id存在SharedPreferences "account" 的 "memberid" 里，未登录时为空
 */
public class AccountUtils {

    public static final String PREFS_NAME = "account";
    public static final String KEY_MEMBER_ID = "memberid";

    public static String getMemberId(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_MEMBER_ID, "");
    }
}
