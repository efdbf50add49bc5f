// Stand-in for ConnectSDK (casting): a plain stand-in cast device, which the stand-in discovery
// finds. It can play video: playMedia keeps the MediaInfo it was given in playedMedia, where a test
// can read it, and reports success. Nothing is sent to a screen.
package com.connectsdk.device;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.service.capability.MediaPlayer;

public class ConnectableDevice implements MediaPlayer {
    private final String friendlyName;
    public MediaInfo playedMedia;

    public ConnectableDevice(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public <T> T getCapability(Class<T> capability) {
        return capability.isInstance(this) ? capability.cast(this) : null;
    }

    public boolean hasCapability(String capability) {
        return MediaPlayer.Play_Video.equals(capability);
    }

    @Override
    public void playMedia(MediaInfo mediaInfo, boolean shouldLoop, LaunchListener listener) {
        playedMedia = mediaInfo;
        listener.onSuccess(new MediaLaunchObject());
    }
}
