package com.dorvobex.iptv.player.presenter;

/**
 * MQTT settings handed from the splash screen to MqttMessageService.
 */
public class Constants {
    /**
     * Empty until the splash screen sets them; with no broker address the client stays
     * unconnected.
     */
    public static String MQTT_BROKER_URL = "";
    public static String CLIENT_ID = "";
    public static String TOPICS = "";
}
