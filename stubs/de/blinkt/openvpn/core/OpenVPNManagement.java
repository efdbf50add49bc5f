// Stand-in for the OpenVPN for Android library (de.blinkt.openvpn): a VPN is a device service that
// is not rebuilt here; the profile is parsed and the state reported, but no tunnel is built.
package de.blinkt.openvpn.core;

public interface OpenVPNManagement {
    boolean stopVPN(boolean replaceConnection);
}
