package com.ruffian.library.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Stand-in for RWidgetHelper's RTextView (com.ruffian.library.widget, not served by a registry): a
 * TextView whose helper sets its text colours, border colours and widths per state and its corner
 * radii, drawn as a stroked shape behind the text.
 */
public class RTextView extends AppCompatTextView {

    private static final int[][] STATES = {{android.R.attr.state_pressed}, {-android.R.attr.state_enabled},
            {android.R.attr.state_selected}, {}};

    private final Helper helper = new Helper();

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Helper getHelper() {
        return helper;
    }

    /** Values per state are kept in the order pressed, unable, selected, normal. */
    public class Helper {

        private int[] borderColors = new int[4];
        private int[] borderWidths = new int[4];
        private float[] radii = new float[8];

        /** Text colours: normal, pressed, unable. */
        public Helper setTextColor(int normal, int pressed, int unable) {
            RTextView.this.setTextColor(new ColorStateList(new int[][]{STATES[0], STATES[1], STATES[3]}, new int[]{pressed, unable, normal}));
            return this;
        }

        /** Border colours: normal, pressed, unable, selected. */
        public Helper setBorderColor(int normal, int pressed, int unable, int selected) {
            borderColors = new int[]{pressed, unable, selected, normal};
            return draw();
        }

        /** Border widths in pixels: normal, pressed, unable, selected. */
        public Helper setBorderWidth(int normal, int pressed, int unable, int selected) {
            borderWidths = new int[]{pressed, unable, selected, normal};
            return draw();
        }

        /** Corner radii in pixels: top left, top right, bottom right, bottom left. */
        public Helper setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
            radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
            return draw();
        }

        private Helper draw() {
            StateListDrawable background = new StateListDrawable();
            for (int state = 0; state < STATES.length; state++) {
                GradientDrawable shape = new GradientDrawable();
                shape.setCornerRadii(radii);
                shape.setStroke(borderWidths[state], borderColors[state]);
                background.addState(STATES[state], shape);
            }
            setBackground(background);
            return this;
        }
    }
}
