package com.dorvobex.iptv.player.utils;

import android.util.Log;

public class UtilMethods {

    public static void LogMethod(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
