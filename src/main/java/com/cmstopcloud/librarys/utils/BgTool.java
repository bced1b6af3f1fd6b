/*
 * Sets a TextView's text from the string resource iconRes and does nothing else.
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.widget.TextView;

public class BgTool {

    /**
     * 图标文字：文字取自字符串资源iconRes，颜色不变
     */
    public static void setTextColorAndIcon(Context context, TextView textView, int iconRes) {
        textView.setText(iconRes);
    }
}
