// Stand-in for the OpenVPN for Android library (de.blinkt.openvpn): a VPN is a device service that
// is not rebuilt here; the profile is parsed and the state reported, but no tunnel is built.
package de.blinkt.openvpn.core;

import android.content.Context;

public class ProfileManager {
    private static VpnProfile connectedProfile;

    public static void setConnectedVpnProfile(VpnProfile profile) {
        connectedProfile = profile;
    }

    public static VpnProfile getConnectedVpnProfile() {
        return connectedProfile;
    }

    public static void setConntectedVpnProfileDisconnected(Context context) {
        connectedProfile = null;
    }
}
