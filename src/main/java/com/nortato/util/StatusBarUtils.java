/*
 * Controls the status bar color, transparency, icon color and fullscreen flag of an Activity's
 * window, choosing by API level between window flags and system UI visibility flags, with
 * reflection paths for some vendor ROMs. The public color methods all go through applyStatusBar,
 * which sets the color, then the icon mode, then makes the content's first child fit system
 * windows. setStatusBarMode does the same steps for a transparent bar. The status bar height is
 * read once by reflection and cached in a static field.
 */
package com.nortato.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

    /**
     * 0 means not read yet; a failed read leaves it at 0, so the lookup is tried again on the next
     * call.
     */
    private static int statusBarHeight = 0;

    public static void setTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WindowManager.LayoutParams localLayoutParams = activity.getWindow().getAttributes();
            // OR-ing keeps the existing window flags and adds FLAG_FULLSCREEN, which hides the
            // status bar; setAttributes has to be called again for the change to reach the window.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_FULLSCREEN | localLayoutParams.flags);
            activity.getWindow().setAttributes(localLayoutParams);
        }
    }

    public static void clearTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WindowManager.LayoutParams localLayoutParams = activity.getWindow().getAttributes();
            // AND with the complement clears only FLAG_FULLSCREEN and leaves every other flag as
            // it was.
            localLayoutParams.flags = (~WindowManager.LayoutParams.FLAG_FULLSCREEN & localLayoutParams.flags);
            activity.getWindow().setAttributes(localLayoutParams);
        }
    }

    public static void setStatusBarMode(Activity activity, boolean isLight, boolean fitSystemWindows) {
        // Transparency comes first, then the icon mode. On the Android 6.0+ paths that set system
        // UI visibility, setLightStatusBar replaces the flags set here, so the light-icon case
        // drops LAYOUT_STABLE.
        setStatusBarTransparent(activity, fitSystemWindows);
        setLightStatusBar(activity, isLight);
    }

    public static void setStatusBarTransparent(Activity activity, boolean fitSystemWindows) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // setStatusBarColor only takes effect when FLAG_TRANSLUCENT_STATUS is cleared and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so the window paints the bar itself.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_FULLSCREEN lets content draw under the transparent bar; setSystemUiVisibility
            // replaces any visibility flags set earlier.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On Android 4.4 the bar can only be made translucent, not fully transparent.
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // android.R.id.content holds the layout given to setContentView; its first child decides
        // whether content is padded below the bar. When no content view is set yet, the child is
        // null and this step is skipped.
        ViewGroup parent = activity.getWindow().findViewById(android.R.id.content);
        View childView = parent.getChildAt(0);
        if (childView != null) {
            childView.setFitsSystemWindows(fitSystemWindows);
            // Makes the new fitsSystemWindows value take effect without waiting for the next inset
            // dispatch.
            ViewCompat.requestApplyInsets(childView);
        }
    }

    public static void setStatusBarColor(Activity activity, boolean isLightStatusBar, @ColorInt int color) {
        applyStatusBar(activity, isLightStatusBar, color, true);
    }

    /**
     * activity must be an Activity, or the cast throws ClassCastException; the same holds for the
     * two Context methods below.
     */
    public static void setStatusBarColor(Context activity, boolean isLightStatusBar, @ColorInt int color) {
        applyStatusBar((Activity) activity, isLightStatusBar, color, true);
    }

    public static void setStatusBarColorDefault(Context activity) {
        applyStatusBar((Activity) activity, false, Color.WHITE, true);
    }

    public static void setStatusBarBlack(Context activity) {
        applyStatusBar((Activity) activity, false, Color.BLACK, true);
    }

    /**
     * The color is set before the icon mode. Every caller passes fitSystemWindows as true,
     * so content stays below the bar.
     */
    private static void applyStatusBar(Activity activity, boolean isLightStatusBar, int color, boolean fitSystemWindows) {
        setStatusBarColorInternal(activity, color);
        setLightStatusBar(activity, isLightStatusBar);
        ViewGroup parent = activity.getWindow().findViewById(android.R.id.content);
        View childView = parent.getChildAt(0);
        if (childView != null) {
            childView.setFitsSystemWindows(fitSystemWindows);
            ViewCompat.requestApplyInsets(childView);
        }
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Vendor ROM checks come first. Other devices use the platform LIGHT_STATUS_BAR flag,
            // which only exists from Android 6.0, so on older versions nothing changes there.
            if (RomUtils.isMiui()) {
                setMiuiLightIcon(activity, light);
            } else if (RomUtils.isMeizu()) {
                setMeizuLightIcon(activity, light);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    View decor = activity.getWindow().getDecorView();
                    if (light) {
                        // Light means dark icons drawn on a light bar color.
                        decor.setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    } else {
                        decor.setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                    }
                }
            }

        }
    }


    private static void setStatusBarColorInternal(Activity activity, int color) {
        // The color is only applied from Android 5.0; on older versions the window is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
    }

    /**
     * Reads the dark-icon bit and the flag field from LayoutParams by name. Where either field
     * does not exist, the lookup throws, the exception is ignored, and the method returns false
     * without changing the window.
     */
    @SuppressWarnings("unchecked")
    private static boolean setMeizuLightIcon(Activity activity, boolean light) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Sets or clears just that one bit and keeps the others: value 0b100 with bit 0b1
                // becomes 0b101 for light and stays 0b100 for dark.
                if (light) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception ignore) {

            }
        }
        return result;
    }


    private static boolean setMiuiLightIcon(Activity activity, boolean isColorLight) {
        // From Android 6.0 the platform flag is used, exactly as in setLightStatusBar, and success
        // is reported without any reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            if (isColorLight) {
                decor.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                decor.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            return true;
        }
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // Before Android 6.0 the ROM's extended LayoutParams are reached by reflection; a
                // missing class, field or method is caught and the method returns false.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (isColorLight) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception ignored) {

            }
        }
        return result;
    }

    public static int getStatusBarHeight(Context activity) {
        // Once a read succeeds, the cached value is returned for every later call, even with a
        // different Context.
        if (statusBarHeight != 0) {
            return statusBarHeight;
        }
        try {
            // Reads the internal dimension id by reflection, then lets the Context's resources
            // turn it into pixels for the current density.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = (Integer) field.get(obj);
            statusBarHeight = activity.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }
}
