/*
 * Runs a dashboard screen inside DashBoardActivity: a grid of tiles and header icons that each
 * open another activity, and a small live TV preview that plays one channel with MediaPlayer on a
 * TextureView. onCreateView binds the views and listeners. bindData then fills the account name,
 * expiry date and icon visibility from stored data and remote config, and starts the preview;
 * onResume starts the preview again and onPause pauses it. The preview picks either a stored
 * default channel or an entry of the "All" group at currentLiveChannelPosition on a background
 * task, builds its URL and hands it to playMedia. playMedia's error listener can move that
 * position forward and repeat the load. The host activity, the connection model, the single
 * player, and the pause and position fields are the state these steps share.
 */
package com.dorvobex.iptv.player.fragments;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.CategoryListActivity;
import com.dorvobex.iptv.player.activities.CustomLoginActivity;
import com.dorvobex.iptv.player.activities.DashBoardActivity;
import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.activities.LiveTVActivity;
import com.dorvobex.iptv.player.activities.MultiScreenActivity;
import com.dorvobex.iptv.player.activities.PlaylistLoginActivity;
import com.dorvobex.iptv.player.activities.RecordingActivity;
import com.dorvobex.iptv.player.activities.SettingListActivity;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.activities.UniversalSearchHistoryLiveActivity;
import com.dorvobex.iptv.player.common.CommonMethods;
import com.dorvobex.iptv.player.common.FocusAnimation;
import com.dorvobex.iptv.player.database.DatabaseRoom;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.XstreamUserInfoModel;
import com.dorvobex.iptv.player.utils.Config;
import com.dorvobex.iptv.player.utils.UtilMethods;
import com.dorvobex.iptv.player.views.MastermindDashboardTextView;

import java.util.List;

/**
 * One onClick switch on the view id serves every view that bindViews registers, so adding a tile
 * means both registering it and adding a case here.
 */
