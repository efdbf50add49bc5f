// Stand-in for the OneSignal push SDK (3.x API): a received notification.
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
    public boolean isAppInFocus;
}
