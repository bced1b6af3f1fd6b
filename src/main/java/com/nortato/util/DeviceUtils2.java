/*
 * Reports display facts (screen size, whether a soft navigation bar exists and its height) and
 * builds a device identifier. The navigation-bar height is returned only when hasSoftNavigationBar
 * sees a gap between the real and app-area heights and the brand-specific setting read by
 * isNavigationBarHidden does not mark the bar hidden. getDeviceId tries the Wi-Fi MAC address,
 * then an id file on external storage, then a UUID persisted through XmlUtils.
 */
package com.nortato.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.drabetro.ctmediacloud.util.XmlUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class DeviceUtils2 {

    /**
     * Gives the app-area width from getMetrics. Unlike getScreenHeight, it never uses the real
     * display size.
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // From API 17 the real metrics include system bars. Older versions fall back to the
        // app-area height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(outMetrics);
        } else {
            display.getMetrics(outMetrics);
        }
        return outMetrics.heightPixels;
    }

    /**
     * 获取底部导航栏的高度
     *
     * @param context 上下文
     * @return 底部导航栏的高度，如果没有底部导航栏，则返回 0
     */
    public static int getNavigationBarHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();

        int navigationBarHeight = 0;
        // getRealMetrics is invoked by reflection, and display.getHeight gives the app-area
        // height. For example, a real height of 2340 and an app height of 2214 give 126 pixels.
        // Any reflection failure yields 0.
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, outMetrics);
            int displayHeight = display.getHeight();
            int realHeight = outMetrics.heightPixels;

            navigationBarHeight = realHeight - displayHeight;
        } catch (Exception e) {
            e.printStackTrace();
            navigationBarHeight = 0;
        }

        // The gap is reported only when a bar exists and the system setting does not mark it
        // hidden. Otherwise the result is 0, whatever the difference was.
        if (!isNavigationBarHidden(context) && hasSoftNavigationBar(context)) {
            return navigationBarHeight;
        }
        return 0;
    }

    /**
     * 判断底部导航栏是否隐藏
     *
     * @param context 上下文
     * @return 如果底部导航栏隐藏，则返回 true；否则返回 false
     */
    public static boolean isNavigationBarHidden(Context context) {
        // Any non-zero value under the brand's key counts as hidden. A missing setting defaults to
        // 0, which means shown.
        return Settings.Global.getInt(context.getContentResolver(), getNavigationModeKey(), 0) != 0;
    }

    /**
     * 根据设备制造商选择不同的导航栏相关設置键
     *
     * @return 导航栏相关設置键
     */
    public static String getNavigationModeKey() {
        // Brands are compared case-insensitively. VIVO and OPPO map to the gesture key; an empty
        // brand and any unmatched brand use the fallback key.
        String mBrand = Build.BRAND;
        if (TextUtils.isEmpty(mBrand)) {
            return "navigationbar_is_min";
        }
        if (mBrand.equalsIgnoreCase(""))  {
            return "navigationbar_is_min";
        } else if (mBrand.equalsIgnoreCase("")) {
            return "force_fsg_nav_bar";
        } else if (mBrand.equalsIgnoreCase("VIVO")) {
            return "navigation_gesture_on";
        } else if (mBrand.equalsIgnoreCase("OPPO")) {
            return "navigation_gesture_on";
        } else {
            return "navigationbar_is_min";
        }
    }


    /**
     * 判断是否有底部导航栏
     *
     * @param context 上下文
     * @return 如果有底部导航栏，则返回 true；否则返回 false
     */
    public static boolean hasSoftNavigationBar(Context context) {
        boolean hasSoftwareKeys;
        // From API 17 a bar is assumed whenever the real and app-area heights differ, e.g. 2340
        // versus 2214. Older devices count as having one only when they have neither a permanent
        // menu key nor a back key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point realDisplaySize = new Point();
            Point displaySize = new Point();
            d.getSize(displaySize);
            d.getRealSize(realDisplaySize);
            hasSoftwareKeys = (realDisplaySize.y != displaySize.y);
        } else {
            boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            hasSoftwareKeys = !hasMenuKey && !hasBackKey;
        }
        return hasSoftwareKeys;
    }


    ///获得设备硬件标识
    private static String cachedDeviceId;

    public static String getDeviceId(Context context) {
        // Only the UUID path stores into this cache. The MAC and file branches return early, so
        // those sources are queried again on every call.
        if (cachedDeviceId != null) {
            return cachedDeviceId;
        }

        StringBuilder deviceId = new StringBuilder();
        // The order is MAC address, then id file, then persisted UUID. An exception from any step
        // goes straight to the UUID.
        try {
            String mac = getMacAddress();
            if (!TextUtils.isEmpty(mac)) {
                deviceId.append(mac);
                return deviceId.toString();
            }
            String localDevId = readDeviceIdFile(context);
            if (!TextUtils.isEmpty(localDevId)) {
                deviceId.append(localDevId);
                return deviceId.toString();
            }
            deviceId.append(DeviceUtils2.getUuid(context));
        } catch (Exception e) {
            deviceId.append(DeviceUtils2.getUuid(context));
        }

        cachedDeviceId = deviceId.toString();
        return cachedDeviceId;
    }

    public static String getMacAddress() {
        String macSerial = null;
        // Returns null when no interface matches the Wi-Fi name or enumeration throws. Returns an
        // empty string when the matched interface has no hardware address. getDeviceId skips both,
        // since TextUtils.isEmpty treats them alike.
        String wifiInterfaceName = getWifiInterfaceName();
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (intf.getName().equalsIgnoreCase(wifiInterfaceName)) {
                    byte[] mac = intf.getHardwareAddress();
                    if (mac == null) {
                        return "";
                    }
                    StringBuilder buf = new StringBuilder();
                    for (byte aByte : mac) {
                        buf.append(String.format("", aByte));
                    }
                    // One formatted piece is appended per byte. The final character is then
                    // dropped if the buffer is not empty.
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    macSerial = buf.toString();
                    return macSerial;
                }
            }
        } catch (Exception ignored) {
        }
        return macSerial;
    }

    private static String getWifiInterfaceName() {
        String wifiInterfaceName = "wlan0";
        // Reads the wifi.interface system property by reflection. A failure or an unset property
        // keeps the wlan0 default.
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("get", String.class, String.class);
            wifiInterfaceName = (String) method.invoke(null, "wifi.interface", "wlan0");

        } catch (Exception ignored) {
        }
        return wifiInterfaceName;
    }
    public static String readDeviceIdFile(Context context) {
        // The path is external storage, then the package name with dots removed, then deviceId.
        // For example, com.a.b becomes <storage>/comab/deviceId.
        String dirPath = Environment.getExternalStorageDirectory().getPath() + "/" + context.getPackageName().replace(".", "") + "/";
        String deviceIdFilePath = dirPath + "deviceId";
        File file = new File(deviceIdFilePath);
        String deviceId = null;
        if (file.isFile() && file.exists()) {
            InputStreamReader isr = null;
            BufferedReader br = null;
            try {
                isr = new InputStreamReader(new FileInputStream(file));
                br = new BufferedReader(isr);

                // Only the first line is read. A missing file, a read error or an empty file
                // leaves the result null.
                deviceId = br.readLine();
                br.close();

                isr.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    br.close();
                    isr.close();
                } catch (Exception ignored) {
                }
            }
        }

        return deviceId;
    }

    public static String getUuid(Context context) {
        XmlUtils xmlUtils = XmlUtils.getInstance(context);

        // The id is generated once and saved under UUID, so later calls return the same stored
        // value.
        String uuid = xmlUtils.getKeyStringValue("UUID", "");

        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            xmlUtils.saveKey("UUID", uuid);
        }

        return uuid;
    }

}
