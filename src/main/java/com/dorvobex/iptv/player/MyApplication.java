/*
 * Process-wide application object: on start it records itself as the shared instance and starts
 * the OneSignal push SDK with a handler for received notifications. It also hands out a single
 * PreferenceManager, built on first request.
 */
package com.dorvobex.iptv.player;

import android.app.Application;

import com.dorvobex.iptv.player.notifcatons.ExampleNotificationReceivedHandler;
import com.dorvobex.iptv.player.utils.PreferenceManager;
import com.onesignal.OneSignal;

public class MyApplication extends Application {
    private static MyApplication mInstance;
    private PreferenceManager preferenceManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the OneSignal init, so getInstance returns this object from then on; before
        // onCreate runs it returns null.
        mInstance = this;
        OneSignal.startInit(this)
                .setNotificationReceivedHandler(new ExampleNotificationReceivedHandler())
                .init();
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public PreferenceManager getPrefManager() {
        if (preferenceManager == null) {
            preferenceManager = new PreferenceManager(this);
        }
        return preferenceManager;
    }
}
