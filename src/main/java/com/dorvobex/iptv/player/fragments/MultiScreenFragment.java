/*
 * Plays one live channel in one tile of the multi-screen host, drawing a MediaPlayer onto a
 * TextureView. onCreateView creates the player and registers this fragment as texture, prepared,
 * error and info listener, then shows either the add placeholder (no channel) or the video
 * surface. When the texture becomes available its surface is attached and playMedia starts an
 * asynchronous prepare; onPrepared starts playback and unmutes only the tile whose container id
 * matches the activity's focused view id. The host can later change volume through the public
 * methods, and onDestroy stops and releases the player.
 */
package com.dorvobex.iptv.player.fragments;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.MultiScreenActivity;
import com.dorvobex.iptv.player.common.CommonMethods;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.utils.UtilMethods;

import java.util.HashMap;
import java.util.Map;

public class MultiScreenFragment extends Fragment implements View.OnClickListener, TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {

    /**
     * Argument keys; the container id identifies this tile and the channel travels as a
     * Parcelable.
     */
    private static final String ARG_PARAM1 = "container_id";
    private static final String ARG_PARAM2 = "liveChannelWithEpgModel";

    private int container_id;
    /**
     * Channel for this tile; null means the tile is empty and shows the add placeholder.
     */
    public LiveChannelWithEpgModel liveChannelWithEpgModel;

    private String mParam2;

    private MultiScreenActivity mContext;

    private TextureView surface_view;
    private FrameLayout frame_add;
    private TextView error_text;
    private ProgressBar media_progress;

    private SurfaceHolder holder;
    private MediaPlayer mp;

    private int retryCount = 1;
    private Handler mRetryHandler = new Handler();
    private boolean isPrepared = false;
    /**
     * Surface built from the TextureView's texture in onSurfaceTextureAvailable; onPrepared
     * attaches it again before starting.
     */
    private Surface mSurface;

    public MultiScreenFragment() {
        // Required empty public constructor
    }

