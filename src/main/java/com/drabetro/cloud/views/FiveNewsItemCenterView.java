/*
 * A plain FrameLayout built from code, with no behaviour beyond its base class.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 资讯列表中间插入的视图（FiveNewsItemAdapter按位置保存）
 */
public class FiveNewsItemCenterView extends FrameLayout {

    public FiveNewsItemCenterView(Context context) {
        super(context);
    }
}
