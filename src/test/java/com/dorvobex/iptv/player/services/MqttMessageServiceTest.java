/*
 * A Robolectric test that the MQTT service turns announcements on the config's topic into
 * notifications. The splash must start the service; the test then creates the service itself and
 * waits for the Paho client's subscription log. It publishes through a separate client to the stub
 * broker and reads the results from the shadow NotificationManager. publish builds each message in
 * the wire format the service decodes.
 */
package com.dorvobex.iptv.player.services;

import static com.dorvobex.iptv.player.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dorvobex.iptv.player.AppTestSupport;
import com.dorvobex.iptv.player.activities.SplashActivity;
import com.dorvobex.iptv.player.presenter.Constants;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import server.StubServers;

@RunWith(RobolectricTestRunner.class)
public class MqttMessageServiceTest {

    @Test
    public void announcementsOnTheConfigTopicShowNotificationsThatOpenTheSplash() throws Exception {
        AppTestSupport.storeConfigThroughSplash();
        Intent started = new Intent(RuntimeEnvironment.getApplication(), MqttMessageService.class);
        // filterEquals compares action, data, type, component and categories but not extras, so
        // this checks that the splash started the service component.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream().anyMatch(started::filterEquals));
        // Robolectric does not run started services by itself, so the service is built here and
        // its onStartCommand called with flags 0 and start id 1.
        Robolectric.buildService(MqttMessageService.class, started).create().startCommand(0, 1);
        idleUntil("subscription", () -> ShadowLog.getLogsForTag("PahoMqttClient").stream().anyMatch(l -> l.msg.startsWith("subscribed to")));
        publish("true", "News");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        idleUntil("notification", () -> shadowOf(manager).size() == 1);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("News", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Body of News", shown.extras.getString(Notification.EXTRA_TEXT));
        // The notification's tap intent is read back from the shadow PendingIntent and must open
        // the splash.
        assertEquals(SplashActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue("the service's own channel settings", manager.getNotificationChannel(MqttMessageService.ADMIN_CHANNEL_ID).shouldVibrate());
        publish("false", "Withdrawn");
        publish("true", "Later");
        idleUntil("second notification", () -> shadowOf(manager).getAllNotifications().stream()
                .anyMatch(n -> "Later".equals(n.extras.getString(Notification.EXTRA_TITLE))));
        // Withdrawn was published before Later, so once Later is shown a count of two means the
        // false status added nothing.
        assertEquals("a message whose status is not true shows nothing", 2, shadowOf(manager).size());
    }

    /** Publishes an announcement, base64-wrapped JSON as the service reads it, on the config's topic. */
    private static void publish(String status, String title) throws Exception {
        // The inner payload is serialised to a string and nested as a string field of the outer
        // object, which carries the status.
        String payload = new JSONObject().put("id", "7").put("title", title).put("msg", "Body of " + title).put("isimage", "false").toString();
        String json = new JSONObject().put("status", status).put("payload", payload).toString();
        MqttClient publisher = new MqttClient(StubServers.mqttUrl(), "test-publisher", new MemoryPersistence());
        publisher.connect();
        // QoS 1 asks for at-least-once delivery, and retained false keeps the broker from
        // replaying the message to later subscribers. A new client is connected and closed for
        // each message.
        publisher.publish(Constants.TOPICS, Base64.getEncoder().encode(json.getBytes(StandardCharsets.UTF_8)), 1, false);
        publisher.disconnect();
        publisher.close();
    }
}
