package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for SmartRefreshLayout's classic footer (com.scwang.smartrefresh.layout): a line of
 * text that tells a running load and the end of the list.
 */
public class ClassicsFooter extends TextView {
    private int finishDuration;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 20, 0, 20);
    }

    /** Sets how long the finished state stays, in milliseconds. */
    public ClassicsFooter setFinishDuration(int duration) {
        // Kept but not read: loads end at once here, unlike the library.
        finishDuration = duration;
        return this;
    }
}
