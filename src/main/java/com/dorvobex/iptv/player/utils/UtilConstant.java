package com.dorvobex.iptv.player.utils;

import com.connectsdk.device.ConnectableDevice;

/**
 * State shared across screens while the app runs.
 */
public class UtilConstant {
    // The cast target; null when not casting.
    public static ConnectableDevice connected_device;
    /**
     * Static, so it defaults to 0 until set and keeps its value for the whole process.
     */
    public static int LIVE_AD_MARGIN;
    // Background image URL picked at start-up or in the general settings; null for none.
    public static String currently_selected_background_image;
    // Label of the connected VPN server; null when not connected.
    public static String connectedServerKey;
}
