// Stand-in for ConnectSDK's discovery (casting): no network is searched; start() finds one plain
// stand-in device, "Stand-in TV" (see ConnectableDevice).
package com.connectsdk.discovery;

import android.content.Context;

import com.connectsdk.device.ConnectableDevice;

import java.util.LinkedHashMap;
import java.util.Map;

public class DiscoveryManager {
    private static DiscoveryManager instance;
    private final Map<String, ConnectableDevice> compatibleDevices = new LinkedHashMap<>();

    public static synchronized void init(Context context) {
        if (instance == null) instance = new DiscoveryManager();
    }

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) throw new Error("Call DiscoveryManager.init(Context) first");
        return instance;
    }

    public void start() {
        compatibleDevices.putIfAbsent("stand-in-tv", new ConnectableDevice("Stand-in TV"));
    }

    public Map<String, ConnectableDevice> getCompatibleDevices() {
        return compatibleDevices;
    }
}
