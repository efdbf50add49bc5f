package com.dorvobex.iptv.player.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fof.android.vlcplayer.VLCPlayer;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.base.BaseActivity;
import com.dorvobex.iptv.player.models.PlayerModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen player for movies, episodes, catch-up and time-shift: plays the "player_model"
 * extra. The content is not live, so the player offers seek and pause.
 */
public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener {
    private VLCPlayer vlcPlayer;
    private LinearLayout ll_player_info;
    private TextView tv_media_name, tv_btn_back;
    private PlayerModel playerModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        vlcPlayer = findViewById(R.id.vlc_player);
        ll_player_info = findViewById(R.id.ll_player_info);
        tv_media_name = findViewById(R.id.tv_media_name);
        tv_btn_back = findViewById(R.id.tv_btn_back);
        vlcPlayer.setOnClickListener(this);
        tv_btn_back.setOnClickListener(this);

        playerModel = getIntent().getParcelableExtra("player_model");
        // play() reads both the model and its URL, so without them the screen closes with a
        // message.
        if (playerModel == null || TextUtils.isEmpty(playerModel.getMedia_url())) {
            Toast.makeText(this, getString(R.string.str_erroe_cannot_play_media), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        tv_media_name.setText(playerModel.getMedia_name());
        vlcPlayer.initPlayer();
        // Not live content, so seeking and pausing stay available.
        vlcPlayer.setLiveContent(false);
        play();
    }

    private void play() {
        // Built afresh on each play, so restarts use the current values. With neither a media user
        // agent nor a config value, no User-Agent header is sent.
        Map<String, String> headers = new HashMap<>();
        // The media's own user agent wins over the remote-config header, as in LiveTVActivity.
        if (!TextUtils.isEmpty(playerModel.getUser_agent())) {
            headers.put("User-Agent", playerModel.getUser_agent().trim());
        } else if (remoteConfigModel != null && remoteConfigModel.getOnlineHeaderValue() != null) {
            headers.put("User-Agent", remoteConfigModel.getOnlineHeaderValue());
        }
        vlcPlayer.setSource(Uri.parse(playerModel.getMedia_url()), headers);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.vlc_player) {
            // A click on the picture shows or hides the title bar.
            ll_player_info.setVisibility(ll_player_info.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.tv_btn_back) {
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Counterpart of the stop in onStop, which sets the source again when the screen returns;
        // playerModel is null only when onCreate returned early.
        if (vlcPlayer != null && playerModel != null) play();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback stops while the screen is hidden and starts again when it comes back.
        if (vlcPlayer != null) vlcPlayer.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released only after super.onDestroy; the player is not used afterwards.
        if (vlcPlayer != null) vlcPlayer.release();
    }
}
