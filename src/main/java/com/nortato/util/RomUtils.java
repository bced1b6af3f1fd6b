package com.nortato.util;

import android.os.Build;

/**
 * Tells the vendor ROM apart: MIUI by its version property, the others by the maker's name.
 */
final class RomUtils {

    static boolean isMiui() {
        return !SystemPropertyReader.getInstance().get("ro.miui.ui.version.name").isEmpty();
    }

    static boolean isMeizu() {
        return isMaker("meizu");
    }

    static boolean isHuawei() {
        return isMaker("huawei");
    }

    static boolean isOppo() {
        return isMaker("oppo");
    }

    static boolean isVivo() {
        return isMaker("vivo");
    }

    private static boolean isMaker(String maker) {
        // Case is ignored, so "HUAWEI" and "Huawei" both match. A null MANUFACTURER gives false.
        return maker.equalsIgnoreCase(Build.MANUFACTURER);
    }
}