    public static MultiScreenFragment newInstance(int container_id, LiveChannelWithEpgModel liveChannelWithEpgModel) {
        MultiScreenFragment fragment = new MultiScreenFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, container_id);
        args.putParcelable(ARG_PARAM2, liveChannelWithEpgModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be MultiScreenActivity, whose connection info playMedia
        // reads.
        mContext = (MultiScreenActivity) getActivity();
        if (getArguments() != null) {
            container_id = getArguments().getInt(ARG_PARAM1);
            liveChannelWithEpgModel = (LiveChannelWithEpgModel) getArguments().getParcelable(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UtilMethods.LogMethod("multi1234_", "onCreateView");
        View view = inflater.inflate(R.layout.fragment_multi_screen, container, false);
        bindViews(view);
        bindData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mp != null) {
            // stop can throw IllegalStateException when the player was never prepared, so it is
            // caught and release still runs.
            try {
                mp.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mp.release();
        }
    }

    private void bindViews(View view) {
        surface_view = view.findViewById(R.id.surface_view);
        frame_add = view.findViewById(R.id.frame_add);
        error_text = view.findViewById(R.id.error_text);
        media_progress = view.findViewById(R.id.media_progress);

        // createPlayer also registers the texture listener, so playback starts from
        // onSurfaceTextureAvailable rather than from here.
        createPlayer();
    }


    private void bindData() {
        if (liveChannelWithEpgModel == null) {
            frame_add.setVisibility(View.VISIBLE);
            surface_view.setVisibility(View.GONE);
        } else {
            frame_add.setVisibility(View.GONE);
            surface_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Playback needs a surface, so a channel starts only once the texture exists; an empty
        // tile just keeps the surface attached.
        mSurface = new Surface(surface);
        mp.setSurface(mSurface);
        UtilMethods.LogMethod("media123_surfaceCreated", "surfaceCreated");
        UtilMethods.LogMethod("media123_liveChannelWithEpgModel", String.valueOf(liveChannelWithEpgModel));
        if (liveChannelWithEpgModel != null) {
            playMedia();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        UtilMethods.LogMethod("media123_surfaceCreated", "onSurfaceTextureSizeChanged");
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        UtilMethods.LogMethod("media123_surfaceCreated", "onSurfaceTextureDestroyed");
        // Returning false leaves releasing the SurfaceTexture to the caller rather than to the
        // TextureView.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        UtilMethods.LogMethod("media123_surfaceCreated", "onSurfaceTextureUpdated");
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning false reports the error to MediaPlayer as unhandled; no retry or message is
        // shown here.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                media_progress.setVisibility(View.VISIBLE);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                media_progress.setVisibility(View.GONE);
                break;
        }
        // Only buffering start and end change the spinner; every info event is reported as
        // handled.
        return true;
    }


    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        UtilMethods.LogMethod("media123_", "onPrepared");
        isPrepared = true;
        mp.setSurface(mSurface);
        media_progress.setVisibility(View.GONE);
        error_text.setVisibility(View.GONE);
        mp.start();

        UtilMethods.LogMethod("media123_container_id", String.valueOf(container_id));
        UtilMethods.LogMethod("media123_lastSelectedViewId", String.valueOf(MultiScreenActivity.lastSelectedViewId));
        // Only the tile matching the activity's focused view id plays sound, so every other tile
        // starts muted.
        if (container_id == MultiScreenActivity.currentlyFocusedViewId) {
            mp.setVolume(1.0f, 1.0f);
        } else {
            mp.setVolume(0f, 0f);
        }
    }


    /**
     * Builds the stream URL, adds an optional User-Agent header and starts an asynchronous prepare
     * that onPrepared completes. A stream id containing "http" is used as the URL as-is, while a
     * plain id such as "12345" goes with "live" and "ts" to CommonMethods.makeMediaUrl along with
     * the host's connection info. The channel's own user agent, trimmed, wins over the remote
     * config value; with neither, no extra header is sent.
     */
    public void playMedia() {
        if (liveChannelWithEpgModel != null) {
            LiveChannelModel liveTVModel = liveChannelWithEpgModel.getLiveTVModel();
            String url;
            if (liveTVModel.getStream_id().contains("http")) {
                url = liveTVModel.getStream_id();
            } else {
                url = CommonMethods.makeMediaUrl(mContext, mContext.connectionInfoModel, "live", liveTVModel.getStream_id(), "ts");
            }
            MyApplication.getInstance().getPrefManager().getOnlineUser();
            RemoteConfigModel remoteConfig = MyApplication.getInstance().getPrefManager().getRemoteConfig();

            final Map<String, String> header = new HashMap<>();
            if (!TextUtils.isEmpty(liveTVModel.getUser_agent())) {
                header.put("User-Agent", liveTVModel.getUser_agent().trim());
            } else if (remoteConfig != null && remoteConfig.getOnlineHeaderValue() != null) {
                header.put("User-Agent", remoteConfig.getOnlineHeaderValue());
            }

            UtilMethods.LogMethod("media123_play123_useragent", String.valueOf(header));
            UtilMethods.LogMethod("media123_play123_url", String.valueOf(url));

            if (url != null) {
                if (mp != null) {
                    try {
                        // reset returns the player to idle so a new data source can be set even
                        // while something is playing. If any step throws, the error is only
                        // printed and the spinner is not shown.
                        mp.reset();
                        mp.setDataSource(mContext, Uri.parse(url), header);
                        mp.prepareAsync();

                        media_progress.setVisibility(View.VISIBLE);
                        error_text.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Releases any earlier player before creating a new one, so each fragment holds at most one
     * MediaPlayer; listeners are set before any data source.
     */
    private void createPlayer() {
        if (mp != null) {
            mp.release();
        }
        mp = new MediaPlayer();
        surface_view.setSurfaceTextureListener(this);
        mp.setOnPreparedListener(this);
        mp.setOnErrorListener(this);
        mp.setOnInfoListener(this);
    }

    /**
     * Unmutes without checking the playback state and registers the texture listener again.
     */
    public void fullScreenPlayer() {
        if (mp != null) {
            mp.setVolume(1.0f, 1.0f);
            surface_view.setSurfaceTextureListener(this);
        }
    }

    public void smallScreenPlayer() {

    }

    /**
     * Both volume methods change nothing unless the player is playing, so a tile still preparing
     * keeps the volume onPrepared gives it.
     */
    public void turnOnVolume() {
        if (mp != null && mp.isPlaying()) {
            mp.setVolume(1.0f, 1.0f);
        }
    }

    public void turnOffVolume() {
        if (mp != null && mp.isPlaying()) {
            mp.setVolume(0f, 0f);
        }
    }
}
