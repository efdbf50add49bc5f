// Stand-in for the OpenVPN for Android library (de.blinkt.openvpn): a VPN is a device service that
// is not rebuilt here; the profile is parsed and the state reported, but no tunnel is built.
package de.blinkt.openvpn;

import android.content.Context;

import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnProfile;
import de.blinkt.openvpn.core.VpnStatus;

public class OpenVpnApi {
    /** Parses the .ovpn text (throws when it names no remote) and reports the start, then that no tunnel runs. */
    public static void startVpn(Context context, String config, String username, String password) throws Exception {
        VpnProfile profile = VpnProfile.parse(config, username, password);
        ProfileManager.setConnectedVpnProfile(profile);
        VpnStatus.setContext(context);
        VpnStatus.updateStateString("CONNECTING", "Connecting to " + profile.getRemoteHost() + ":" + profile.getRemotePort(),
                0, VpnStatus.ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
        VpnStatus.updateStateString("NOPROCESS", "No tunnel: no VPN process runs on this build",
                0, VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED);
    }
}
