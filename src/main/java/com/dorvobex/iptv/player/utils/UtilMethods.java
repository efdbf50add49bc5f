package com.dorvobex.iptv.player.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class UtilMethods {

    /**
     * Logs at error level; String.valueOf turns a null message into the text "null".
     */
    public static void LogMethod(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static boolean appInstalledOrNot(Context context, String packageName) {
        try {
            // Only NameNotFoundException counts as not installed; flags 0 ask for no extra package
            // data.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The label of an installed app; any other value (e.g. Config.SETTINGS_DEFAULT_PLAYER) is
     * returned as it is.
     */
    public static String getAppNameFromPackageName(Context context, String packageName) {
        // Any failure, including a null name, falls back to returning the name itself.
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            return String.valueOf(packageManager.getApplicationLabel(info));
        } catch (Exception e) {
            return packageName;
        }
    }

    // Width of the display in pixels.
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(int dp) {
        // Uses the system's display metrics, not a context's; e.g. 3 dp at density 1.5 is 4.5,
        // rounded to 5 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static String getTimeFromMilli(long milli, String pattern) {
        // Formats in the device's default locale and time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(milli));
    }

    // Date only, so two instants of the same day give the same text.
    public static String getDateFromMilli(long milli) {
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(new Date(milli));
    }

    /**
     * Re-formats a date text, e.g. ("2020-01-02 03:04:05", "yyyy-MM-dd HH:mm:ss",
     * "yyyy-MM-dd:HH-mm") gives "2020-01-02:03-04". A text that does not parse is returned as it is.
     */
    public static String convertTime(String time, String inputPattern, String outputPattern) {
        try {
            // Locale.US keeps month names and digits the same whatever the device locale; a null
            // time ends in the catch.
            Date date = new SimpleDateFormat(inputPattern, Locale.US).parse(time);
            return new SimpleDateFormat(outputPattern, Locale.US).format(date);
        } catch (ParseException | NullPointerException e) {
            LogMethod("UtilMethods_convertTime", String.valueOf(e));
            return time;
        }
    }

    /**
     * The instant as the timeshift start ("yyyy-MM-dd:HH-mm") in the portal's timezone; the
     * device's zone when the portal sent none.
     */
    public static String convertTimeToTimezone(long milli, String timeZoneId) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US);
        if (timeZoneId != null && !timeZoneId.isEmpty()) {
            format.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        }
        // Minute precision; seconds are dropped.
        return format.format(new Date(milli));
    }

    /**
     * A duration as "1h 30m" (withUnits) or "01:30:00".
     */
    public static String convertMilliToTime(long milli, boolean withUnits) {
        // Hours do not wrap at 24: 90,061,000 ms gives "25h 1m" or "25:01:01". With units, seconds
        // are dropped, so 59,000 ms gives "0m".
        long hours = TimeUnit.MILLISECONDS.toHours(milli);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(milli) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(milli) % 60;
        if (withUnits) {
            return hours > 0 ? hours + "h " + minutes + "m" : minutes + "m";
        }
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
    }
}
