// Stand-in for the OpenVPN for Android library (de.blinkt.openvpn): a VPN is a device service that
// is not rebuilt here; the profile is parsed and the state reported, but no tunnel is built.
// States are kept here and broadcast as "de.blinkt.openvpn.VPN_STATUS" with the extras "status"
// (a ConnectionStatus name) and "detailstatus" (the state word), as the library's service does.
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;

public class VpnStatus {
    public static final String ACTION_VPN_STATUS = "de.blinkt.openvpn.VPN_STATUS";

    public enum ConnectionStatus {
        LEVEL_CONNECTED, LEVEL_CONNECTING_NO_SERVER_REPLY_YET, LEVEL_NOTCONNECTED, LEVEL_AUTH_FAILED,
        LEVEL_WAITING_FOR_USER_INPUT
    }

    private static Context context;
    private static ConnectionStatus lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
    private static String lastState = "NOPROCESS";
    private static String lastMessage = "";
    private static int lastResId;

    public static void setContext(Context c) {
        context = c.getApplicationContext();
    }

    public static boolean isVPNActive() {
        return lastLevel != ConnectionStatus.LEVEL_AUTH_FAILED && lastLevel != ConnectionStatus.LEVEL_NOTCONNECTED;
    }

    public static ConnectionStatus getLastLevel() {
        return lastLevel;
    }

    public static String getLastCleanLogMessage(Context c) {
        String text = lastResId != 0 ? c.getString(lastResId) : lastState;
        return lastMessage.isEmpty() ? text : text + ": " + lastMessage;
    }

    public static void updateStateString(String state, String message, int resId, ConnectionStatus level) {
        lastState = state;
        lastMessage = message == null ? "" : message;
        lastResId = resId;
        lastLevel = level;
        if (context != null) {
            Intent intent = new Intent(ACTION_VPN_STATUS);
            intent.putExtra("status", level.name());
            intent.putExtra("detailstatus", state);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Only replaces the last status text; the library adds an error entry to its log instead.
     */
    public static void logError(int resId) {
        lastResId = resId;
        lastMessage = "";
    }
}
