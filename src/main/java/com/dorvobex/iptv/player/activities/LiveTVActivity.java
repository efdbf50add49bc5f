/*
 * Plays live TV in one VLCPlayer view that stays in the activity, while one of three fragments
 * (classic list, full screen, EPG) is swapped into fragment_container, each with its own
 * ConstraintSet arrangement of the layout. onCreate reads the connection, group, channel and
 * media_type from the intent and applies the matching layout. When a connection is present, it
 * starts a background task that loads the category list and then adds the fragment chosen by
 * media_type. The public fields (groupList, map, currentlySelectedGroupName,
 * currentPlayingChannel) and methods (playMedia, playCatchupMedia, setFragments) hold the state
 * and entry points the screens work with. Key and back events go to the current fragment first,
 * and playback stops on pause and restarts on resume.
 */
package com.dorvobex.iptv.player.activities;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fof.android.vlcplayer.VLCPlayer;
import com.microsoft.appcenter.analytics.Analytics;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.base.BaseActivity;
import com.dorvobex.iptv.player.common.CommonMethods;
import com.dorvobex.iptv.player.database.DatabaseRoom;
import com.dorvobex.iptv.player.fragments.LiveClassicFragment;
import com.dorvobex.iptv.player.fragments.LiveEPGFragment;
import com.dorvobex.iptv.player.fragments.LiveFullScreenFragment;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.models.XstreamUserInfoModel;
import com.dorvobex.iptv.player.utils.UtilMethods;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class LiveTVActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Codes for setFragments. Any other value leaves currentFragment unchanged, and a non-null
     * fragment is put back into the container.
     */
    public final int LIVE_FULL_SCREEN_FRAGMENT = 1, LIVE_CLASSIC_FRAGMENT = 2, LIVE_EPG_FRAGMENT = 3;
    public static boolean from_cloud_shift;
    /**
     * Category name of the selected group. It comes from the intent or, if absent, is set to the
     * first loaded category by getLiveDataTask.
     */
    public String currentlySelectedGroupName = null;
    private LiveTVActivity mContext;
    public Fragment currentFragment;
    public ConnectionInfoModel connectionInfoModel;
    public List<LiveChannelModel> groupList;
    /**
     * Maps a group name to its channel list. Each getLiveDataTask run replaces it with a new empty
     * map.
     */
    public HashMap<String, List<LiveChannelWithEpgModel>> map;
    /**
     * Channel that onResume restarts. It is taken from the intent, or from map after loading if
     * the intent gave none.
     */
    public LiveChannelWithEpgModel currentPlayingChannel = null;
    private VLCPlayer vlcPlayer;
    private ConstraintLayout main_constrain;
    private TextView live_activity_no_data;
    /**
     * Three layouts for main_constrain: full screen is cloned from the inflated activity layout,
     * and the other two from separate layout resources. Applying one rearranges the existing
     * children without inflating new views.
     */
    private ConstraintSet fullScreenConstrainSet = new ConstraintSet();
    private ConstraintSet classicConstrainSet = new ConstraintSet();
    private ConstraintSet epgConstrainSet = new ConstraintSet();
    private FragmentManager manager;
    /**
     * dataTypeForDatabase is the stream type passed to the category query. media_type picks the
     * first layout and fragment, and where back leads from full screen.
     */
    private String dataTypeForDatabase, media_type;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_tv);
        mContext = this;
        bindViews();
        bindData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the channel that onPause stopped. playMedia sets the source again, so the
        // channel is also added to history again.
        if (currentPlayingChannel != null) {
            playMedia(currentPlayingChannel.getLiveTVModel());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stop, not release, so the same player can be reused in onResume; release happens only in
        // onDestroy.
        if (vlcPlayer != null) vlcPlayer.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (vlcPlayer != null) vlcPlayer.release();
    }


    @Override
    public void onBackPressed() {
        // If the full-screen fragment does not consume back, the user returns to the screen they
        // came from: classic for live/Unknown, EPG for epg, or the activity closes when it was
        // opened in full screen. Any other media_type falls through to the default handling.
        if (currentFragment instanceof LiveFullScreenFragment) {
            LiveFullScreenFragment fragment = (LiveFullScreenFragment) currentFragment;
            if (fragment.onBackPressed()) return;
            if (media_type != null) {
                if (media_type.equals("live") || media_type.equals("Unknown")) {
                    setFragments(LIVE_CLASSIC_FRAGMENT);
                    return;
                } else if (media_type.equals("epg")) {
                    setFragments(LIVE_EPG_FRAGMENT);
                    return;
                } else if (media_type.equals("live_fullscreen")) {
                    finish();
                    return;
                }
            }
        } else if (currentFragment instanceof LiveClassicFragment) {
            LiveClassicFragment fragment = (LiveClassicFragment) currentFragment;
            if (fragment.onBackPressed()) return;
        } else if (currentFragment instanceof LiveEPGFragment) {
            LiveEPGFragment fragment = (LiveEPGFragment) currentFragment;
            if (fragment.onBackPressed()) return;
        }
        // Reached when no fragment consumed back. setFragments never adds to the back stack, so
        // this default handling closes the activity rather than returning to an earlier fragment.
        LiveTVActivity.super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vlc_player:
                UtilMethods.LogMethod("vlc123_", "vlc_click");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        UtilMethods.LogMethod("center123_onKeyDown", "onKeyDown_Activity");
        // Each fragment type sees the key first; a true result ends handling here, otherwise the
        // activity's default runs.
        if (currentFragment != null) {
            if ((currentFragment instanceof LiveClassicFragment) && ((LiveClassicFragment) currentFragment).onKeyDown(keyCode, event))
                return true;
            if ((currentFragment instanceof LiveFullScreenFragment) && ((LiveFullScreenFragment) currentFragment).onKeyDown(keyCode, event))
                return true;
            if ((currentFragment instanceof LiveEPGFragment) && ((LiveEPGFragment) currentFragment).onKeyDown(keyCode, event))
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void bindViews() {
        live_activity_no_data = findViewById(R.id.live_activity_no_data);
        main_constrain = findViewById(R.id.main_constrain);
        vlcPlayer = findViewById(R.id.vlc_player);
        // Must be cloned before any other set is applied, so that fullScreenConstrainSet holds the
        // layout as inflated from activity_live_tv.
        fullScreenConstrainSet.clone(main_constrain);
        classicConstrainSet.clone(mContext, R.layout.activity_live_tv_classic);
        epgConstrainSet.clone(mContext, R.layout.activity_live_tv_epg);
        progressBar = findViewById(R.id.progressBar1);

        // The player is set up once here and reused for every source set later by playMedia and
        // playCatchupMedia.
        vlcPlayer.initPlayer();
        vlcPlayer.setLiveContent(true);
        vlcPlayer.setOnClickListener(this);
    }


    private void bindData() {
        connectionInfoModel = getIntent().getParcelableExtra("connectionInfoModel");
        currentlySelectedGroupName = getIntent().getStringExtra("currentlySelectedGroupName");
        currentPlayingChannel = getIntent().getParcelableExtra("currentPlayingChannel");
        media_type = getIntent().getStringExtra("media_type");

        UtilMethods.LogMethod("groupList123_media_type", String.valueOf(media_type));
        UtilMethods.LogMethod("groupList123_connectionInfoModel", String.valueOf(connectionInfoModel));
        UtilMethods.LogMethod("groupList123_currentlySelectedGroupName", String.valueOf(currentlySelectedGroupName));
        // The stream type decides which categories load: the playing channel's own type, or else
        // media_type with epg mapped to live. For example, "EPG" becomes "live" because the check
        // ignores case. The else branch needs media_type in the intent.
        if (currentPlayingChannel != null)
            dataTypeForDatabase = currentPlayingChannel.getLiveTVModel().getStream_type();
        else {
            dataTypeForDatabase = media_type;
            if (dataTypeForDatabase.equalsIgnoreCase("epg"))
                dataTypeForDatabase = "live";
        }

        UtilMethods.LogMethod("groupList123_dataTypeForDatabase", String.valueOf(dataTypeForDatabase));
        manager = getSupportFragmentManager();

        // The layout is applied before loading starts, so the screen has its shape while the
        // progress bar shows; the fragment is added only after loading.
        if (media_type != null) {
            if (media_type.equals("live") || media_type.equals("Unknown")) {
                classicConstrainSet.applyTo(main_constrain);
            } else if (media_type.equals("epg")) {
                epgConstrainSet.applyTo(main_constrain);
            } else if (media_type.equals("live_fullscreen")) {
                fullScreenConstrainSet.applyTo(main_constrain);
            }
        }

        // Without a connection nothing is loaded and no fragment is added.
        if (connectionInfoModel != null) {
            new getLiveDataTask().execute();
        }
    }

    /**
     * Each call creates a new fragment instance and replaces whatever is in fragment_container,
     * tagged with its class name. The matching layout set is applied before the replace.
     */
    public void setFragments(int fragmentNo) {
        UtilMethods.LogMethod("key123_fragments_no", String.valueOf(fragmentNo));
        switch (fragmentNo) {
            case LIVE_CLASSIC_FRAGMENT:
                Analytics.trackEvent("Live Classic Screen");
                classicConstrainSet.applyTo(main_constrain);
                currentFragment = LiveClassicFragment.newInstance("", "");
                break;
            case LIVE_FULL_SCREEN_FRAGMENT:
                Analytics.trackEvent("Live Full Screen");
                fullScreenConstrainSet.applyTo(main_constrain);
                currentFragment = LiveFullScreenFragment.newInstance("", "");
                break;
            case LIVE_EPG_FRAGMENT:
                Analytics.trackEvent("Live EPG Screen");
                epgConstrainSet.applyTo(main_constrain);
                currentFragment = LiveEPGFragment.newInstance("", "");
                break;
        }
        if (currentFragment != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.fragment_container, currentFragment, currentFragment.getClass().getName());
            // The load task may end after the screen has stopped; the fragment is then shown when it
            // returns.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Linear search by category name. It returns -1 when the list or name is null or no category
     * matches. Example: for groups [News, Sports] with Sports selected, it returns 1.
     */
    public int getCurrentGroupIndex() {
        int currentGroupIndex = -1;
        if (groupList != null && currentlySelectedGroupName != null) {
            for (int i = 0; i < groupList.size(); i++) {
                if (groupList.get(i).getCategory_name().equals(currentlySelectedGroupName)) {
                    currentGroupIndex = i;
                    break;
                }
            }
        }
        return currentGroupIndex;
    }

    /**
     * Matches by comparing getNum values with ==, not by object identity, so a separate copy of
     * the channel with the same number still matches. It returns the first match, or -1 if the
     * list or current channel is null or nothing matches.
     */
    public int getCurrentChannelIndex(List<LiveChannelWithEpgModel> channelList) {
        int currentChannelIndex = -1;
        if (channelList != null && currentPlayingChannel != null) {
            for (int i = 0; i < channelList.size(); i++) {
                if (channelList.get(i).getLiveTVModel().getNum() == currentPlayingChannel.getLiveTVModel().getNum()) {
                    currentChannelIndex = i;
                    break;
                }
            }
        }
        return currentChannelIndex;
    }

    /**
     * Builds the stream URL, picks a User-Agent header and hands both to the player. A null
     * channel does nothing.
     */
    public void playMedia(LiveChannelModel liveChannelModel) {
        if (liveChannelModel != null) {
            String mediaUrl;
            // A stream id containing "http" is used as the full URL; otherwise CommonMethods
            // builds a live "ts" URL from the connection.
            if (liveChannelModel.getStream_id().contains("http")) {
                mediaUrl = liveChannelModel.getStream_id();
            } else
                mediaUrl = CommonMethods.makeMediaUrl(mContext, connectionInfoModel, "live", liveChannelModel.getStream_id(), "ts");
            MyApplication.getInstance().getPrefManager().getOnlineUser();
            Map<String, String> headers = new HashMap<>();
            // Header order: the channel's own user agent (trimmed), else the remote config value,
            // else no header at all.
            if (!TextUtils.isEmpty(liveChannelModel.getUser_agent())) {
                headers.put("User-Agent", liveChannelModel.getUser_agent().trim());
            } else if (remoteConfigModel != null && remoteConfigModel.getOnlineHeaderValue() != null) {
                headers.put("User-Agent", remoteConfigModel.getOnlineHeaderValue());
            }

            UtilMethods.LogMethod("play123_useragent", String.valueOf(headers));
            UtilMethods.LogMethod("play123_url", String.valueOf(mediaUrl));
            // History is recorded only when a source was actually set on the player.
            if (mediaUrl != null && vlcPlayer != null) {
                vlcPlayer.setSource(Uri.parse(mediaUrl), headers);
                CommonMethods.addToHistory(mContext, connectionInfoModel, liveChannelModel);
            }
        }
    }

    public void openSubtitleDialog() {
        vlcPlayer.getTrackInfo("subtitle");
    }

    @SuppressLint("StaticFieldLeak")
    public void playCatchupMedia(LiveChannelWithEpgModel liveChannelWithEpgModel) {
        new AsyncTask<Void, Void, Void>() {
            private XstreamUserInfoModel xstreamUserInfoModel;
            String url = null;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                xstreamUserInfoModel = DatabaseRoom.with(mContext).getXstreamUserInfo(connectionInfoModel.getUid());
                UtilMethods.LogMethod("catchplay12_xstreamUserInfoModel", String.valueOf(xstreamUserInfoModel));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (liveChannelWithEpgModel != null && xstreamUserInfoModel != null) {
                    LiveChannelModel channelModel = liveChannelWithEpgModel.getLiveTVModel();
                    // Only the first EPG entry whose end time is still in the future is used, and
                    // count blocks all later entries. If that entry has a -1 start or end, nothing
                    // is played.
                    if (liveChannelWithEpgModel.getEpg_list() != null && liveChannelWithEpgModel.getEpg_list().size() > 0) {
                        int count = 0;
                        for (int i = 0; i < liveChannelWithEpgModel.getEpg_list().size(); i++) {
                            EPGModel epgModel = liveChannelWithEpgModel.getEpg_list().get(i);
                            if (epgModel.getEnd_time() > System.currentTimeMillis()) {
                                if (count == 0) {
                                    count++;
                                    long start_milli = epgModel.getStart_time(), end_milli = epgModel.getEnd_time();
                                    if (start_milli != -1 && end_milli != -1) {
                                        // Duration in whole minutes, with the remainder dropped.
                                        // Example: an entry lasting 2,730,000 ms gives 2,730,000 /
                                        // 60,000 = 45.
                                        long during = (end_milli - start_milli) / (60 * 1000);
                                        // The start time is converted using the timezone stored
                                        // for this account's user info.
                                        String startTime = UtilMethods.convertTimeToTimezone(start_milli, xstreamUserInfoModel.getTimezone());
                                        UtilMethods.LogMethod("catchplay12_start_milli", String.valueOf(start_milli));
                                        UtilMethods.LogMethod("catchplay12_getProgramme_title", String.valueOf(epgModel.getProgramme_title()));
                                        UtilMethods.LogMethod("catchplay12_duration", String.valueOf(during));
                                        UtilMethods.LogMethod("catchplay12_startTime", String.valueOf(startTime));

                                        if (mContext.connectionInfoModel != null) {
                                            // The timeshift URL carries the account username and
                                            // password, stream id, formatted start and duration in
                                            // minutes; the source is set with no extra headers.
                                            url = mContext.connectionInfoModel.getDomain_url() + "/streaming/timeshift.php?username=" + mContext.connectionInfoModel.getUsername() + "&password=" + mContext.connectionInfoModel.getPassword() + "&stream=" + channelModel.getStream_id() + "&start=" + startTime + "&duration=" + during;
                                            if (url != null && vlcPlayer != null) {
                                                vlcPlayer.setSource(Uri.parse(url), null);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }.execute();

    }

    /**
     * Loads the category list for dataTypeForDatabase off the main thread, with the player hidden
     * behind the progress bar, then adds the fragment for media_type.
     */
    private class getLiveDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            UtilMethods.LogMethod("progressBar123_groupList", String.valueOf(progressBar));
            progressBar.setVisibility(View.VISIBLE);
            vlcPlayer.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            map = new HashMap<>();
            groupList = DatabaseRoom.with(mContext).getLiveCategoryList(connectionInfoModel.getUid(), true, dataTypeForDatabase);
            UtilMethods.LogMethod("groupList123_groupList", String.valueOf(groupList));
            if (groupList != null) {
                UtilMethods.LogMethod("groupList123_map", String.valueOf(map));
                // Defaults the selection to the first category when the intent gave none; an empty
                // list leaves it null.
                if (currentlySelectedGroupName == null && !groupList.isEmpty())
                    currentlySelectedGroupName = groupList.get(0).getCategory_name();
                // A channel is taken from map only when the intent gave none, using the first
                // channel of the selected group.
                if (currentPlayingChannel == null) {
                    if (currentlySelectedGroupName != null) {
                        if (map.get(currentlySelectedGroupName) != null)
                            currentPlayingChannel = Objects.requireNonNull(map.get(currentlySelectedGroupName)).get(0);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread, so views and fragments can be changed here.
            // live_activity_no_data is hidden whether or not any categories loaded, and a
            // media_type outside the listed values adds no fragment.
            progressBar.setVisibility(View.GONE);
            live_activity_no_data.setVisibility(View.GONE);
            vlcPlayer.setVisibility(View.VISIBLE);
            UtilMethods.LogMethod("key123_", "onPostExecute");
            if (media_type.equals("live") || media_type.equals("Unknown")) {
                setFragments(LIVE_CLASSIC_FRAGMENT);
            } else if (media_type.equals("live_fullscreen")) {
                setFragments(LIVE_FULL_SCREEN_FRAGMENT);
            } else if (media_type.equals("epg")) {
                setFragments(LIVE_EPG_FRAGMENT);
            }
        }
    }

}
