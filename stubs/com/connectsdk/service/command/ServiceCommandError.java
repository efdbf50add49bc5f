// Stand-in for ConnectSDK (casting): no device is ever found, so nothing is cast.
package com.connectsdk.service.command;

public class ServiceCommandError extends Error {
    public ServiceCommandError(String message) {
        super(message);
    }
}
