package com.dorvobex.iptv.player.common;

import com.dorvobex.iptv.player.utils.UtilMethods;

/**
 * Bridge to the native library that holds the list of packages this build may run as. Where the
 * library cannot be loaded the list is empty, so the start-up package check fails.
 */
public class NativeLibClass {
    private static boolean isLoaded = false;

    static {
        try {
            System.loadLibrary("native-lib");
            isLoaded = true;
        } catch (Throwable e) {
            UtilMethods.LogMethod("native_lib_", String.valueOf(e));
        }
    }

    /**
     * Holds the native declaration apart, so calling the bridge never touches an unbound method.
     */
    static class JNI {
        static native String[] packageArrayFromJNI();
    }

    public static String[] packageArrayFromJNI() {
        if (isLoaded) {
            try {
                String[] packages = JNI.packageArrayFromJNI();
                if (packages != null) return packages;
            } catch (Throwable e) {
                UtilMethods.LogMethod("native_lib_", String.valueOf(e));
            }
        }
        // An empty array, never null, so callers can loop without a null check.
        return new String[0];
    }
}
