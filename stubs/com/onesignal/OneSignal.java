// Stand-in for the OneSignal push SDK (3.x API): no push service is reached; only the handler type exists.
package com.onesignal;

public class OneSignal {
    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }
}
