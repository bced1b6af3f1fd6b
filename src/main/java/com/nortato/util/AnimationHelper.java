/*
 * Runs vertical slide animations on a view, measured in fractions of that view's own height, and
 * keeps a linked view's visibility in step. slideOut hides the linked view once the slide ends,
 * and slideIn shows it as the slide starts. Both methods cancel any running animation first,
 * report the end through an optional AnimationEndCallback, and then clear the animation.
 */
package com.nortato.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {

    /**
     * Optional hook. It is called after the linked view's visibility has been set and before the
     * animation is cleared.
     */
    public interface AnimationEndCallback {
        void onAnimationEnd();
    }

    /**
     * 纵向滑出，结束后隐藏联动View
     * 参数1：执行动画的View
     * 参数2：与其联动的View
     * 参数3：动画执行时间
     * 参数4：结束位置（相对自身高度的比例）
     * 参数5：动画结束回调
     */
    public static void slideOut(View animView,View linkView, int duration, float toY,AnimationEndCallback callback) {
        // A null view or a negative duration makes the call do nothing, and the callback never
        // fires. A duration of 0 is accepted.
        if(animView==null || duration<0){
            return;
        }
        animView.clearAnimation();
        // Only Y moves, from 0 to toY times the view's height. A toY of 1.0 slides down one full
        // height, and -1.0 slides up one.
        Animation hidden = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, toY);
        hidden.setDuration(duration);
        hidden.setFillAfter(true);
        hidden.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                if(null!=linkView) {
                    linkView.setVisibility(View.GONE);
                }
                if(null!=callback) {
                    callback.onAnimationEnd();
                }
                // Clearing drops the fill-after transform, so animView is drawn at its layout
                // position again. Only linkView is hidden.
                animView.clearAnimation();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animView.startAnimation(hidden);
    }

    public static void slideIn(View animView,View linkView, int duration, float fromY,AnimationEndCallback callback) {
        if(animView==null || duration<0){
            return;
        }
        animView.clearAnimation();
        Animation show = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, 0);
        show.setDuration(duration);
        show.setFillAfter(true);
        show.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The linked view becomes visible as the slide begins, so it shows for the whole
                // animation.
                if(null!=linkView) {
                    linkView.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                if (callback!=null){
                    callback.onAnimationEnd();
                }
                animView.clearAnimation();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animView.startAnimation(show);
    }
}
