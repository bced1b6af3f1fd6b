package com.drabetro.cloud.base;

import android.content.Context;

import com.drabetro.cloud.entities.AccountEntity;

/**
 * 当前登录用户：会员id存在SharedPreferences "account" 的 "memberid" 里，未登录时为空
 */
public class AccountUtils {

    public static final String PREFS_NAME = "account";
    public static final String KEY_MEMBER_ID = "memberid";

    public static String getMemberId(Context context) {
        // Returns an empty string, never null, when no one is logged in. Callers test it with
        // TextUtils.isEmpty.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_MEMBER_ID, "");
    }

    /**
     * 保存登录后的会员账号
     */
    public static void setAccountEntity(Context context, AccountEntity entity) {
        // apply writes to disk in the background, but getMemberId sees the new id at once through
        // the in-memory preferences.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_MEMBER_ID, entity.getMemberid()).apply();
    }
}
