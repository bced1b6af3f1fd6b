package com.sohu.cyan.android.sdk.entity;

/** Stand-in for the Sohu comment SDK's comment entity (com.sohu.cyan.android.sdk). */
public class Comment {
    public Passport passport;
    public String content;
    private Long create_time;

    /** Creation time in milliseconds. */
    public Long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }
}
