/*
 * Reports whether the screen has a notch or cutout, choosing the check by API level. Below Android
 * 8.0 the answer is false. On 8.0 and 8.1 a vendor-specific check is picked through RomUtils, and
 * an unrecognised ROM gives false. From Android 9 the DisplayCutout is read from the window
 * insets. The two reflection-based checks catch every exception and then return false.
 */
package com.nortato.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import java.lang.reflect.Method;

public class NotchUtils {

    public static boolean hasNotch(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {//低于安卓8.0肯定没有
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {//26 以及27 是需要用厂商api的
            if (RomUtils.isHuawei()) {
                return hasHuaweiNotch(context);
            }
            if (RomUtils.isMiui()) {
                return hasMiuiNotch(context);
            }
            if (RomUtils.isOppo()) {
                return hasOppoNotch(context);
            }
            if (RomUtils.isVivo()) {
                return hasVivoNotch(context);
            }
            return false;//else等于没有api 也没有刘海屏
        }
        return hasNotchApi28(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    private static boolean hasNotchApi28(Context context) {
        // context must be an Activity, or the cast throws ClassCastException. getRootWindowInsets
        // is null while the decor view is not attached, so a call made before attachment reports
        // no notch.
        Window window = ((Activity) context).getWindow();
        View decorView = window.getDecorView();
        WindowInsets windowInsets = decorView.getRootWindowInsets();
        if (windowInsets == null) {
            return false;
        }
        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
        return displayCutout != null && displayCutout.getBoundingRects() != null;

    }

    private static boolean hasHuaweiNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            // Loaded by reflection, so this runs on devices where the class is absent; any
            // failure, including ClassNotFoundException, leaves ret false.
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            if (get != null) {
                // The boxed Boolean result is unboxed by the cast.
                ret = (boolean) get.invoke(HwNotchSizeUtil);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private static boolean hasMiuiNotch(Context context) {
        // SystemPropertyReader.get returns an empty string for a missing or unreadable property,
        // so anything but exactly "1" means no notch.
        return "1".equals(SystemPropertyReader.getInstance().get("ro.miui.notch"));
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private static boolean hasOppoNotch(Context context) {
        // Answered by a package-manager system feature flag, without any reflection.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    private static boolean hasVivoNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            // Scans the declared methods by name, ignoring case, instead of calling getMethod, so
            // no parameter types are needed; the first match is invoked and its result returned at
            // once.
            Method[] methods = FtFeature.getDeclaredMethods();
            if (methods != null) {
                for (int i = 0; i < methods.length; i++) {
                    Method get = methods[i];
                    if (get != null && get.getName().equalsIgnoreCase("isFeatureSupport")) {
                        ret = (boolean) get.invoke(FtFeature, 0x00000020); //0x00000020是Rom厂商挖孔屏功能标识
                        return ret;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
