package com.ruffian.library.widget.helper;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

/**
 * Stand-in for RWidgetHelper's text view helper (com.ruffian.library.widget): colours per state
 * (normal, pressed, disabled, selected) for the text and for the border that it draws as the
 * view's background.
 */
public class RTextViewHelper {
    private static final int[][] STATES = {
            {android.R.attr.state_pressed}, {-android.R.attr.state_enabled},
            {android.R.attr.state_selected}, {}};

    private final TextView view;
    private final GradientDrawable background = new GradientDrawable();
    private int strokeWidth;

    public RTextViewHelper(TextView view) {
        this.view = view;
    }

    /** Text colours: normal, pressed, disabled. */
    public RTextViewHelper a(int normal, int pressed, int disabled) {
        view.setTextColor(new ColorStateList(STATES, new int[]{pressed, disabled, normal, normal}));
        return this;
    }

    /** Border colours: normal, pressed, disabled, selected. */
    public RTextViewHelper c(int normal, int pressed, int disabled, int selected) {
        background.setStroke(strokeWidth, new ColorStateList(STATES, new int[]{pressed, disabled, selected, normal}));
        view.setBackground(background);
        return this;
    }
}
