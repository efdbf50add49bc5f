/*
 * Builds a dashboard screen inside its host DashBoardActivity: a grid of tiles and icons that each
 * launch another screen, plus a small preview that plays a live channel through a MediaPlayer
 * drawn on a TextureView. onCreate takes the connection from the host, onCreateView binds the
 * views and then fills them from stored settings and the database, and onResume restarts the
 * preview. Database reads run in AsyncTasks whose onPostExecute updates views or starts activities
 * on the main thread. The preview shares state across lifecycle callbacks and player listeners:
 * the player, the chosen channel, the pause flag and a channel position that each playback error
 * advances.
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
 * Acts as the click listener for every tile and icon registered in bindViews, and onClick
 * dispatches on the view id.
 */
public class DashboardSixFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Dashboard tiles; bindViews gives each one a label, text size and icon through
     * setTextAndSize.
     */
    private MastermindDashboardTextView ll_search, ll_multi_screen, ll_settings, ll_live_tv, ll_movies, ll_series, ll_epg, ll_vpn, ll_recording;
    private MastermindDashboardTextView ll_catch_up, ll_favourite, ll_recent, ll_app_list, ll_account, ll_refresh_data;
    /**
     * Header icons; each gets a focus animation and this fragment as its click listener, and
     * bindData shows or hides several of them.
     */
    private ImageView app_logo, iv_search, iv_refresh, iv_wifi, iv_setting, iv_switch_account, iv_logout, iv_app_list, iv_lock_app_list;
    /**
     * Host activity, cast in onCreate; the fragment reads its connection, remote config and
     * rewarded ad from it, so attaching this fragment to any other activity makes the cast throw
     * ClassCastException.
     */
    private DashBoardActivity mContext;
    /**
     * Single preview player, reused for each channel: playMedia resets it before setting a new
     * source, onPause pauses it and onDestroy releases it.
     */
    private MediaPlayer mp;
    private ConnectionInfoModel connectionInfoModel;
    /**
     * Loaded from preferences in bindData and may be null; bindData and resetLastLoginPlayList
     * check it before reading the app mode.
     */
    private RemoteConfigModel remoteConfigModel;
    private TextView tv_account_name, tv_expire_date;
    /**
     * Container of the preview; tapping it opens the full-screen player for the channel being
     * previewed.
     */
    private FrameLayout fl_player;
    private TextureView texture_view;
    /**
     * Written by getFirstPlayingUrl's background work on a worker thread and read on the main
     * thread when fl_player is tapped.
     */
    private LiveChannelWithEpgModel liveChannelWithEpgModel;
    private ProgressBar progressBar_player;
    /**
     * Cleared in onPreExecute before each channel lookup and set in onPrepared once playback has
     * begun.
     */
    private boolean mPrepared = false;
    /**
     * Set by onPause and cleared by onResume; onPrepared checks it so a stream that finishes
     * preparing after the fragment is paused isn't started.
     */
    private boolean pauseCalled = false;
    /**
     * Index into the "All" channel list for the preview; it starts at 0 so the stored default
     * channel is tried first, and the error listener increments it. onResume doesn't reset it, so
     * resuming retries the last position reached.
     */
    private int currentLiveChannelPosition = 0;

    public DashboardSixFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the argument Bundle, which the system keeps when it recreates the
     * fragment through the empty constructor.
     */
    public static DashboardSixFragment newInstance(String param1, String param2) {
        DashboardSixFragment fragment = new DashboardSixFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The connection is copied once here; the fl_player case and bindData read
        // mContext.connectionInfoModel directly instead of this copy.
        mContext = (DashBoardActivity) getActivity();
        connectionInfoModel = mContext.connectionInfoModel;
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_dashboard_six, container, false);
        // bindViews must run first: bindData and the preview lookup use the views it finds and the
        // player it creates.
        bindViews(view);
        bindData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the lookup so onPrepared for the new stream may start
        // playback. On first display bindData has already started a lookup, so a second one runs
        // here and its playMedia call resets the player again.
        pauseCalled = false;
        getFirstPlayingUrl(currentLiveChannelPosition);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is set before pausing so a prepare that completes while paused doesn't start
        // playback; onResume later looks up a channel again.
        pauseCalled = true;
        if (mp != null)
            mp.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player's native resources when the fragment is destroyed.
        if (mp != null)
            mp.release();
    }

    @Override
    public void onClick(View view) {
        // Most cases start an activity with connectionInfoModel as an extra, and media_type or
        // req_tag tells the target which section to show. Ids without a case do nothing.
        Intent intent;
        switch (view.getId()) {
            // The icon and the tile share one case and open the same refresh screen.
            case R.id.iv_refresh:
            case R.id.ll_refresh_data:
                intent = new Intent(mContext, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("req_tag", Config.SETTINGS_REFRESH_DATA);
                startActivity(intent);
                break;
            case R.id.ll_epg:
                intent = new Intent(mContext, CategoryListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("media_type", "epg");
                startActivity(intent);
                break;
            case R.id.ll_settings:
                intent = new Intent(mContext, SettingListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                startActivity(intent);
                break;
            // Live TV, movies and series go through openCategory, which may check the database
            // before choosing the target screen.
            case R.id.ll_livetv:
                openCategory("live");
                break;
            case R.id.ll_movies:
                openCategory("movie");
                break;
            case R.id.ll_favourite:
                intent = new Intent(mContext, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("media_type", "universal_favourite");
                startActivity(intent);
                break;
            case R.id.ll_series:
                openCategory("series");
                break;
            case R.id.ll_vpn:
                // For users who aren't subscribed, the rewarded ad dialog replaces the VPN screen
                // only when an ad object exists, the in-app status flag is on and CommonMethods
                // reports an ad ready; break then skips the launch. In every other case control
                // falls through to open the VPN settings.
                if (!remoteConfigModel.isIs_subscribed()) {
                    if (mContext.rewardedVideoAd != null && mContext.remoteConfigModel.getSub_in_app_status()) {
                        if (CommonMethods.hasRewardedAd(mContext.rewardedVideoAd)) {
                            CommonMethods.showRewardedAdDialog(mContext,
                                    mContext.getString(R.string.str_rewarded_unlock_vpn_header),
                                    mContext.getString(R.string.str_rewarded_unlock_vpn_text), mContext.rewardedVideoAd);
                            break;
                        }
                    }
                }
                intent = new Intent(mContext, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("req_tag", Config.SETTINGS_VPN);
                startActivity(intent);
                break;
            case R.id.ll_recent:
                intent = new Intent(mContext, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("media_type", "universal_history");
                startActivity(intent);
                break;
            case R.id.ll_multi_screen:
                intent = new Intent(mContext, MultiScreenActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                startActivity(intent);
                break;
            case R.id.ll_upgrade_to_premium:
                intent = new Intent(mContext, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("req_tag", Config.SETTINGS_REMOVE_ADS);
                startActivity(intent);
                break;
            case R.id.ll_catch_up:
                intent = new Intent(mContext, CategoryListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("media_type", "catch_up");
                startActivity(intent);
                break;
            case R.id.ll_search:
            case R.id.iv_search:
                intent = new Intent(mContext, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("media_type", "universal_search");
                startActivity(intent);
                break;
            case R.id.iv_setting:
                // Prefers the TV settings app's main activity, launched in a new task, when that
                // package is installed; otherwise the generic system settings action is used.
                // startActivity throws ActivityNotFoundException if no activity handles the
                // intent.
                if (UtilMethods.appInstalledOrNot(mContext, "com.android.tv.settings")) {
                    intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.MainSettings"));
                } else
                    intent = new Intent("android.settings.SETTINGS");
                startActivity(intent);
                break;
            case R.id.iv_wifi:
                // Opens the system Wi-Fi settings through the standard action string.
                startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                break;
            case R.id.ll_recording:
                intent = new Intent(mContext, RecordingActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                // The recording screen gets the same catch_up media type as the catch-up list.
                intent.putExtra("media_type", "catch_up");
                startActivity(intent);
                break;
            case R.id.iv_app_list:
            case R.id.ll_app_list:
                intent = new Intent(mContext, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("req_tag", Config.SETTINGS_APP_LIST);
                startActivity(intent);
                break;
            case R.id.iv_lock_app_list:
                intent = new Intent(mContext, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("req_tag", Config.SETTINGS_APP_PRIVATE_MENU);
                startActivity(intent);
                break;
            // Log out and switch account run the same reset; bindData shows only one of the two
            // icons at a time.
            case R.id.iv_logout:
                resetLastLoginPlayList();
                break;
            case R.id.iv_switch_account:
                resetLastLoginPlayList();
                break;
            case R.id.ll_account:
                intent = new Intent(mContext, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("req_tag", Config.SETTINGS_ACCOUNT_INFO);
                startActivity(intent);
                break;
            // Opens the full-screen player with the previewed channel and passes its category name
            // as the selected group.
            case R.id.fl_player:
                if (liveChannelWithEpgModel == null || liveChannelWithEpgModel.getLiveTVModel() == null)
                    break;
                intent = new Intent(mContext, LiveTVActivity.class);
                intent.putExtra("media_type", "live_fullscreen");
                intent.putExtra("connectionInfoModel", mContext.connectionInfoModel);
                intent.putExtra("currentPlayingChannel", liveChannelWithEpgModel);
                // Requires a channel to have been resolved for the preview; tapping the player
                // before one is found does nothing.
                intent.putExtra("currentlySelectedGroupName", liveChannelWithEpgModel.getLiveTVModel().getCategory_name());
                mContext.startActivity(intent);
                break;
        }
    }

    /**
     * Looks up every view, creates the preview player and hooks it to the texture, sets tile
     * labels and icons, and registers focus effects and click handlers.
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
        ll_refresh_data = view.findViewById(R.id.ll_refresh_data);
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
        // The player exists before the listener is set, so when the texture becomes available the
        // surface is attached to this instance.
        mp = new MediaPlayer();
        texture_view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                // Wraps the texture in a Surface for the player's video output; until this runs
                // the player has nowhere to draw its picture.
                if (mp != null) {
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

        // Each call passes label, text size, icon and icon size in pixels. The three main tiles
        // pass 0 for the icon size; the others use dimension resources, where getDimension returns
        // a float that the cast truncates.
        ll_live_tv.setTextAndSize(mContext.getString(R.string.str_dashboard_live_tv), 15, R.drawable.new_ic_tv, 0);
        ll_movies.setTextAndSize(mContext.getString(R.string.str_dashboard_movie), 15, R.drawable.new_ic_movies, 0);
        ll_series.setTextAndSize(mContext.getString(R.string.str_dashboard_series), 15, R.drawable.new_ic_series, 0);
        ll_vpn.setTextAndSize(mContext.getString(R.string.str_dashboard_vpn), 17, R.drawable.ic_settings_vpn_svg, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        ll_app_list.setTextAndSize(mContext.getString(R.string.str_dashboard_app_list), 17, R.drawable.ic_settings_app, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        ll_epg.setTextAndSize(mContext.getString(R.string.str_dashboard_epg), 17, R.drawable.new_ic_epg, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        ll_recent.setTextAndSize(mContext.getString(R.string.str_dashboard_recents), 15, R.drawable.new_ic_history, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        ll_favourite.setTextAndSize(mContext.getString(R.string.str_dashboard_favourites), 15, R.drawable.new_ic_favourites, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        ll_settings.setTextAndSize(mContext.getString(R.string.str_dashboard_settings), 17, R.drawable.new_ic_settings, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        ll_catch_up.setTextAndSize(mContext.getString(R.string.str_dashboard_catch_up), 17, R.drawable.new_ic_catch_up, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        ll_recording.setTextAndSize(mContext.getString(R.string.str_dashboard_recording), 17, R.drawable.new_ic_recording, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        ll_multi_screen.setTextAndSize(mContext.getString(R.string.str_dashboard_multi_screen), 17, R.drawable.new_ic_multi_screen, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        ll_search.setTextAndSize(mContext.getString(R.string.str_search), 15, R.drawable.ic_search_svg, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        ll_account.setTextAndSize(mContext.getString(R.string.settings_acc), 17, R.drawable.ic_dashboard_acc_info, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        ll_refresh_data.setTextAndSize(mContext.getString(R.string.settings_refresh_data), 15, R.drawable.ic_refresh_white_svg, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));

        // Each icon gets a FocusAnimation with factor 1.7 as its focus listener.
        iv_app_list.setOnFocusChangeListener(new FocusAnimation(iv_app_list, 1.7f));
        iv_search.setOnFocusChangeListener(new FocusAnimation(iv_search, 1.7f));
        iv_setting.setOnFocusChangeListener(new FocusAnimation(iv_setting, 1.7f));
        iv_wifi.setOnFocusChangeListener(new FocusAnimation(iv_wifi, 1.7f));
        iv_refresh.setOnFocusChangeListener(new FocusAnimation(iv_refresh, 1.7f));
        iv_logout.setOnFocusChangeListener(new FocusAnimation(iv_logout, 1.7f));
        iv_switch_account.setOnFocusChangeListener(new FocusAnimation(iv_switch_account, 1.7f));
        iv_lock_app_list.setOnFocusChangeListener(new FocusAnimation(iv_lock_app_list, 1.7f));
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
        ll_refresh_data.setOnClickListener(this);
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
        // Initial focus goes to the live TV tile.
        ll_live_tv.requestFocus();
    }

    /**
     * Fills the header and sets visibility from stored config, then starts the expiry lookup and
     * the preview lookup in the background. remoteConfigModel is assigned only here, so onClick's
     * VPN case and resetLastLoginPlayList depend on this having run.
     */
    private void bindData() {
        CommonMethods.getBitmapFromDataBase(mContext, "app_logo", app_logo, R.drawable.logo_wide);
        remoteConfigModel = MyApplication.getInstance().getPrefManager().getRemoteConfig();
        String appType = MyApplication.getInstance().getPrefManager().getAppType();
        // The app type picks switch account or logout first; when a remote config exists, its app
        // mode decides again below and overrides this choice.
        if (appType != null && appType.equalsIgnoreCase("Purple IPTV")) {
            iv_switch_account.setVisibility(View.VISIBLE);
            iv_logout.setVisibility(View.GONE);
        } else {
            iv_switch_account.setVisibility(View.GONE);
            iv_logout.setVisibility(View.VISIBLE);
        }
        // Shows the connection's friendly name, or the unknown string when the host has no
        // connection.
        if (mContext.connectionInfoModel != null) {
            tv_account_name.setText(mContext.connectionInfoModel.getFriendly_name());
        } else {
            tv_account_name.setText(mContext.getString(R.string.unknown));
        }
        // Each toggle in the remote config shows or hides one control; with no config the layout's
        // own visibility stays.
        if (remoteConfigModel != null) {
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
            // Xstream mode shows logout and hides switch account, and any other mode does the
            // reverse; getApp_mode() must not return null here, or equals throws.
            if (remoteConfigModel.getApp_mode().equals("Xstream")) {
                iv_switch_account.setVisibility(View.GONE);
                iv_logout.setVisibility(View.VISIBLE);
            } else {
                iv_switch_account.setVisibility(View.VISIBLE);
                iv_logout.setVisibility(View.GONE);
            }
        }
        // Both lookups start together and may finish in any order; each updates different views.
        getXstreamUserInfo();
        getFirstPlayingUrl(currentLiveChannelPosition);
    }

    /**
     * A missing connection or a non-portal one goes straight to the category list. A portal
     * connection first counts stored items for the requested type in the background: with at least
     * one item the list opens, otherwise FetchDataActivity is started. A type other than live,
     * movie or series always counts as empty, so it goes to FetchDataActivity.
     */
    private void openCategory(String stream_type) {
        if (connectionInfoModel == null || !connectionInfoModel.getType().equals("portal")) {
            Intent intent = new Intent(mContext, CategoryListActivity.class);
            intent.putExtra("connectionInfoModel", connectionInfoModel);
            intent.putExtra("media_type", stream_type);
            startActivity(intent);
        } else {
            new AsyncTask<Void, Void, Void>() {

                boolean isDataAvailable = false;

                @Override
                protected Void doInBackground(Void... voids) {
                    if (connectionInfoModel.getType().equals("portal")) {
                        if (stream_type.equals("live")) {
                            // Counts are per connection uid; a count of 0 leaves isDataAvailable
                            // false.
                            if (DatabaseRoom.with(mContext).getTotalLiveChannels(connectionInfoModel.getUid()) > 0) {
                                isDataAvailable = true;
                            }
                        } else if (stream_type.equals("movie")) {
                            if (DatabaseRoom.with(mContext).getTotalVod(connectionInfoModel.getUid()) > 0) {
                                isDataAvailable = true;
                            }
                        } else if (stream_type.equals("series")) {
                            if (DatabaseRoom.with(mContext).getTotalSeries(connectionInfoModel.getUid()) > 0) {
                                isDataAvailable = true;
                            }
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // Runs on the main thread, so the activity is started only after the count is
                    // known.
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
        }
    }

    /**
     * In Xstream mode every stored connection is deleted and the custom login screen opens;
     * otherwise DatabaseRoom's resetLastLoginPlayList runs and the playlist login screen opens.
     * The database work runs in the background, and the host is finished after the new screen
     * starts, so Back doesn't return to the dashboard.
     */
    private void resetLastLoginPlayList() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                if (remoteConfigModel != null && remoteConfigModel.getApp_mode().equals("Xstream")) {
                    DatabaseRoom.with(mContext).deleteAllConnection();
                } else {
                    DatabaseRoom.with(mContext).resetLastLoginPlayList();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Intent intent;
                // The mode check is repeated here rather than carried over from doInBackground;
                // both read the same field, so they agree.
                if (remoteConfigModel != null && remoteConfigModel.getApp_mode().equals("Xstream")) {
                    intent = new Intent(mContext, CustomLoginActivity.class);
                    startActivity(intent);
                    mContext.finish();
                } else {
                    intent = new Intent(mContext, PlaylistLoginActivity.class);
                    startActivity(intent);
                    mContext.finish();
                }
            }
        }.execute();
    }

    /**
     * Picks the channel for the dashboard preview and starts it. The stored default channel wins at
     * position 0; otherwise the entry at the given index of the "All" group is used. The parameter shadows the
     * field, so the index is the value passed in, not one read later.
     */
    private void getFirstPlayingUrl(int currentLiveChannelPosition) {
        new AsyncTask<Void, Void, Void>() {
            String url;

            // Runs on the main thread before the lookup: shows the spinner and marks the player as
            // not prepared.
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar_player.setVisibility(View.VISIBLE);
                mPrepared = false;
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // Both queries run off the main thread and need connectionInfoModel to be
                // non-null.
                LiveChannelWithEpgModel channelWithEpg = currentLiveChannelPosition == 0 ? DatabaseRoom.with(mContext).getDefaultChannelWithEpg(connectionInfoModel.getUid()) : null;
                if (channelWithEpg == null) {
                    List<LiveChannelWithEpgModel> liveChannelList = DatabaseRoom.with(mContext).
                            getLiveTVChannelListWithEpgByGroupName(connectionInfoModel.getUid(), "All");
                    UtilMethods.LogMethod("groupList123_liveChannelList", String.valueOf(liveChannelList));
                    // The index is checked against the list size; with an out-of-range index
                    // nothing is played. For example, with 3 channels and index 3, no channel is
                    // loaded.
                    if (liveChannelList != null && liveChannelList.size() > currentLiveChannelPosition)
                        liveChannelWithEpgModel = liveChannelList.get(currentLiveChannelPosition);
                    else
                        return null;
                } else
                    liveChannelWithEpgModel = channelWithEpg;
                if (liveChannelWithEpgModel != null) {
                    LiveChannelModel liveTVModel = liveChannelWithEpgModel.getLiveTVModel();
                    if (liveTVModel != null) {
                        // A stream id that already contains http is used as the full URL;
                        // otherwise CommonMethods builds a live URL with the ts extension from the
                        // connection. For example, a numeric id goes through makeMediaUrl, while
                        // an id holding a full http link plays as is.
                        if (liveTVModel.getStream_id().contains("http"))
                            url = liveTVModel.getStream_id();
                        else
                            url = CommonMethods.makeMediaUrl(mContext, connectionInfoModel, "live", liveTVModel.getStream_id(), "ts");
                    }
                }
                // When no channel or model is found, url stays null, playMedia does nothing and
                // the spinner shown in onPreExecute stays visible.
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // playMedia runs on the main thread, where the player's listeners are registered.
                playMedia(url);
            }
        }.execute();
    }

    /**
     * Reuses the single player: reset returns it to idle, a new source is set, prepareAsync
     * prepares without blocking and onPrepared starts playback. A null url, or a null player, is
     * ignored.
     */
    private void playMedia(String url) {
        UtilMethods.LogMethod("groupList123_url", String.valueOf(url));
        if (url != null) {
            if (mp != null) {
                try {
                    // reset is needed because setDataSource is only allowed in the idle state;
                    // without it a second channel would throw IllegalStateException, which the
                    // catch below would only print.
                    mp.reset();
                    mp.setDataSource(mContext, Uri.parse(url));
                    mp.prepareAsync();
                    progressBar_player.setVisibility(View.VISIBLE);
                    mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer player) {
                            // If the fragment was paused meanwhile, the prepared player stays
                            // stopped and the spinner stays up; onResume then looks up a channel
                            // again.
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
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            UtilMethods.LogMethod("groupList123_error", String.valueOf(what));
                            // Each error advances one entry in the "All" list and retries. When
                            // the position passes the end of the list nothing further is played;
                            // the stored default channel is only tried at position 0.
                            currentLiveChannelPosition++;
                            getFirstPlayingUrl(currentLiveChannelPosition);
                            // Returning true marks the error handled, so MediaPlayer doesn't also
                            // call a completion listener.
                            return true;
                        }
                    });
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                            UtilMethods.LogMethod("groupList123_onInfo", String.valueOf(what));
                            // Buffering start and end toggle the spinner; returning false leaves
                            // every info event, these included, marked unhandled.
                            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                                progressBar_player.setVisibility(View.VISIBLE);
                            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                                progressBar_player.setVisibility(View.GONE);
                            }
                            return false;
                        }
                    });
                } catch (Exception e) {
                    // Failures from reset, setDataSource or prepareAsync, such as IOException or
                    // IllegalStateException, are only printed; the preview then shows nothing for
                    // this channel and the position doesn't advance.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the stored account info for this connection in the background and shows its expiry
     * date. Nothing changes when no row exists; a missing or empty expiry shows the unlimited
     * string.
     */
    private void getXstreamUserInfo() {
        new AsyncTask<Void, Void, Void>() {

            XstreamUserInfoModel xstreamUserInfoModel;
            private String expiryDate;

            @Override
            protected Void doInBackground(Void... voids) {
                xstreamUserInfoModel = DatabaseRoom.with(mContext).getXstreamUserInfo(connectionInfoModel.getUid());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (xstreamUserInfoModel != null) {
                    if (xstreamUserInfoModel != null && xstreamUserInfoModel.getExpiry_date() != null && !xstreamUserInfoModel.getExpiry_date().equalsIgnoreCase("")) {
                        // The expiry is treated as seconds since the epoch and multiplied by 1000
                        // for milliseconds; for example 1700000000 becomes 1700000000000 before
                        // formatting as day, short month and year. A value that isn't a whole
                        // number makes parseLong throw NumberFormatException.
                        expiryDate = UtilMethods.getTimeFromMilli(Long.parseLong(xstreamUserInfoModel.getExpiry_date()) * 1000, "dd MMM yyyy");
                    } else {
                        expiryDate = mContext.getString(R.string.str_unlimited);
                    }
                    UtilMethods.LogMethod("expire123_", String.valueOf(expiryDate));

                    // Falls back to the unlimited string if formatting returned an empty result.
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
