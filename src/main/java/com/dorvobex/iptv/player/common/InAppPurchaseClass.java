package com.dorvobex.iptv.player.common;

import android.content.Context;

import com.dorvobex.iptv.player.utils.UtilMethods;

/**
 * A stand-in for the store billing client: no store can be reached, so the purchase state always
 * answers unpaid. Only a test's own call to setPurchasedForTest may change it.
 */
public class InAppPurchaseClass {
    /**
     * Static, so a value set by a test lasts for the rest of the process.
     */
    private static boolean isPurchased = false;

    /**
     * Called on the way out of the splash; it must not block, and licenceKey may be null.
     */
    public static void initInAppPurchase(Context context, String licenceKey) {
        // Logs only whether a key was given, never the key itself.
        UtilMethods.LogMethod("inapp123_init", String.valueOf(licenceKey != null));
    }

    public static boolean isPurchased() {
        return isPurchased;
    }

    /**
     * For tests only: the app itself never calls this.
     */
    public static void setPurchasedForTest(boolean purchased) {
        isPurchased = purchased;
    }
}
