/*
 * A LinearLayout with only the XML-inflation constructor, adding no behaviour of its own.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 资讯详情底部操作栏
 */
public class FiveNewsDetailBottomView extends LinearLayout {

    public FiveNewsDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
