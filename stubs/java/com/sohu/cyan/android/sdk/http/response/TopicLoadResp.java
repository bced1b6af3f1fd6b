package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.List;

/** Stand-in for the Sohu comment SDK's topic page (com.sohu.cyan.android.sdk): total and comments. */
public class TopicLoadResp {
    public int cmt_sum;
    public List<Comment> comments;
}
