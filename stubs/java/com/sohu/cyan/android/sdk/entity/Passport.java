package com.sohu.cyan.android.sdk.entity;

/** Stand-in for the Sohu comment SDK's commenter entity (com.sohu.cyan.android.sdk). */
public class Passport {
    public String nickname;
    public String img_url;
}
