/*
 * Shows toasts through one shared Toast field. Each show first cancels the previous toast. It then
 * builds either a toast around a weakly held custom view or a system text toast, applies the
 * optional text colour and background, and positions and shows it. Position and style live in
 * static fields that every show reads. makeCustomToast builds a separate centred toast from a
 * layout and leaves showing it to the caller.
 */
package com.nortato.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import xy.jxtvcn.nortato.R;

public final class ToastUtils2 {

    private static int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private static int xOffset = 0;
    /**
     * Computed when the class loads, so AppContextHolder.init must run before any use; 64 dp at
     * density 3.0 gives 192.5, truncated to 192 px.
     */
    private static int yOffset = (int) (64 * AppContextHolder.getAppContext().getResources().getDisplayMetrics().density + 0.5);

    /**
     * These style fields use their starting values as an unset marker; showWithDuration skips the
     * matching style step while a field still holds that value.
     */
    private static int backgroundColor = 0x12000000;
    private static int backgroundRes = -1;
    private static int textColor = 0x12000000;

    /**
     * Weak so a custom view is not kept alive; once it is cleared, shows fall back to system
     * toasts.
     */
    private static WeakReference<View> viewRef = null;

    private static Toast toast = null;

    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void show(CharSequence text) {
        showWithDuration(text, Toast.LENGTH_SHORT);
    }

    public static void showResId(@StringRes int id) {
        showResIdWithDuration(id, Toast.LENGTH_SHORT);
    }

    public static void showCentered( @StringRes int id) {
        // The toast takes the centre gravity inside showWithDuration, so restoring the default
        // afterwards affects only later toasts.
        gravity = Gravity.CENTER;
        showResIdWithDuration(id, Toast.LENGTH_SHORT);
        gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    private static void showResIdWithDuration(final @StringRes int id, final int duration) {
        CharSequence text = AppContextHolder.getAppContext().getResources().getText(id);
        showWithDuration(text.toString(), duration);
    }

    private static void showWithDuration(CharSequence text, int duration) {
        // Only one toast is held, so a new message replaces any toast still on screen.
        cancel();
        boolean isSystemToast = true;
        //获取自定义view
        View view = null;
        if (viewRef != null) {
            view = viewRef.get();
        }

        if (view != null) {
            isSystemToast = false;
            toast = new Toast(AppContextHolder.getAppContext());
            toast.setView(view);
            toast.setDuration(duration);
        }

        //若系统toast
        if (isSystemToast) {
            if (textColor != 0x12000000) {
                SpannableString sp = new SpannableString(text);
                sp.setSpan(new ForegroundColorSpan(textColor), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                toast = Toast.makeText(AppContextHolder.getAppContext(), sp, duration);
            } else {
                toast = Toast.makeText(AppContextHolder.getAppContext(), text, duration);
            }
        }

        view = toast.getView();
        // A background resource takes precedence over a background colour.
        if (backgroundRes != -1) {
            view.setBackgroundResource(backgroundRes);
        } else if (backgroundColor != 0x12000000) {
            view.setBackgroundColor(backgroundColor);
        }
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /**
     * Returns an unshown toast that is not stored in the shared field, so cancel does not dismiss
     * it.
     */
    public static Toast makeCustomToast(final @StringRes int id, Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastLayout = inflater.inflate(R.layout.lock_toast, null); // 加载toast的布局文件
        TextView toastText = toastLayout.findViewById(R.id.toast_text);
        toastText.setText(id);

        // 自定义toast样式
        Toast toast = new Toast(AppContextHolder.getAppContext());
        toast.setView(toastLayout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        return toast;
    }
}
