package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for SmartRefreshLayout's classic header (com.scwang.smartrefresh.layout): a line of
 * text at the top that shows while a refresh runs.
 */
public class ClassicsHeader extends TextView {
    private int finishDuration;

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 20, 0, 20);
        setText("正在刷新...");
    }

    /** Sets how long the finished state stays, in milliseconds. */
    public ClassicsHeader setFinishDuration(int duration) {
        // Kept but not read: refreshes end at once here, unlike the library.
        finishDuration = duration;
        return this;
    }
}
