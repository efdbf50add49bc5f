// Stand-in for the OpenVPN for Android library (de.blinkt.openvpn): a VPN is a device service that
// is not rebuilt here; the profile is parsed and the state reported, but no tunnel is built.
package de.blinkt.openvpn.core;

import java.io.IOException;

public class VpnProfile {
    private String remoteHost;
    private String remotePort = "1194";
    private String protocol = "udp";
    private String username;
    private String password;

    public static VpnProfile parse(String config, String username, String password) throws IOException {
        VpnProfile profile = new VpnProfile();
        profile.username = username;
        profile.password = password;
        for (String line : config.split("\\r?\\n")) {
            String[] words = line.trim().split("\\s+");
            // Later remote lines are ignored; OpenVPN tries each remote in turn.
            if (words[0].equals("remote") && words.length > 1 && profile.remoteHost == null) {
                profile.remoteHost = words[1];
                if (words.length > 2) profile.remotePort = words[2];
                if (words.length > 3) profile.protocol = words[3];
            } else if (words[0].equals("proto") && words.length > 1) {
                profile.protocol = words[1];
            }
        }
        if (profile.remoteHost == null) throw new IOException("The profile names no remote server");
        return profile;
    }

    public String getRemoteHost() {
        return remoteHost;
    }

    public String getRemotePort() {
        return remotePort;
    }

    public String getProtocol() {
        return protocol;
    }
}
