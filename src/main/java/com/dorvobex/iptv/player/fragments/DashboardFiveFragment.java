/*
 * Runs the dashboard screen as a fragment of its host activity. It offers a grid of tiles and icon
 * buttons that open the other screens, and a small live preview that plays one channel through a
 * MediaPlayer drawn on a TextureView. onCreate takes the activity and its connection, onCreateView
 * finds the views, creates the player and fills in account and visibility details, and each
 * onResume starts a background pick of a channel that is then handed to playMedia. The player, the
 * chosen channel, the pause flag and the channel position are shared between the lifecycle
 * callbacks, the background tasks and the player listeners. On a playback error the position moves
 * forward and the pick runs again.
 */
package com.dorvobex.iptv.player.fragments;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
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
 * A single click listener serves every clickable view on the dashboard and picks its action by
 * view id in onClick.
 */
public class DashboardFiveFragment extends Fragment implements View.OnClickListener {
    /**
     * Channel now loaded into the preview. The background task in getFirstPlayingUrl writes it,
     * and onClick reads it on the main thread for the player frame. It stays null until a channel
     * has been picked.
     */
    private LiveChannelWithEpgModel liveChannelWithEpgModel;
    private MastermindDashboardTextView ll_live_tv, ll_movies, ll_series, ll_vpn, ll_favourite, ll_app_list;
    /**
     * Host activity, cast in onCreate; the fragment reads connectionInfoModel, remoteConfigModel
     * and rewardedVideoAd from it, so hosting it in any other activity fails the cast.
     */
    private DashBoardActivity mContext;
    private MastermindDashboardTextView ll_recording, ll_multi_screen, ll_epg, ll_recent, ll_catch_up, ll_settings, ll_account, ll_search;
    private TextView tv_account_name, tv_expire_date;
    private ImageView iv_search, app_logo, iv_setting, iv_refresh, iv_wifi, iv_lock_app_list, iv_app_list, iv_switch_account, iv_logout;
    /**
     * Connection taken from the host activity at creation; its uid is the key for every database
     * query made here.
     */
    private ConnectionInfoModel connectionInfoModel;
    /**
     * Remote config loaded from preferences in bindData. It may be null, and when set it decides
     * which icons show and what switching account or logging out does.
     */
    private RemoteConfigModel remoteConfigModel;
    private FrameLayout fl_player;
    private TextureView texture_view;
    private ProgressBar progressBar_player;
    /**
     * One player per view creation, reused for every channel by resetting it in playMedia.
     */
    private MediaPlayer mp;
    /**
     * Set true only once the prepared stream has been started, and cleared each time a new channel
     * pick begins.
     */
    private boolean mPrepared = false;
    /**
     * Raised in onPause and cleared in onResume, so that a prepare which finishes while the
     * fragment is paused does not start playback.
     */
    private boolean pauseCalled = false;
    /**
     * Index into the "All" channel list for the preview. Index 0 also means the stored default
     * channel is tried first. Only the error listener raises it, and it survives pause and resume,
     * so a resume retries the same index.
     */
    private int currentLiveChannelPosition = 0;
    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;