public class DashboardFourFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Host activity, cast in onCreate. The fragment reads its connectionInfoModel,
     * remoteConfigModel and rewardedVideoAd, so it must be attached to a DashBoardActivity or the
     * cast throws ClassCastException.
     */
    private DashBoardActivity mContext;
    private MastermindDashboardTextView ll_live_tv, ll_movies, ll_series, ll_epg, ll_vpn;
    private MastermindDashboardTextView ll_catch_up, ll_recording, ll_multi_screen, ll_recent, ll_favourite, ll_settings;
    private MastermindDashboardTextView ll_search, ll_app_list, ll_account;
    private ImageView iv_lock_app_list, iv_app_list, iv_switch_account, iv_logout, iv_search, iv_setting, iv_refresh, iv_wifi;
    private TextView tv_account_name;
    private TextView tv_expire_date;

    private ImageView app_logo;
    private FrameLayout fl_player;
    private TextureView texture_view;
    private ProgressBar progressBar_player;
    /**
     * The one player for the fragment's life: created in bindViews, reset for each new URL in
     * playMedia, paused in onPause and released in onDestroy.
     */
    private MediaPlayer mp;
    /**
     * Cleared at the start of every load in getFirstPlayingUrl and set to true only after
     * onPrepared has started playback.
     */
    private boolean mPrepared = false;
    /**
     * True from onPause until the next onResume. onPrepared checks it so that a stream finishing
     * preparation while the fragment is paused is not started.
     */
    private boolean pauseCalled = false;

    private ConnectionInfoModel connectionInfoModel;
    private RemoteConfigModel remoteConfigModel;

    /**
     * Channel last chosen by getFirstPlayingUrl. It is written on the background thread and read
     * by onClick to open full-screen playback.
     */
    private LiveChannelWithEpgModel liveChannelWithEpgModel;
    /**
     * Index into the "All" group list. onError increments it, and bindData and onResume both load
     * from its current value; for example, after two failed list channels it is 2.
     */
    private int currentLiveChannelPosition = 0;
    /**
     * True only when the current channel came from the list rather than the stored default; the
     * error listener retries only while it is set.
     */
    private boolean channelFromList = false;

    public DashboardFourFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both params into the argument bundle so the framework can restore them when it
     * recreates the fragment; onCreate reads them back.
     */
    public static DashboardFourFragment newInstance(String param1, String param2) {
        DashboardFourFragment fragment = new DashboardFourFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before onCreateView, since bindViews and bindData call through mContext.
        // connectionInfoModel is copied once here, and the click handlers that use the field see
        // this copy.
        mContext = (DashBoardActivity) getActivity();
        connectionInfoModel = mContext.connectionInfoModel;
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dashboard_four, container, false);

        // bindViews must come first, because bindData writes into the views and starts playback on
        // the MediaPlayer that bindViews creates.
        bindViews(view);
        bindData();
        return view;
    }

    @Override
    public void onResume() {
        // On first display this runs after bindData in onCreateView, so the preview load is
        // started twice. Each later resume reloads from currentLiveChannelPosition instead of
        // continuing the paused stream, because playMedia resets the player.
        super.onResume();
        pauseCalled = false;
        getFirstPlayingUrl(currentLiveChannelPosition);
    }

    @Override
    public void onPause() {
        // This only pauses. The player keeps its data source until the next load calls reset on
        // it.
        super.onPause();
        pauseCalled = true;
        if (mp != null) {
            mp.pause();
        }
    }

    @Override
    public void onDestroy() {
        // Frees the player's native resources; the fragment does not use it after this.
        super.onDestroy();
        if (mp != null) {
            mp.release();
        }
    }

    @Override
    public void onClick(View view) {
        // Most branches pass the connection model as "connectionInfoModel". The "media_type" or
        // "req_tag" extra tells the shared target activities which screen to show.
        switch (view.getId()) {

            case R.id.ll_recent:
                Intent recent = new Intent(mContext, UniversalSearchHistoryLiveActivity.class);
                recent.putExtra("connectionInfoModel", connectionInfoModel);
                recent.putExtra("media_type", "universal_history");
                startActivity(recent);
                break;

            case R.id.ll_favourite:
                Intent favourite = new Intent(mContext, UniversalSearchHistoryLiveActivity.class);
                favourite.putExtra("connectionInfoModel", connectionInfoModel);
                favourite.putExtra("media_type", "universal_favourite");
                startActivity(favourite);
                break;

            case R.id.ll_multi_screen:
                Intent multi_screen = new Intent(mContext, MultiScreenActivity.class);
                multi_screen.putExtra("connectionInfoModel", connectionInfoModel);
                startActivity(multi_screen);
                break;

            case R.id.ll_catch_up:
                Intent catch_up = new Intent(mContext, CategoryListActivity.class);
                catch_up.putExtra("connectionInfoModel", connectionInfoModel);
                catch_up.putExtra("media_type", "catch_up");
                startActivity(catch_up);
                break;

            case R.id.ll_recording:
                Intent recording = new Intent(mContext, RecordingActivity.class);
                recording.putExtra("connectionInfoModel", connectionInfoModel);
                recording.putExtra("media_type", "catch_up");
                startActivity(recording);
                break;

            case R.id.ll_epg:
                Intent epg = new Intent(mContext, CategoryListActivity.class);
                epg.putExtra("connectionInfoModel", connectionInfoModel);
                epg.putExtra("media_type", "epg");
                startActivity(epg);
                break;

            case R.id.ll_vpn:
                // The rewarded-ad dialog replaces the VPN screen only when all of these hold: the
                // stored config says the user is not subscribed, the host has a rewarded ad
                // object, in-app subscription status is on, and an ad is loaded. If any check
                // fails, the VPN settings open directly.
                if (!remoteConfigModel.isIs_subscribed() && mContext.rewardedVideoAd != null && mContext.remoteConfigModel.getSub_in_app_status()
                        && CommonMethods.hasRewardedAd(mContext.rewardedVideoAd)) {
                    CommonMethods.showRewardedAdDialog(mContext, mContext.getString(R.string.str_rewarded_unlock_vpn_header), mContext.getString(R.string.str_rewarded_unlock_vpn_text),
                            mContext.rewardedVideoAd);
                } else {
                    Intent vpn = new Intent(mContext, SettingsFragmentActivity.class);
                    vpn.putExtra("connectionInfoModel", connectionInfoModel);
                    vpn.putExtra("req_tag", Config.SETTINGS_VPN);
                    startActivity(vpn);
                }
                break;

            case R.id.ll_account:
                Intent account = new Intent(mContext, SettingsFragmentActivity.class);
                account.putExtra("connectionInfoModel", connectionInfoModel);
                account.putExtra("req_tag", Config.SETTINGS_ACCOUNT_INFO);
                startActivity(account);
                break;

            case R.id.ll_series:
                // Series, movies and live TV go through openCategory, which may send portal
                // connections to a data fetch first.
                openCategory("series");
                break;

            case R.id.ll_movies:
                openCategory("movie");
                break;

            case R.id.ll_livetv:
                openCategory("live");
                break;

            case R.id.ll_settings:
                Intent settings = new Intent(mContext, SettingListActivity.class);
                settings.putExtra("connectionInfoModel", connectionInfoModel);
                startActivity(settings);
                break;

            case R.id.ll_search:
            case R.id.iv_search:
                Intent search = new Intent(mContext, UniversalSearchHistoryLiveActivity.class);
                search.putExtra("connectionInfoModel", connectionInfoModel);
                search.putExtra("media_type", "universal_search");
                startActivity(search);
                break;

            case R.id.ll_upgrade_to_premium:
                Intent upgrade = new Intent(mContext, SettingsFragmentActivity.class);
                upgrade.putExtra("connectionInfoModel", connectionInfoModel);
                upgrade.putExtra("req_tag", Config.SETTINGS_REMOVE_ADS);
                startActivity(upgrade);
                break;

            case R.id.ll_app_list:
            case R.id.iv_app_list:
                Intent applist = new Intent(mContext, SettingsFragmentActivity.class);
                applist.putExtra("connectionInfoModel", connectionInfoModel);
                applist.putExtra("req_tag", Config.SETTINGS_APP_LIST);
                startActivity(applist);
                break;

            case R.id.iv_lock_app_list:
                Intent last_app_list = new Intent(mContext, SettingsFragmentActivity.class);
                last_app_list.putExtra("connectionInfoModel", connectionInfoModel);
                last_app_list.putExtra("req_tag", Config.SETTINGS_APP_PRIVATE_MENU);
                startActivity(last_app_list);
                break;

            case R.id.iv_setting:
                //Open TV settings.
                Intent i = null;
                // If the TV settings package is not installed, the generic system settings screen
                // opens. Otherwise that package's main settings activity is targeted by its
                // explicit component name.
                if (!UtilMethods.appInstalledOrNot(mContext, "com.android.tv.settings")) {
                    i = new Intent(android.provider.Settings.ACTION_SETTINGS);
                } else {
                    i = new Intent();
                    // NEW_TASK starts the external settings activity in its own task.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setComponent(new ComponentName("com.android.tv.settings",
                            "com.android.tv.settings.MainSettings"));
                }
                startActivity(i);
                break;

            case R.id.iv_refresh:
                break;

            case R.id.iv_wifi:
                startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                break;

            case R.id.iv_logout:
                // Logout and switch account run the same reset; bindData decides which of the two
                // icons is visible.
                resetLastLoginPlayList();
                break;

            case R.id.iv_switch_account:
                resetLastLoginPlayList();
                break;

            case R.id.fl_player:
                // The intent is built before the check, but it is only started when a channel with
                // a live model has been loaded; otherwise the tap does nothing.
                Intent live_fullscreen = new Intent(mContext, LiveTVActivity.class);
                if (liveChannelWithEpgModel == null || liveChannelWithEpgModel.getLiveTVModel() == null) {
                    break;
                }
                live_fullscreen.putExtra("media_type", "live_fullscreen");
                live_fullscreen.putExtra("connectionInfoModel", mContext.connectionInfoModel);
                live_fullscreen.putExtra("currentPlayingChannel", liveChannelWithEpgModel);
                // Passes the playing channel and its category name, so the full-screen screen gets
                // both the channel and the group it belongs to.
                live_fullscreen.putExtra("currentlySelectedGroupName", liveChannelWithEpgModel.getLiveTVModel().getCategory_name());
                mContext.startActivity(live_fullscreen);
                break;
        }
    }

    /**
     * Looks up every view, creates the MediaPlayer and wires it to the texture surface. It then
     * labels the tiles, adds focus animations to the header icons, registers this fragment as the
     * click listener and sets the initial focus.
     */
    private void bindViews(View view) {
        ll_live_tv = view.findViewById(R.id.ll_livetv);
        ll_movies = view.findViewById(R.id.ll_movies);
        ll_series = view.findViewById(R.id.ll_series);
        ll_epg = view.findViewById(R.id.ll_epg);
        ll_vpn = view.findViewById(R.id.ll_vpn);
        ll_recent = view.findViewById(R.id.ll_recent);
        ll_favourite = view.findViewById(R.id.ll_favourite);
        ll_settings = view.findViewById(R.id.ll_settings);

        ll_catch_up = view.findViewById(R.id.ll_catch_up);
        ll_recording = view.findViewById(R.id.ll_recording);
        ll_multi_screen = view.findViewById(R.id.ll_multi_screen);
        ll_search = view.findViewById(R.id.ll_search);
        ll_app_list = view.findViewById(R.id.ll_app_list);
        ll_account = view.findViewById(R.id.ll_account);

        iv_lock_app_list = view.findViewById(R.id.iv_lock_app_list);
        iv_app_list = view.findViewById(R.id.iv_app_list);
        iv_switch_account = view.findViewById(R.id.iv_switch_account);
        iv_logout = view.findViewById(R.id.iv_logout);
        iv_search = view.findViewById(R.id.iv_search);
        iv_setting = view.findViewById(R.id.iv_setting);
        iv_refresh = view.findViewById(R.id.iv_refresh);
        iv_wifi = view.findViewById(R.id.iv_wifi);

        tv_account_name = view.findViewById(R.id.tv_account_name);
        tv_expire_date = view.findViewById(R.id.tv_expire_date);

        app_logo = view.findViewById(R.id.app_logo);
        fl_player = view.findViewById(R.id.fl_player);
        texture_view = view.findViewById(R.id.texture_view);
        progressBar_player = view.findViewById(R.id.progressBar_player);
        // The player is created before the surface listener is set, so onSurfaceTextureAvailable
        // always has a player to attach the surface to.
        mp = new MediaPlayer();

        texture_view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                if (mp != null) {
                    // Wraps the texture in a Surface and gives it to the player. Without this the
                    // player has nowhere to draw video, and the preview would play audio only.
                    Surface surface = new Surface(surfaceTexture);
                    mp.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Returning false tells the TextureView not to release the SurfaceTexture itself
                // when it is destroyed.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });

        // Each tile gets a label, a text size, an icon and an icon size read from a dimension. The
        // text size is 17, or 15 for favourites and recording. Recents, favourites and search pass
        // 0 as the size.
        ll_live_tv.setTextAndSize(mContext.getString(R.string.str_dashboard_live_tv), 17, R.drawable.new_ic_tv,
                (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        ll_movies.setTextAndSize(mContext.getString(R.string.str_dashboard_movie), 17, R.drawable.new_ic_movies,
                (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        ll_series.setTextAndSize(mContext.getString(R.string.str_dashboard_series), 17, R.drawable.new_ic_series,
                (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        ll_vpn.setTextAndSize(mContext.getString(R.string.str_dashboard_vpn), 17, R.drawable.ic_settings_vpn_svg,
                (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        ll_app_list.setTextAndSize(mContext.getString(R.string.str_dashboard_app_list), 17, R.drawable.ic_settings_app,
                (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        ll_epg.setTextAndSize(mContext.getString(R.string.str_dashboard_epg), 17, R.drawable.new_ic_epg,
                (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        ll_recent.setTextAndSize(mContext.getString(R.string.str_dashboard_recents), 17, R.drawable.new_ic_history,
                0);
        ll_favourite.setTextAndSize(mContext.getString(R.string.str_dashboard_favourites), 15, R.drawable.new_ic_favourites,
                0);
        ll_settings.setTextAndSize(mContext.getString(R.string.str_dashboard_settings), 17, R.drawable.new_ic_settings,
                (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        ll_catch_up.setTextAndSize(mContext.getString(R.string.str_dashboard_catch_up), 17, R.drawable.new_ic_catch_up,
                (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        ll_recording.setTextAndSize(mContext.getString(R.string.str_dashboard_recording), 15, R.drawable.new_ic_recording,
                (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        ll_multi_screen.setTextAndSize(mContext.getString(R.string.str_dashboard_multi_screen), 17, R.drawable.new_ic_multi_screen,
                (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        ll_search.setTextAndSize(mContext.getString(R.string.str_search), 17, R.drawable.ic_search_svg,
                0);
        ll_account.setTextAndSize(mContext.getString(R.string.settings_acc), 17, R.drawable.ic_dashboard_acc_info,
                (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));

        // All eight header icons use FocusAnimation with the same 1.7f factor.
        iv_app_list.setOnFocusChangeListener(new FocusAnimation(iv_app_list, 1.7f));
        iv_search.setOnFocusChangeListener(new FocusAnimation(iv_search, 1.7f));
        iv_setting.setOnFocusChangeListener(new FocusAnimation(iv_setting, 1.7f));
        iv_wifi.setOnFocusChangeListener(new FocusAnimation(iv_wifi, 1.7f));
        iv_refresh.setOnFocusChangeListener(new FocusAnimation(iv_refresh, 1.7f));
        iv_logout.setOnFocusChangeListener(new FocusAnimation(iv_logout, 1.7f));
        iv_switch_account.setOnFocusChangeListener(new FocusAnimation(iv_switch_account, 1.7f));
        iv_lock_app_list.setOnFocusChangeListener(new FocusAnimation(iv_lock_app_list, 1.7f));

        // Every tile, the header icons and the preview frame send clicks to onClick.
        ll_app_list.setOnClickListener(this);
        ll_account.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        ll_live_tv.setOnClickListener(this);
        ll_movies.setOnClickListener(this);
        ll_series.setOnClickListener(this);
        ll_epg.setOnClickListener(this);
        ll_vpn.setOnClickListener(this);
        ll_favourite.setOnClickListener(this);
        ll_catch_up.setOnClickListener(this);
        ll_recording.setOnClickListener(this);
        ll_multi_screen.setOnClickListener(this);
        ll_settings.setOnClickListener(this);

        iv_switch_account.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        ll_recent.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        iv_wifi.setOnClickListener(this);
        iv_refresh.setOnClickListener(this);
        iv_logout.setOnClickListener(this);
        iv_app_list.setOnClickListener(this);
        iv_lock_app_list.setOnClickListener(this);
        fl_player.setOnClickListener(this);

        // Puts the initial focus on the live TV tile.
        ll_live_tv.requestFocus();
    }

    /**
     * Fills the header and visibility from stored values and remote config, then starts two
     * independent background loads: the expiry date and the preview channel.
     */
    private void bindData() {
        // Loads the logo saved under the "app_logo" key, falling back to the logo_wide drawable.
        CommonMethods.getBitmapFromDataBase(mContext, "app_logo", app_logo, R.drawable.logo_wide);

        remoteConfigModel = MyApplication.getInstance().getPrefManager().getRemoteConfig();
        String app_title = MyApplication.getInstance().getPrefManager().getAppType();

        // This choice only lasts when no remote config is stored. If one exists, the app-mode
        // check below sets the same two icons again and wins.
        if (app_title != null && app_title.equalsIgnoreCase("Purple IPTV")) {
            iv_switch_account.setVisibility(View.VISIBLE);
            iv_logout.setVisibility(View.GONE);
        } else {
            iv_switch_account.setVisibility(View.GONE);
            iv_logout.setVisibility(View.VISIBLE);
        }

        // Shows the connection's friendly name, or the "unknown" string when the host has no
        // connection.
        if (mContext.connectionInfoModel != null) {
            tv_account_name.setText(mContext.connectionInfoModel.getFriendly_name());
        } else {
            tv_account_name.setText(mContext.getString(R.string.unknown));
        }

        if (remoteConfigModel != null) {
            // Each remote-config flag shows or hides one control: wifi, system settings, app list
            // tile and private menu lock.
            if (remoteConfigModel.isShowWIFI()) {
                iv_wifi.setVisibility(View.VISIBLE);
            } else {
                iv_wifi.setVisibility(View.GONE);
            }

            if (remoteConfigModel.isShowSettings()) {
                iv_setting.setVisibility(View.VISIBLE);
            } else {
                iv_setting.setVisibility(View.GONE);
            }

            if (remoteConfigModel.isShowAppList()) {
                ll_app_list.setVisibility(View.VISIBLE);
            } else {
                ll_app_list.setVisibility(View.GONE);
            }

            if (remoteConfigModel.isPrivate_menu()) {
                iv_lock_app_list.setVisibility(View.VISIBLE);
            } else {
                iv_lock_app_list.setVisibility(View.GONE);
            }

            // In "Xstream" mode the logout icon shows; in any other mode the switch account icon
            // shows. getApp_mode must be non-null here.
            if (remoteConfigModel.getApp_mode().equals("Xstream")) {
                iv_switch_account.setVisibility(View.GONE);
                iv_logout.setVisibility(View.VISIBLE);
            } else {
                iv_switch_account.setVisibility(View.VISIBLE);
                iv_logout.setVisibility(View.GONE);
            }
        }

        getXstreamUserInfo();
        getFirstPlayingUrl(currentLiveChannelPosition);
    }

    /**
     * For portal connections, this counts the stored rows of the requested type on a background
     * thread. It opens the category list only when the count is above zero; with none, it opens
     * FetchDataActivity with fromMain set so the data is loaded first. Non-portal or null
     * connections go straight to the category list. For example, "movie" with 0 stored VOD rows
     * goes to FetchDataActivity.
     */
    private void openCategory(String stream_type) {
        if (connectionInfoModel != null && connectionInfoModel.getType().equals("portal")) {
            new AsyncTask<Void, Void, Void>() {
                boolean isDataAvailable = false;

                @Override
                protected Void doInBackground(Void... voids) {
                    // The type is checked again inside the task. A stream_type other than live,
                    // movie or series leaves isDataAvailable false and so also leads to
                    // FetchDataActivity.
                    if (connectionInfoModel.getType().equals("portal")) {
                        if (stream_type.equals("live")) {
                            long liveCount = DatabaseRoom.with(mContext).getTotalLiveChannels(connectionInfoModel.getUid());
                            if (liveCount > 0) {
                                isDataAvailable = true;
                            }
                        } else if (stream_type.equals("movie")) {
                            long movieCount = DatabaseRoom.with(mContext).getTotalVod(connectionInfoModel.getUid());
                            if (movieCount > 0) {
                                isDataAvailable = true;
                            }
                        } else if (stream_type.equals("series")) {
                            long seriesCount = DatabaseRoom.with(mContext).getTotalSeries(connectionInfoModel.getUid());
                            if (seriesCount > 0) {
                                isDataAvailable = true;
                            }
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void unused) {
                    super.onPostExecute(unused);
                    if (isDataAvailable) {
                        Intent intent = new Intent(mContext, CategoryListActivity.class);
                        intent.putExtra("connectionInfoModel", connectionInfoModel);
                        intent.putExtra("media_type", stream_type);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, FetchDataActivity.class);
                        intent.putExtra("connectionInfoModel", connectionInfoModel);
                        intent.putExtra("fromMain", true);
                        intent.putExtra("media_type", stream_type);
                        startActivity(intent);
                    }
                }
            }.execute();
        } else {
            Intent intent = new Intent(mContext, CategoryListActivity.class);
            intent.putExtra("connectionInfoModel", connectionInfoModel);
            intent.putExtra("media_type", stream_type);
            startActivity(intent);
        }
    }

    /**
     * In "Xstream" mode every stored connection is deleted and the custom login screen opens. In
     * any other mode, or with no remote config, only the last-login playlist is reset and the
     * playlist login screen opens. The host activity is finished in both cases, so the dashboard
     * is closed.
     */
    private void resetLastLoginPlayList() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // The database work runs off the main thread. onPostExecute repeats the same test
                // on the same field, so the login screen it opens matches the data just changed.
                if (remoteConfigModel != null && remoteConfigModel.getApp_mode().equals("Xstream")) {
                    DatabaseRoom.with(mContext).deleteAllConnection();
                } else {
                    DatabaseRoom.with(mContext).resetLastLoginPlayList();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void s) {
                super.onPostExecute(s);
                if (remoteConfigModel != null && remoteConfigModel.getApp_mode().equals("Xstream")) {
                    Intent intent = new Intent(mContext, CustomLoginActivity.class);
                    startActivity(intent);
                    mContext.finish();
                } else {
                    Intent intent = new Intent(mContext, PlaylistLoginActivity.class);
                    startActivity(intent);
                    mContext.finish();
                }
            }
        }.execute();
    }

    /**
     * Shows the spinner, then picks a channel and builds its URL off the main thread, and finally
     * plays it on the main thread. The parameter shadows the field, so each call works with the
     * index it was given.
     */
    private void getFirstPlayingUrl(int currentLiveChannelPosition) {
        new AsyncTask<Void, Void, Void>() {
            String url;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar_player.setVisibility(View.VISIBLE);
                // Marks the state as unprepared until the new stream has started.
                mPrepared = false;
            }

            @Override
            protected Void doInBackground(Void... voids) {

                // The lookups are keyed by the connection uid, so connectionInfoModel must be
                // non-null when a load starts.
                LiveChannelWithEpgModel defaultChannelWithEpg = DatabaseRoom.with(mContext).getDefaultChannelWithEpg(connectionInfoModel.getUid());
                if (defaultChannelWithEpg != null) {
                    // A stored default channel always wins over the position, so the error retry
                    // is skipped when a default is set.
                    liveChannelWithEpgModel = defaultChannelWithEpg;
                    channelFromList = false;
                } else {
                    List<LiveChannelWithEpgModel> liveChannelList = DatabaseRoom.with(mContext).getLiveTVChannelListWithEpgByGroupName(connectionInfoModel.getUid(), "All");
                    UtilMethods.LogMethod("groupList123_liveChannelList", String.valueOf(liveChannelList));
                    // Example: with 3 channels and position 2, the test 3 > 2 picks index 2. At
                    // position 3 the test fails, nothing is picked, and the field keeps the
                    // channel it already held. That channel's URL is then built again, and since
                    // channelFromList is now false, errors no longer advance the position.
                    channelFromList = liveChannelList != null && liveChannelList.size() > currentLiveChannelPosition;
                    if (channelFromList) {
                        liveChannelWithEpgModel = liveChannelList.get(currentLiveChannelPosition);
                    }
                }

                if (liveChannelWithEpgModel != null) {
                    LiveChannelModel liveChannel = liveChannelWithEpgModel.getLiveTVModel();

                    if (liveChannel != null) {
                        // A stream id containing "http" is used as a full URL. Any other id is
                        // turned by makeMediaUrl into a "live" URL with the "ts" extension for
                        // this connection.
                        if (liveChannel.getStream_id().contains("http")) {
                            url = liveChannel.getStream_id();
                        } else {
                            url = CommonMethods.makeMediaUrl(mContext, connectionInfoModel, "live", liveChannel.getStream_id(), "ts");
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                // url stays null when no channel or live model was found. playMedia then does
                // nothing and the spinner stays visible.
                playMedia(url);
            }
        }.execute();
    }

    /**
     * Points the shared player at the URL and starts asynchronous preparation. The prepared, error
     * and info listeners are set again on every call and replace the previous ones.
     */
    private void playMedia(String url) {
        UtilMethods.LogMethod("groupList123_url", String.valueOf(url));
        if (url != null) {
            try {
                // reset returns the player to the idle state, which setDataSource requires when an
                // earlier stream was loaded, playing or failed.
                mp.reset();
                mp.setDataSource(mContext, Uri.parse(url));
                // This does not block; playback starts in onPrepared. Any exception from reset,
                // setDataSource or prepareAsync is caught below and printed, leaving the preview
                // not started.
                mp.prepareAsync();
                progressBar_player.setVisibility(View.VISIBLE);

                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // A stream that finishes preparing while paused stays prepared but
                        // unstarted, and the spinner stays up. The next onResume reloads it from
                        // scratch.
                        if (!pauseCalled) {
                            progressBar_player.setVisibility(View.GONE);
                            mp.start();
                            mPrepared = true;
                        }
                    }
                });

                // On a playback error, move on to the next channel in the list
                mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {

                        UtilMethods.LogMethod("groupList123_error", String.valueOf(i));
                        // A playback error on a channel taken from the list advances the position
                        // by one and retries, so a list of failing channels is walked in order; the
                        // advanced position is also what onResume replays from.
                        if (channelFromList) {
                            currentLiveChannelPosition++;
                            getFirstPlayingUrl(currentLiveChannelPosition);
                        }
                        // Returning true marks the error as handled, so MediaPlayer does not also
                        // call a completion listener.
                        return true;
                    }
                });

                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                        UtilMethods.LogMethod("groupList123_onInfo", String.valueOf(i));
                        // Buffering start and end toggle the spinner. Returning false leaves every
                        // info code unhandled; codes other than these two are only logged.
                        if (i == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                            progressBar_player.setVisibility(View.VISIBLE);
                        } else if (i == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                            progressBar_player.setVisibility(View.GONE);
                        }
                        return false;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads this connection's stored user info in the background and writes the expiry text on the
     * main thread. If no record exists, the text view keeps whatever it already showed.
     */
    private void getXstreamUserInfo() {
        new AsyncTask<Void, Void, Void>() {
            XstreamUserInfoModel xstreamUserInfoModel;
            private String expiryDate;

            @Override
            protected Void doInBackground(Void... params) {

                xstreamUserInfoModel = DatabaseRoom.with(mContext).getXstreamUserInfo(connectionInfoModel.getUid());
                return null;
            }

            @Override
            protected void onPostExecute(Void s) {
                super.onPostExecute(s);
                if (xstreamUserInfoModel != null) {
                    if (xstreamUserInfoModel != null && xstreamUserInfoModel.getExpiry_date() != null && !xstreamUserInfoModel.getExpiry_date().equalsIgnoreCase("")) {
                        // The stored value is taken as seconds and multiplied by 1000 to get
                        // milliseconds; for example, "1500" becomes 1500000. It is then formatted
                        // as day, short month name and year.
                        expiryDate = UtilMethods.getTimeFromMilli(Long.parseLong(xstreamUserInfoModel.getExpiry_date()) * 1000, "dd MMM yyyy");
                    } else {
                        // A null or empty expiry value is shown as the unlimited string.
                        expiryDate = mContext.getString(R.string.str_unlimited);
                    }
                    UtilMethods.LogMethod("expire123_", String.valueOf(expiryDate));
                    // Falls back to the unlimited string if formatting produced an empty result.
                    if (!TextUtils.isEmpty(expiryDate)) {
                        tv_expire_date.setText(expiryDate);
                    } else {
                        tv_expire_date.setText(mContext.getString(R.string.str_unlimited));
                    }
                }
            }
        }.execute();
    }

}
