package com.dorvobex.iptv.player.mqttclients;

import android.content.Context;
import android.text.TextUtils;

import com.dorvobex.iptv.player.utils.UtilMethods;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Builds Paho Android clients. Clients of the app with the same broker and client id share one
 * connection inside Paho's MqttService, so each of them hears the messages of a topic that one
 * of them subscribed to.
 */
public class PahoMqttClient {
    private static final String TAG = "PahoMqttClient";
    public MqttAndroidClient mqttAndroidClient;

    /**
     * Creates the client and starts connecting; the caller sets its callback on the returned
     * client. Without a broker address (e.g. the service restarted before the splash set one)
     * the client is returned unconnected.
     */
    public MqttAndroidClient getMqttClient(Context context, String brokerUrl, String clientId, String userName, String password) {
        // The client is built before the address check, so the caller always gets a client to set
        // its callback on, even one that will not connect.
        mqttAndroidClient = new MqttAndroidClient(context, brokerUrl, clientId);
        if (TextUtils.isEmpty(brokerUrl) || TextUtils.isEmpty(clientId)) {
            UtilMethods.LogMethod(TAG, "no broker address, not connecting");
            return mqttAndroidClient;
        }
        MqttConnectOptions options = new MqttConnectOptions();
        // A persistent session: the broker keeps this client id's subscriptions and queued
        // messages across disconnects, so messages sent while offline can arrive on reconnect.
        options.setCleanSession(false);
        // After a lost connection Paho reconnects by itself; the listener below reports only this
        // first connect.
        options.setAutomaticReconnect(true);
        if (!TextUtils.isEmpty(userName)) {
            options.setUserName(userName);
            // A user name without a password is sent with an empty password.
            options.setPassword(password == null ? new char[0] : password.toCharArray());
        }
        try {
            mqttAndroidClient.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    UtilMethods.LogMethod(TAG, "connected to " + brokerUrl);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    UtilMethods.LogMethod(TAG, "connect failed: " + exception);
                }
            });
        } catch (MqttException e) {
            UtilMethods.LogMethod(TAG, String.valueOf(e));
        }
        return mqttAndroidClient;
    }

    /**
     * The subscription completes later, and its outcome is only logged, so the caller never learns
     * that it failed.
     */
    public void subscribe(MqttAndroidClient client, final String topic, int qos) throws MqttException {
        client.subscribe(topic, qos, null, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                UtilMethods.LogMethod(TAG, "subscribed to " + topic);
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                UtilMethods.LogMethod(TAG, "subscribe failed: " + exception);
            }
        });
    }
}
