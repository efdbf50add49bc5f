// Stand-in for the OpenVPN for Android library (de.blinkt.openvpn): a VPN is a device service that
// is not rebuilt here; the profile is parsed and the state reported, but no tunnel is built.
package de.blinkt.openvpn.util;

import android.content.Context;

public class PropertiesService {
    private static final int DEFAULT_AUTOMATIC_SWITCHING_SECONDS = 30;

    public static int getAutomaticSwitchingSeconds(Context context) {
        return context.getSharedPreferences("openvpn", Context.MODE_PRIVATE)
                .getInt("automatic_switching_seconds", DEFAULT_AUTOMATIC_SWITCHING_SECONDS);
    }
}
