// Stand-in for ConnectSDK (casting): no device is ever found, so nothing is cast.
// A device would come from discovery, which finds none; one made by hand has no capability.
package com.connectsdk.device;

public class ConnectableDevice {
    public <T> T getCapability(Class<T> capability) {
        return null;
    }

    public boolean hasCapability(String capability) {
        return false;
    }
}
