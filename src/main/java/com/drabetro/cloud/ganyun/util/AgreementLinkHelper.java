/*
 * Turns HTML text with anchor tags into a TextView whose links are clickable and drawn in the
 * theme colour.
 */
package com.drabetro.cloud.ganyun.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import xy.jxtvcn.nortato.R;

/**
 * 协议链接：把带<a href>的文字显示成可点击的链接（主题色）
 */
public class AgreementLinkHelper {

    public static void bind(Context context, TextView textView, String text) {
        // Html.fromHtml turns each <a href> into a URLSpan inside the returned Spanned.
        textView.setText(Html.fromHtml(text));
        textView.setLinkTextColor(ContextCompat.getColor(context, R.color.theme_color));
        // Without this movement method, the spans are drawn but taps on them do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
