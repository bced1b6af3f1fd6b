/*
 * RelativeLayout whose background cross-fades from the current image to a new one. The background
 * is a two-layer LayerDrawable. setForeground puts the new image in the front layer and starts a
 * 500 ms animator whose value, from 0 to 1, becomes the front layer's alpha on each frame. When
 * the fade ends, the front image is copied into the back layer, so the next fade starts from it.
 * setKeyIfChanged lets callers skip a change when the key matches the previous one.
 */
package com.nortato.view.tvlive.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import xy.jxtvcn.nortato.R;

public class BackgroundAnimationRelativeLayout extends RelativeLayout {

    private LayerDrawable drawableLayer;
    private ObjectAnimator numberAnimator;
    private final int duration = 500;
    private final int backIndex = 0;
    private final int frontIndex = 1;

    public BackgroundAnimationRelativeLayout(Context context) {
        this(context, null);
    }

    public BackgroundAnimationRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackgroundAnimationRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawables();
        initAnimator();
    }

    private void initDrawables() {
        // Below Lollipop the icon stays null, so both layers start empty.
        Drawable icon = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            icon = getContext().getDrawable(R.drawable.ic_background);
        }
        Drawable[] drawables = new Drawable[2];
        drawables[backIndex] = icon;
        drawables[frontIndex] = icon;
        drawableLayer = new LayerDrawable(drawables);
    }

    @SuppressLint("ObjectAnimatorBinding")
    private void initAnimator() {
        // The target property has no setter here; the update listener turns each animated value
        // into alpha instead.
        numberAnimator = ObjectAnimator.ofFloat(this, "number", 0.f, 1.f);
        numberAnimator.setDuration(duration);
        numberAnimator.setInterpolator(new AccelerateInterpolator());
        numberAnimator.addUpdateListener(this::onValueUpdate);
        numberAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onAnimationEnd(Animator animator) {
                drawableLayer.setDrawable(backIndex, drawableLayer.getDrawable(frontIndex));
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private void onValueUpdate(ValueAnimator valueAnimator) {
        // Scales the value from 0..1 to 0..255: at 0.5 the front layer gets alpha 127.
        int alpha = (int) ((float) valueAnimator.getAnimatedValue() * 255);
        drawableLayer.getDrawable(frontIndex).setAlpha(alpha);
        setBackground(drawableLayer);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void setForeground(Drawable foreground) {
        drawableLayer.setDrawable(frontIndex, foreground);
        numberAnimator.start();
    }

    private String lastKey;

    public boolean setKeyIfChanged(String key) {
        // A null or empty previous key counts as unset, so any key is accepted then. For example,
        // the keys a, a, b return true, false, true.
        if (lastKey != null && !"".equals(lastKey))
            if (key.equals(lastKey))
                return false;
        lastKey = key;
        return true;
    }
}
