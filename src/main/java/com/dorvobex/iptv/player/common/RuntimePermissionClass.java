/*
 * Checks a set of Android runtime permissions and, when any are missing, asks the activity to
 * request only those. It returns false at once without waiting; the user's answer goes to the
 * activity's onRequestPermissionsResult with request code 1002.
 */
package com.dorvobex.iptv.player.common;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers whether permissions are granted; those that are not are requested from the activity, so
 * the user's next try can go through.
 */
public class RuntimePermissionClass {
    private static final int REQUEST_PERMISSIONS = 1002;
    private final Activity activity;

    private RuntimePermissionClass(Activity activity) {
        this.activity = activity;
    }

    public static RuntimePermissionClass getInstance(Activity activity) {
        // Each call makes a new object bound to the given activity; nothing is cached.
        return new RuntimePermissionClass(activity);
    }

    public boolean isPermissionsGranted(String[] permissions) {
        // Before Android 6.0 permissions are granted at install, so the check passes; a null array
        // also passes, and so does an empty one below.
        if (permissions == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        List<String> remaining = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                remaining.add(permission);
            }
        }
        if (remaining.isEmpty()) return true;
        ActivityCompat.requestPermissions(activity, remaining.toArray(new String[0]), REQUEST_PERMISSIONS);
        return false;
    }
}
