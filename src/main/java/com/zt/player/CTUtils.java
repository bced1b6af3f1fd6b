/*
 * Sets a TextView's icon text and colour from resource ids in one call.
 */
package com.zt.player;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

public class CTUtils {

    /**
     * 图标文字：文字取自字符串资源iconRes，颜色取自颜色资源colorRes
     */
    public static void setTextColorAndIcon(Context context, TextView textView, int iconRes, int colorRes) {
        textView.setText(iconRes);
        // ContextCompat picks the colour lookup suited to the API level.
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
