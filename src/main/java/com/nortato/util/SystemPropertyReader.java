/*
 * Reads Android system properties through reflection on the hidden
 * android.os.SystemProperties.get(String) method, looked up once when the lazily created singleton
 * is constructed. get returns the trimmed value. It returns an empty string for a null name, a
 * missing method, a null result or any exception, so callers cannot tell an unset property from a
 * failed read.
 */
package com.nortato.util;

import android.util.Log;

import java.lang.reflect.Method;

public class SystemPropertyReader {

    private final static String TAG = "SystemPropertyReader";
    private static volatile SystemPropertyReader instance;

    /**
     * Static, but assigned in the constructor, so it stays null until getInstance has run once.
     */
    private static Method getMethod = null;

    private SystemPropertyReader() {

        getMethod = findGetMethod(
                loadClass("android.os.SystemProperties"));

    }


    private Class loadClass(String name) {
        Class myClass = null;

        // Class.forName is tried first, then the system class loader; if both fail, each failure
        // is logged and null is returned.
        try {
            myClass = Class.forName(name);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, e.getMessage());
            try {
                ClassLoader myClassLoader = ClassLoader.getSystemClassLoader();

                myClass = myClassLoader.loadClass(name);
            } catch (ClassNotFoundException e1) {
                Log.e(TAG, e1.getMessage());
            }
        }
        return myClass;
    }

    private Method findGetMethod(Class clazz) {
        Method m = null;
        if (clazz != null) {
            try {
                m = clazz.getMethod("get", String.class);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
        return m;
    }

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads, and the lock keeps the constructor from running twice.
     */
    public static SystemPropertyReader getInstance() {

        if (instance == null) {
            synchronized (SystemPropertyReader.class) {
                if (instance == null) {
                    instance = new SystemPropertyReader();
                }
            }
        }

        return instance;
    }

    public final String get(String property) {
        if (property == null) {
            return "";
        }

        try {
            String value = null;
            Method method = getMethod;
            if (method != null) {
                // Invoked with a null receiver because SystemProperties.get is a static method.
                value = (String) method.invoke(null, property);
            }
            return value == null ? "" : value.trim();
        } catch (Exception e) {
        }
        return "";

    }


}
