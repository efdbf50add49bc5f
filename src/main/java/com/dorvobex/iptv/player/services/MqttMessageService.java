/*
 * Runs as a sticky started service that holds an MQTT client and turns each incoming message into
 * a system notification. onCreate obtains the client from PahoMqttClient and installs a callback
 * whose messageArrived hands the payload text to setMessageNotification. That method
 * Base64-decodes the text and parses it as JSON. When status is "true", it builds a
 * ModelNotifications from the nested payload object. It then registers the notification channel on
 * Android O and later and passes the model to NotificationUtils through
 * showNotificationMessageWithBigImage. The modelNotifications field carries the parsed result from
 * the parsing step to the display step within one call.
 */
package com.dorvobex.iptv.player.services;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.SplashActivity;
import com.dorvobex.iptv.player.models.ModelNotifications;
import com.dorvobex.iptv.player.mqttclients.PahoMqttClient;
import com.dorvobex.iptv.player.presenter.Constants;
import com.dorvobex.iptv.player.utils.NotificationUtils;

import de.blinkt.openvpn.util.encoders.Base64;

import java.nio.charset.StandardCharsets;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONObject;

public class MqttMessageService extends Service {


    private static final String TAG = "MqttMessageService";
    /**
     * Id of the channel that setupChannels creates.
     */
    public static final String ADMIN_CHANNEL_ID = "admin_channel";
    private PahoMqttClient pahoMqttClient;
    private MqttAndroidClient mqttAndroidClient;
    /**
     * Result of the latest message parse. It is reset at the start of each setMessageNotification
     * call.
     */
    private ModelNotifications modelNotifications;
    private NotificationManager notificationManager;
    private NotificationUtils notificationUtils;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        pahoMqttClient = new PahoMqttClient();
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // The broker URL and client id come from Constants. The callback below is set on the
        // client this call returns.
        mqttAndroidClient = pahoMqttClient.getMqttClient(getApplicationContext(), Constants.MQTT_BROKER_URL, Constants.CLIENT_ID, "app_startup_placeholder", "app_startup_placeholder");
        // Only messageArrived does any work. Connection, loss and delivery events are ignored.
        mqttAndroidClient.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean b, String s) {

            }

            @Override
            public void connectionLost(Throwable throwable) {

            }

            @Override
            public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {
                // The payload bytes are turned into text with the platform default charset before
                // the Base64 decoding in setMessageNotification.
                Log.e(TAG, "messageArrived: " + new String(mqttMessage.getPayload()));
                setMessageNotification (topic, new String(mqttMessage.getPayload()));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {

            }
        });




    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");

        // START_STICKY asks the system to recreate the service after it is killed, so the client
        // set up in onCreate is rebuilt.
        return Service.START_STICKY;
    }


    @Override
    public IBinder onBind(Intent intent) {
        // The service is used only in started mode, and any bind attempt throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    private void setMessageNotification(String topic, String msg) {
        // Cleared first so that a message which fails to parse cannot show the previous message's
        // notification.
        modelNotifications = null;
        try {
//Decoding of BASE64
            String val2 = "";
            byte[] decode = Base64.decode(msg);
            // The decoded bytes are read as UTF-8 text, which must be a JSON object.
            val2 = new String(decode, StandardCharsets.UTF_8);
            Log.e(TAG, "setMessageNotification: val2:" + val2);

            // Each field defaults to an empty string when the payload lacks its key.
            String title = "", description = "", isimage = "", isvideo = "", thumb_sm_img = "", video = "", status = "", vidid = "", type = "",channel_id="";

            // An empty decoded string skips parsing and leaves the model null.
            if (val2.length() > 0) {
                JSONObject jsonObject = new JSONObject(val2);
                status = (jsonObject.has("status")) ? jsonObject.getString("status") : "";

                // The status must be exactly the string "true". Any other value, or a missing key,
                // produces no notification.
                if (status.equals("true")) {
                    if (jsonObject.has("payload")) {
                        // The payload is read with getString and parsed again, so it may be sent
                        // either as a JSON object or as a string holding JSON.
                        JSONObject jsonObject1 = new JSONObject(jsonObject.getString("payload"));
                        vidid = (jsonObject1.has("id")) ? jsonObject1.getString("id") : "";
                        title = (jsonObject1.has("title")) ? jsonObject1.getString("title") : "";
                        description = (jsonObject1.has("msg")) ? jsonObject1.getString("msg") : "";
                        isimage = (jsonObject1.has("isimage")) ? jsonObject1.getString("isimage") : "";
                        isvideo = (jsonObject1.has("isvideo")) ? jsonObject1.getString("isvideo") : "";
                        thumb_sm_img = (jsonObject1.has("img_url")) ? jsonObject1.getString("img_url") : "";
                        video = (jsonObject1.has("vdo_url")) ? jsonObject1.getString("vdo_url") : "";
                        // The local channel_id takes the popup field and type takes the ticker
                        // field, and they are passed on under those builder names.
                        channel_id = (jsonObject1.has("popup")) ? jsonObject1.getString("popup") : "";
                        type = (jsonObject1.has("ticker")) ? jsonObject1.getString("ticker") : "";


                        modelNotifications = new ModelNotifications.Builder()
                                .withId(vidid)
                                .withIsvideo(isvideo)
                                .withvdo_url(video)
                                .withImgUrl(thumb_sm_img)
                                .withIsimage(isimage)
                                .withMsg(description)
                                .withPopup(channel_id)
                                .withTicker(type)
                                .withTitle(title)
                                .build();
                    }
                }
            }

        } catch (Exception ignored) {}


        // Runs for every message. Creating a channel with an existing id is accepted by
        // NotificationManager and does not add a second channel.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            setupChannels();

        if (modelNotifications != null){
            String title = modelNotifications.getTitle();
            // The raw message parameter is replaced with the parsed msg text before display.
            msg = modelNotifications.getMsg();
            String imgurl = modelNotifications.getImgUrl();

            // When isimage is "true", the image URL is also passed as the big image. Otherwise the
            // big image is an empty string and only the URL is used as the regular image.
            if (modelNotifications.getIsimage().equals("true")) {
                showNotificationMessageWithBigImage(getApplicationContext(), title, msg, new Intent(getApplicationContext(), SplashActivity.class), notificationManager, imgurl, imgurl, modelNotifications);
            } else {
                showNotificationMessageWithBigImage(getApplicationContext(), title, msg, new Intent(getApplicationContext(), SplashActivity.class), notificationManager, imgurl, "", modelNotifications);
            }

        }

    }

    @TargetApi(26)
    private void setupChannels() {
        CharSequence adminChannelName = getString(R.string.notifications_channel_name);
        String adminChannelDescription = getString(R.string.notifications_channel_description);

        NotificationChannel adminChannel;
        // High importance, with lights and vibration enabled on the channel.
        adminChannel = new NotificationChannel(ADMIN_CHANNEL_ID, adminChannelName, NotificationManager.IMPORTANCE_HIGH);
        adminChannel.setDescription(adminChannelDescription);
        adminChannel.enableLights(true);
        adminChannel.setLightColor(Color.WHITE);
        adminChannel.enableVibration(true);
        // Guards against getSystemService having returned null in onCreate.
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(adminChannel);
        }
    }

    private void showNotificationMessageWithBigImage(Context context, String title, String message, Intent intent, NotificationManager notificationManager, String imageUrl, String bigImage, ModelNotifications modelNotifications) {
        // A new NotificationUtils is created for each notification and replaces the one stored in
        // the field.
        notificationUtils = new NotificationUtils(context);
        // NEW_TASK is needed to start SplashActivity from a service context. CLEAR_TASK makes the
        // tap open a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, "", intent, "", notificationManager, imageUrl, bigImage, modelNotifications);
    }

}
