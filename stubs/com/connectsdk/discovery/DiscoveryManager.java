// Stand-in for ConnectSDK's discovery (casting): no network is searched; start() finds one plain
// stand-in device, "Stand-in TV" (see ConnectableDevice), and tells the listeners when it is new.
package com.connectsdk.discovery;

import android.content.Context;

import com.connectsdk.device.ConnectableDevice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DiscoveryManager {
    private static DiscoveryManager instance;
    private final Map<String, ConnectableDevice> compatibleDevices = new LinkedHashMap<>();
    private final List<DiscoveryManagerListener> listeners = new ArrayList<>();

    public static synchronized void init(Context context) {
        if (instance == null) instance = new DiscoveryManager();
    }

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) throw new Error("Call DiscoveryManager.init(Context) first");
        return instance;
    }

    public void start() {
        // ConnectSDK searches the network and keeps reporting devices. This stub adds one fixed
        // device on the first start(), and later calls report nothing.
        if (compatibleDevices.containsKey("stand-in-tv")) return;
        ConnectableDevice device = new ConnectableDevice("Stand-in TV");
        compatibleDevices.put("stand-in-tv", device);
        for (DiscoveryManagerListener listener : new ArrayList<>(listeners)) {
            listener.onDeviceAdded(this, device);
        }
    }

    public void addListener(DiscoveryManagerListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DiscoveryManagerListener listener) {
        listeners.remove(listener);
    }

    public Map<String, ConnectableDevice> getCompatibleDevices() {
        return compatibleDevices;
    }
}
