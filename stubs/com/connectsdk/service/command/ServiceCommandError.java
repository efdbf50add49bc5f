// Stand-in for ConnectSDK (casting): the stand-in device answers through these; nothing is sent to a screen.
package com.connectsdk.service.command;

public class ServiceCommandError extends Error {
    public ServiceCommandError(String message) {
        super(message);
    }
}
