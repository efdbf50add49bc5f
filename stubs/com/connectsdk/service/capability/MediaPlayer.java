// Stand-in for ConnectSDK (casting): no device is ever found, so nothing is cast.
package com.connectsdk.service.capability;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.service.command.ServiceCommandError;

public interface MediaPlayer {
    String Play_Video = "MediaPlayer.Play.Video";

    void playMedia(MediaInfo mediaInfo, boolean shouldLoop, LaunchListener listener);

    interface LaunchListener {
        void onSuccess(MediaLaunchObject object);

        void onError(ServiceCommandError error);
    }

    class MediaLaunchObject {
    }
}