    /**
     * Builds the fragment with its two strings in the arguments bundle, so they survive when the
     * system recreates the fragment.
     */
    public static DashboardFiveFragment newInstance(String param1, String param2) {
        DashboardFiveFragment fragment = new DashboardFiveFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before onCreateView, because bindViews and bindData use mContext for strings,
        // resources and the database.
        mContext = (DashBoardActivity) getActivity();
        connectionInfoModel = mContext.connectionInfoModel;
        // Arguments are null when the fragment is built with its constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        final View view = inflater.inflate(R.layout.fragment_dashboard_five, container, false);
        // bindViews has to come first, because it finds the views that bindData writes to and it
        // creates the player.
        bindViews(view);
        bindData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag before the new load lets onPrepared start playback again after a
        // pause.
        pauseCalled = false;
        // Every resume, the first display included, picks and plays the channel at the current
        // position again, through a reset of the same player.
        getFirstPlayingUrl(currentLiveChannelPosition);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is raised before pausing, so an onPrepared that arrives afterwards leaves the
        // stream stopped.
        pauseCalled = true;
        if (mp != null) {
            // Only pauses; the player object is kept and the next onResume loads a channel into it
            // again.
            mp.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mp != null) {
            // Frees the player's native resources when the fragment itself is destroyed, not when
            // its view is.
            mp.release();
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Ids that have no case here fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.ll_epg:
                intent = new Intent(mContext, CategoryListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("media_type", "epg");
                startActivity(intent);
                break;
            // Opens full-screen live TV on the previewed channel, with its category passed as the
            // selected group.
            case R.id.fl_player:
                // No channel has been loaded into the preview yet
                if (liveChannelWithEpgModel == null) {
                    break;
                }
                intent = new Intent(mContext, LiveTVActivity.class);
                intent.putExtra("media_type", "live_fullscreen");
                intent.putExtra("connectionInfoModel", mContext.connectionInfoModel);
                intent.putExtra("currentPlayingChannel", liveChannelWithEpgModel);
                intent.putExtra("currentlySelectedGroupName", liveChannelWithEpgModel.getLiveTVModel().getCategory_name());
                mContext.startActivity(intent);
                break;
            case R.id.ll_livetv:
                // For portal connections openCategory may send the user to the fetch screen first;
                // see that method.
                openCategory("live");
                break;
            case R.id.ll_movies:
                openCategory("movie");
                break;
            case R.id.ll_series:
                openCategory("series");
                break;
            // The tile and the icon share one case, so both open the same app-list settings page.
            case R.id.ll_app_list:
            case R.id.iv_app_list:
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
            // Both icons do the same reset; bindData decides which one is visible.
            case R.id.iv_switch_account:
            case R.id.iv_logout:
                resetLastLoginPlayList();
                break;
            case R.id.iv_search:
            case R.id.ll_search:
                intent = new Intent(mContext, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("media_type", "universal_search");
                startActivity(intent);
                break;
            case R.id.iv_setting:
                // Uses the TV settings app when that package is installed, starting its main
                // screen in a new task. Otherwise it falls back to the generic system settings
                // action.
                if (UtilMethods.appInstalledOrNot(mContext, "com.android.tv.settings")) {
                    intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.MainSettings"));
                } else {
                    intent = new Intent(Settings.ACTION_SETTINGS);
                }
                startActivity(intent);
                break;
            case R.id.iv_wifi:
                intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                break;
            case R.id.ll_account:
                intent = new Intent(mContext, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("req_tag", Config.SETTINGS_ACCOUNT_INFO);
                startActivity(intent);
                break;
            case R.id.ll_upgrade_to_premium:
                intent = new Intent(mContext, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("req_tag", Config.SETTINGS_REMOVE_ADS);
                startActivity(intent);
                break;

            case R.id.ll_vpn:
                // The rewarded-ad dialog shows only when the fragment's config says the user is
                // not subscribed, the activity holds a rewarded ad, the activity's config enables
                // in-app subscription and the ad is reported ready. In every other case the VPN
                // settings page opens directly. The check reads two configs: the fragment's copy
                // for the subscription flag and the activity's for the in-app status.
                if (!remoteConfigModel.isIs_subscribed() && mContext.rewardedVideoAd != null && mContext.remoteConfigModel.getSub_in_app_status() && CommonMethods.hasRewardedAd(mContext.rewardedVideoAd)) {
                    CommonMethods.showRewardedAdDialog(mContext, mContext.getString(R.string.str_rewarded_unlock_vpn_header), mContext.getString(R.string.str_rewarded_unlock_vpn_text), mContext.rewardedVideoAd);
                } else {
                    intent = new Intent(mContext, SettingsFragmentActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfoModel);
                    intent.putExtra("req_tag", Config.SETTINGS_VPN);
                    startActivity(intent);
                }
                break;
            case R.id.ll_catch_up:
                intent = new Intent(mContext, CategoryListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("media_type", "catch_up");
                startActivity(intent);
                break;
            // The recording screen gets the same "catch_up" media type as the catch-up tile.
            case R.id.ll_recording:
                intent = new Intent(mContext, RecordingActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("media_type", "catch_up");
                startActivity(intent);
                break;
            case R.id.ll_multi_screen:
                intent = new Intent(mContext, MultiScreenActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                startActivity(intent);
                break;
            case R.id.ll_favourite:
                intent = new Intent(mContext, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("media_type", "universal_favourite");
                startActivity(intent);
                break;
            case R.id.ll_recent:
                intent = new Intent(mContext, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("media_type", "universal_history");
                startActivity(intent);
                break;
            case R.id.ll_settings:
                intent = new Intent(mContext, SettingListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                startActivity(intent);
                break;
        }
    }

    /**
     * Looks up every view, creates the player and attaches it to the texture, labels the tiles,
     * adds focus animation to the icon buttons, routes every clickable view to onClick and puts
     * the first focus on the live TV tile.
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
        // The player is created here, so it exists before onResume first asks for a channel.
        mp = new MediaPlayer();
        // Video output depends on this listener: once the texture is ready, a Surface is wrapped
        // around it and given to the player.
        texture_view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (mp != null) {
                    Surface s = new Surface(surface);
                    mp.setSurface(s);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false tells TextureView not to release the SurfaceTexture itself when
                // it is destroyed.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });

        // Each tile gets its label, a text size, an icon and an icon size read from one of two
        // dimension resources; the recent, favourites and search tiles pass 0 as the icon size
        // instead.
        ll_live_tv.setTextAndSize(mContext.getString(R.string.str_dashboard_live_tv), 17, R.drawable.new_ic_tv, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        ll_movies.setTextAndSize(mContext.getString(R.string.str_dashboard_movie), 17, R.drawable.new_ic_movies, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        ll_series.setTextAndSize(mContext.getString(R.string.str_dashboard_series), 17, R.drawable.new_ic_series, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        ll_vpn.setTextAndSize(mContext.getString(R.string.str_dashboard_vpn), 17, R.drawable.ic_settings_vpn_svg, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        ll_app_list.setTextAndSize(mContext.getString(R.string.str_dashboard_app_list), 17, R.drawable.ic_settings_app, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        ll_epg.setTextAndSize(mContext.getString(R.string.str_dashboard_epg), 17, R.drawable.new_ic_epg, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        ll_recent.setTextAndSize(mContext.getString(R.string.str_dashboard_recents), 17, R.drawable.new_ic_history, 0);
        ll_favourite.setTextAndSize(mContext.getString(R.string.str_dashboard_favourites), 15, R.drawable.new_ic_favourites, 0);
        ll_settings.setTextAndSize(mContext.getString(R.string.str_dashboard_settings), 17, R.drawable.new_ic_settings, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        ll_catch_up.setTextAndSize(mContext.getString(R.string.str_dashboard_catch_up), 17, R.drawable.new_ic_catch_up, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        ll_recording.setTextAndSize(mContext.getString(R.string.str_dashboard_recording), 15, R.drawable.new_ic_recording, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        ll_multi_screen.setTextAndSize(mContext.getString(R.string.str_dashboard_multi_screen), 17, R.drawable.new_ic_multi_screen, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        ll_search.setTextAndSize(mContext.getString(R.string.str_search), 17, R.drawable.ic_search_svg, 0);
        ll_account.setTextAndSize(mContext.getString(R.string.settings_acc), 17, R.drawable.ic_dashboard_acc_info, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        // Every icon button gets a FocusAnimation with the same 1.7f argument.
        iv_app_list.setOnFocusChangeListener(new FocusAnimation(iv_app_list, 1.7f));
        iv_search.setOnFocusChangeListener(new FocusAnimation(iv_search, 1.7f));
        iv_setting.setOnFocusChangeListener(new FocusAnimation(iv_setting, 1.7f));
        iv_wifi.setOnFocusChangeListener(new FocusAnimation(iv_wifi, 1.7f));
        iv_refresh.setOnFocusChangeListener(new FocusAnimation(iv_refresh, 1.7f));
        iv_logout.setOnFocusChangeListener(new FocusAnimation(iv_logout, 1.7f));
        iv_switch_account.setOnFocusChangeListener(new FocusAnimation(iv_switch_account, 1.7f));
        iv_lock_app_list.setOnFocusChangeListener(new FocusAnimation(iv_lock_app_list, 1.7f));

        // Every tile, icon and the player frame share this fragment as their click listener, so
        // all their actions live in onClick.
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
        // Starts focus on the live TV tile so that remote or D-pad navigation has a starting
        // point.
        ll_live_tv.requestFocus();
    }

    /**
     * Fills the views with the stored logo, the account name and the config-driven visibility,
     * then starts the user-info lookup.
     */
    private void bindData() {
        // Loads the logo image stored in the database under the "app_logo" key, with the wide logo
        // drawable as the fallback.
        CommonMethods.getBitmapFromDataBase(mContext, "app_logo", app_logo, R.drawable.logo_wide);
        remoteConfigModel = MyApplication.getInstance().getPrefManager().getRemoteConfig();

        // This first choice between switch-account and logout holds only when the remote config is
        // null; when the config is present, its app mode below replaces it.
        String appType = MyApplication.getInstance().getPrefManager().getAppType();
        if (appType != null && appType.equalsIgnoreCase("Purple IPTV")) {
            iv_switch_account.setVisibility(View.VISIBLE);
            iv_logout.setVisibility(View.GONE);
        } else {
            iv_switch_account.setVisibility(View.GONE);
            iv_logout.setVisibility(View.VISIBLE);
        }

        // Shows the connection's friendly name, or the "unknown" string when the activity has no
        // connection.
        if (mContext.connectionInfoModel != null) {
            tv_account_name.setText(mContext.connectionInfoModel.getFriendly_name());
        } else {
            tv_account_name.setText(mContext.getString(R.string.unknown));
        }

        // Each remote flag shows or hides one view. When there is no config, the layout's own
        // visibility stays in place.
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

            // In "Xstream" mode only logout is offered; in any other mode only switch-account is.
            if (remoteConfigModel.getApp_mode().equals("Xstream")) {
                iv_switch_account.setVisibility(View.GONE);
                iv_logout.setVisibility(View.VISIBLE);
            } else {
                iv_switch_account.setVisibility(View.VISIBLE);
                iv_logout.setVisibility(View.GONE);
            }
        }


        // Runs last, once the views it writes to have been bound.
        getXstreamUserInfo();
    }

    /**
     * Portal connections are checked in the background for stored channels, movies or series of
     * the requested type. If there are some, the category list opens; if there are none, the fetch
     * screen opens with fromMain set. Any other connection, or a null one, opens the category list
     * directly. For example, "movie" with a stored VOD count of 0 goes to FetchDataActivity.
     */
    private void openCategory(String stream_type) {
        if (connectionInfoModel != null && connectionInfoModel.getType().equals("portal")) {
            new AsyncTask<Void, Void, Void>() {
                // Written on the background thread and read in onPostExecute; AsyncTask makes the
                // background result visible to the main-thread callback.
                boolean isDataAvailable = false;

                @Override
                protected Void doInBackground(Void... voids) {
                    if (connectionInfoModel.getType().equals("portal")) {
                        // Any stream type other than live, movie or series leaves the flag false
                        // and so leads to the fetch screen.
                        if (stream_type.equals("live")) {
                            if (DatabaseRoom
                                    .with(mContext)
                                    .getTotalLiveChannels(connectionInfoModel
                                            .getUid()) > 0) {
                                isDataAvailable = true;
                            }
                        } else if (stream_type.equals("movie")) {
                            if (DatabaseRoom
                                    .with(mContext)
                                    .getTotalVod(connectionInfoModel
                                            .getUid()) > 0) {
                                isDataAvailable = true;
                            }
                        } else if (stream_type.equals("series")) {
                            if (DatabaseRoom
                                    .with(mContext)
                                    .getTotalSeries(connectionInfoModel
                                            .getUid()) > 0) {
                                isDataAvailable = true;
                            }
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void unused) {
                    super.onPostExecute(unused);
                    Intent intent;
                    // Runs on the main thread, where the activity can be started.
                    if (isDataAvailable) {
                        intent = new Intent(mContext, CategoryListActivity.class);
                        intent.putExtra("connectionInfoModel", connectionInfoModel);
                        intent.putExtra("media_type", stream_type);
                        startActivity(intent);
                    } else {
                        intent = new Intent(mContext, FetchDataActivity.class);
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
     * In "Xstream" mode every stored connection is deleted and the custom login screen opens.
     * Otherwise only the last-login playlist record is reset and the playlist login screen opens.
     * The database work runs in the background, and in both cases the dashboard activity is
     * finished afterwards.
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
            protected void onPostExecute(Void unused) {
                super.onPostExecute(unused);

                // The same mode test as in doInBackground; nothing here changes remoteConfigModel
                // in between, so the screen opened matches the database action taken.
                if (remoteConfigModel != null && remoteConfigModel.getApp_mode().equals("Xstream")) {
                    Intent intent = new Intent(mContext, CustomLoginActivity.class);
                    startActivity(intent);
                    // Finishing the dashboard means Back does not return to it after logging out.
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
     * Chooses the preview channel in the background and then plays it. The database default
     * channel takes precedence at position 0; otherwise the channel at currentLiveChannelPosition in the "All"
     * group is used. The parameter shadows the field of the same name.
     */
    private void getFirstPlayingUrl(int currentLiveChannelPosition) {
        // The chosen url is passed from the background step to onPostExecute through this task's
        // field.
        new AsyncTask<Void, Void, Void>() {
            // Stays null when no channel or channel model is found, and playMedia then does
            // nothing.
            String url;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The spinner shows while a channel is being chosen, and the prepared flag is
                // cleared until the new stream starts.
                progressBar_player.setVisibility(View.VISIBLE);
                mPrepared = false;
            }

            @Override
            protected Void doInBackground(Void... voids) {

                // Example: at position 0 the stored default channel is used if there is one; at
                // position 2 the default is skipped and index 2 of "All" is taken. If the default
                // channel fails at 0, the error raises the position to 1, so index 0 of "All" is
                // never tried.
                LiveChannelWithEpgModel defaultChannel = currentLiveChannelPosition == 0 ? DatabaseRoom.with(mContext).getDefaultChannelWithEpg(connectionInfoModel.getUid()) : null;
                if (defaultChannel == null) {
                    List<LiveChannelWithEpgModel> liveChannelList = DatabaseRoom.with(mContext).getLiveTVChannelListWithEpgByGroupName(connectionInfoModel.getUid(), "All");
                    UtilMethods.LogMethod("groupList123_liveChannelList", String.valueOf(liveChannelList));
                    // When the list query returns null, the previously chosen channel is kept and
                    // played again.
                    if (liveChannelList != null) {
                        // The bounds check prevents an IndexOutOfBounds once error retries have
                        // advanced the position past the last channel. In that case
                        // nothing is played.
                        if (liveChannelList.size() > currentLiveChannelPosition) {
                            liveChannelWithEpgModel = liveChannelList.get(currentLiveChannelPosition);
                        } else {
                            // url stays null, so playMedia does nothing and the spinner set in
                            // onPreExecute keeps its state.
                            return null;
                        }
                    }
                } else {
                    liveChannelWithEpgModel = defaultChannel;
                }
                if (liveChannelWithEpgModel != null) {
                    LiveChannelModel channelModel = liveChannelWithEpgModel.getLiveTVModel();
                    if (channelModel != null) {
                        // A stream id that contains "http" is used as a full URL. Any other id,
                        // such as "12345", is turned into a live "ts" URL built from the
                        // connection.
                        if (channelModel.getStream_id().contains("http")) {
                            url = channelModel.getStream_id();
                        } else {
                            url = CommonMethods.makeMediaUrl(mContext, connectionInfoModel, "live", channelModel.getStream_id(), "ts");
                        }
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                // Runs on the main thread, where the player and the spinner are touched.
                playMedia(url);
            }
        }.execute();
    }

    /**
     * Loads the url into the shared player and prepares it asynchronously, then registers the
     * listeners that start playback, advance on errors and follow buffering.
     */
    private void playMedia(String url) {
        UtilMethods.LogMethod("groupList123_url", String.valueOf(url));
        // A null url leaves the player and the spinner as they are.
        if (url != null) {
            try {
                // Reset returns the player to its idle state, which setDataSource requires;
                // without it, loading a second channel into a started player throws
                // IllegalStateException.
                mp.reset();
                mp.setDataSource(mContext, Uri.parse(url));
                // Returns at once; the stream is started later in onPrepared.
                mp.prepareAsync();
                progressBar_player.setVisibility(View.VISIBLE);
                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // If the fragment was paused during preparation, the stream stays prepared
                        // but unstarted, with the spinner visible.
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
                        // Each playback error advances the field, not the parameter, so the next
                        // attempt loads the following channel in the "All" list. The position is
                        // never reset, and once it passes the list size no new channel is chosen,
                        // so nothing further is played.
                        currentLiveChannelPosition++;
                        getFirstPlayingUrl(currentLiveChannelPosition);
                        return true;
                    }
                });

                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        UtilMethods.LogMethod("groupList123_onInfo", String.valueOf(what));
                        // MediaPlayer reports buffering start and end, so the spinner is shown only
                        // while the stream is stalled; returning false leaves the info event
                        // unconsumed.
                        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                            progressBar_player.setVisibility(View.VISIBLE);
                        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                            progressBar_player.setVisibility(View.GONE);
                        }
                        return false;
                    }
                });
            } catch (Exception e) {
                // A failure to set the data source or prepare is only printed, and the preview
                // shows nothing for that channel.
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the stored user info for the connection in the background and shows its expiry date,
     * or the "unlimited" string when no expiry is stored.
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
            protected void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                // When no user info is stored, the expiry text is left unchanged.
                if (xstreamUserInfoModel != null) {
                    if (xstreamUserInfoModel != null && xstreamUserInfoModel.getExpiry_date() != null && !xstreamUserInfoModel.getExpiry_date().equalsIgnoreCase("")) {
                        // The expiry is stored as seconds in a string and multiplied by 1000 to
                        // get milliseconds, so "1000" becomes 1000000 ms before it is formatted as
                        // "dd MMM yyyy".
                        expiryDate = UtilMethods.getTimeFromMilli(Long.parseLong(xstreamUserInfoModel.getExpiry_date()) * 1000, "dd MMM yyyy");
                    } else {
                        // A null or empty expiry is shown as unlimited.
                        expiryDate = mContext.getString(R.string.str_unlimited);
                    }

                    UtilMethods.LogMethod("expire123_", String.valueOf(expiryDate));
                    // A formatted result that comes out empty also falls back to the unlimited
                    // string.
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
