// Stand-in for the OneSignal push SDK (3.x API): no push service is reached; the handler is kept but nothing is ever received.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    static NotificationReceivedHandler notificationReceivedHandler;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        private NotificationReceivedHandler handler;

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            this.handler = handler;
            return this;
        }

        public void init() {
            notificationReceivedHandler = handler;
        }
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }
}
