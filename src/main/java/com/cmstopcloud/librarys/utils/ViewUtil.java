/*
 * Turns a TextView into a single-line marquee that scrolls without stopping.
 */
package com.cmstopcloud.librarys.utils;

import android.text.TextUtils;
import android.widget.TextView;

public class ViewUtil {

    /**
     * 单行跑马灯，一直滚动
     */
    public static void setMarqueeText(TextView textView) {
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 means repeat indefinitely.
        textView.setMarqueeRepeatLimit(-1);
        // A marquee scrolls only while the view is selected or focused, so this call starts it.
        textView.setSelected(true);
    }
}
