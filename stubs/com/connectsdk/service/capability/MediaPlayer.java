// Stand-in for ConnectSDK (casting): the stand-in device answers through these; nothing is sent to a screen.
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
