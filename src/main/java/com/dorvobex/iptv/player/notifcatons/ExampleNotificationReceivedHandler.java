/*
 * Handles OneSignal's received-notification callback by logging whether the app was in focus and,
 * when it was, the whole notification payload. The notification is not otherwise changed or acted
 * on here.
 */
package com.dorvobex.iptv.player.notifcatons;

import android.util.Log;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class ExampleNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {
    private static final String TAG = ExampleNotificationReceivedHandler.class.getSimpleName();
    @Override
    public void notificationReceived(OSNotification oneSignalNotification) {

        JSONObject oneSignalData = oneSignalNotification.payload.additionalData;
        Log.e(TAG, "notificationReceived: "+oneSignalNotification.isAppInFocus );
        // Only foreground deliveries log the payload. Background deliveries log just a marker
        // line.
        if (oneSignalNotification.isAppInFocus) {
            Log.e(TAG, "notificationReceived: app is open " );
            Log.e(TAG, "notificationReceived: "+oneSignalNotification.payload );

        }else {

            Log.e(TAG, "notificationReceived: app is not open " );

        }

    }

}
