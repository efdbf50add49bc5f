// Stand-in for the OneSignal push SDK (3.x API): a notification's payload.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public JSONObject additionalData;
}
