/*
 * Drives a TV-style home dashboard hosted by DashBoardActivity: it inflates a grid of labeled
 * tiles and icon buttons, wires each one to a single click handler, and fills in the logo, account
 * name, expiry date and which buttons are visible. Most tiles open another activity and pass the
 * host's connection model under the "connectionInfoModel" extra, plus a "media_type" or "req_tag"
 * extra that tells the target what to show. The connection model is copied from the host in
 * onCreate, but the remote config is read from preferences in bindData, so any click handling that
 * reads remoteConfigModel depends on onCreateView having run. Database work (row counts, the user
 * info lookup, clearing or resetting stored logins) runs in AsyncTask background steps, and
 * navigation and view updates follow on the main thread in onPostExecute.
 */
package com.dorvobex.iptv.player.fragments;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.CategoryListActivity;
import com.dorvobex.iptv.player.activities.CustomLoginActivity;
import com.dorvobex.iptv.player.activities.DashBoardActivity;
import com.dorvobex.iptv.player.activities.FetchDataActivity;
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
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.XstreamUserInfoModel;
import com.dorvobex.iptv.player.utils.Config;
import com.dorvobex.iptv.player.utils.UtilMethods;
import com.dorvobex.iptv.player.views.MastermindDashboardTextView;

/**
 * Implements View.OnClickListener itself, so one switch on the view id in onClick serves every
 * tile and icon registered in bindViews.
 */
public class DashboardMastermindFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys under which newInstance stores its two string arguments and onCreate reads them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Custom tile views; each one gets its label, text size, icon and icon size from
     * setTextAndSize in bindViews.
     */
    private MastermindDashboardTextView ll_app_list, ll_account, ll_live_tv, ll_movies, ll_series, ll_epg, ll_recent, ll_favourite,
            ll_settings, ll_catch_up, ll_recording, ll_multi_screen, ll_search, ll_vpn;
    /**
     * Top-bar icon buttons; each gets a focus animation in bindViews, and bindData decides which
     * of them are visible.
     */
    private ImageView iv_app_list, iv_lock_app_list, iv_search, iv_logout, iv_setting, iv_refresh, iv_wifi, app_logo, iv_switch_account;
    /**
     * Host activity, cast in onCreate; it also supplies the connection model, the rewarded ad and
     * a second remote config reference used by the VPN tile.
     */
    private DashBoardActivity mContext;
    private String mParam1;
    private String mParam2;
    /**
     * Copied from the host in onCreate and forwarded to each screen this fragment launches; it may
     * be null, and bindData then shows the unknown string as the account name.
     */
    private ConnectionInfoModel connectionInfoModel;
    /**
     * Loaded from preferences in bindData, so it stays null until onCreateView has run.
     */
    private RemoteConfigModel remoteConfigModel;
    private TextView tv_account_name, tv_expire_date;

    /**
     * Factory that puts both arguments into a Bundle through setArguments, so they survive when
     * the framework recreates the fragment, instead of passing them through a constructor.
     */
    public static DashboardMastermindFragment newInstance(String param1, String param2) {
        DashboardMastermindFragment fragment = new DashboardMastermindFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host is DashBoardActivity; any other host would throw
        // ClassCastException here.
        mContext = (DashBoardActivity) getActivity();
        connectionInfoModel = mContext.connectionInfoModel;
        // Arguments are absent when the fragment is built without newInstance, and both params
        // then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_dashboard_mastermind, container, false);
        // bindViews must run first, because bindData sets text and visibility on the views that
        // bindViews looks up.
        bindViews(view);
        bindData();
        return view;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Ids that share a case run the same action, so the tile and icon versions of app list and
        // of search behave alike.
        switch (v.getId()) {
            case R.id.iv_app_list:
            case R.id.ll_app_list:
                // SettingsFragmentActivity serves several screens, and the req_tag extra picks
                // which one; here it is the app list.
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

            case R.id.iv_logout:
                // Logout and switch account both call the same reset, and bindData shows only one
                // of the two icons.
                resetLastLoginPlayList();
                break;
            case R.id.ll_search:
            case R.id.iv_search:
                intent = new Intent(mContext, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("media_type", "universal_search");
                startActivity(intent);
                break;
            case R.id.iv_setting:
                // When the Android TV settings package is installed, its main settings activity is
                // launched by explicit component in a new task. On other devices the generic
                // system settings action is used instead.
                if (UtilMethods.appInstalledOrNot(mContext, "com.android.tv.settings")) {
                    intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.MainSettings"));
                } else {
                    intent = new Intent(Settings.ACTION_SETTINGS);
                }
                startActivity(intent);
                break;

            case R.id.iv_switch_account:
                resetLastLoginPlayList();
                break;
            case R.id.iv_wifi:
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.ll_account:
                intent = new Intent(mContext, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("req_tag", Config.SETTINGS_ACCOUNT_INFO);
                startActivity(intent);
                break;

            // Live, movie and series go through openCategory, which for portal connections may
            // send the user to a data fetch screen first.
            case R.id.ll_livetv:
                openCategory("live");
                break;
            case R.id.ll_movies:
                openCategory("movie");
                break;
            case R.id.ll_series:
                openCategory("series");
                break;
            case R.id.ll_vpn:

                // The rewarded-ad dialog replaces the VPN screen only when all four conditions
                // hold: the user is not subscribed, the host has a rewarded ad object, in-app
                // subscription status is on, and an ad is ready. If any one fails, VPN settings
                // open directly. The subscription flag comes from this fragment's config and the
                // status flag from the host's config.
                if (!remoteConfigModel.isIs_subscribed() && mContext.rewardedVideoAd != null
                        && mContext.remoteConfigModel.getSub_in_app_status() && CommonMethods.hasRewardedAd(mContext.rewardedVideoAd)) {
                    CommonMethods.showRewardedAdDialog(mContext, mContext.getString(R.string.str_rewarded_unlock_vpn_header),
                            mContext.getString(R.string.str_rewarded_unlock_vpn_text), mContext.rewardedVideoAd);
                } else {
                    intent = new Intent(mContext, SettingsFragmentActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfoModel);
                    intent.putExtra("req_tag", Config.SETTINGS_VPN);
                    startActivity(intent);
                }
                break;
            // EPG and catch-up both use CategoryListActivity and differ only in the media_type
            // extra.
            case R.id.ll_epg:
                intent = new Intent(mContext, CategoryListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("media_type", "epg");
                startActivity(intent);
                break;
            case R.id.ll_favourite:
                // Favourites, search and recents all open UniversalSearchHistoryLiveActivity, each
                // with its own media_type value.
                intent = new Intent(mContext, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("media_type", "universal_favourite");
                startActivity(intent);
                break;
            case R.id.ll_catch_up:
                intent = new Intent(mContext, CategoryListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("media_type", "catch_up");
                startActivity(intent);
                break;
            case R.id.ll_multi_screen:
                intent = new Intent(mContext, MultiScreenActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                startActivity(intent);
                break;
            case R.id.ll_recording:
                // Recording passes media_type "catch_up", the same value the catch-up tile sends
                // to CategoryListActivity.
                intent = new Intent(mContext, RecordingActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("media_type", "catch_up");
                startActivity(intent);
                break;
            case R.id.ll_settings:
                intent = new Intent(mContext, SettingListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                startActivity(intent);
                break;
            case R.id.ll_recent:
                intent = new Intent(mContext, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("media_type", "universal_history");
                startActivity(intent);
                break;
            case R.id.ll_upgrade_to_premium:
                // Opens the settings screen that req_tag marks for removing ads.
                intent = new Intent(mContext, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("req_tag", Config.SETTINGS_REMOVE_ADS);
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    /**
     * Looks up every tile and icon, sets up the tiles' text and icons, attaches focus animations
     * and registers this fragment as the click listener for each. The lookups must come first,
     * because the setup calls would otherwise run on null fields.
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

        // The arguments are label, text size, icon drawable and icon size. getDimension returns
        // pixels as a float, and the int cast truncates it. Live TV uses the 50 dimension; movies,
        // series, VPN and app list use the 20 one; the remaining tiles use the 30 one.
        ll_live_tv.setTextAndSize(mContext.getString(R.string.str_dashboard_live_tv), 17, R.drawable.new_ic_tv, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_50));
        ll_movies.setTextAndSize(mContext.getString(R.string.str_dashboard_movie), 17, R.drawable.new_ic_movies, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        ll_series.setTextAndSize(mContext.getString(R.string.str_dashboard_series), 17, R.drawable.new_ic_series, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        ll_vpn.setTextAndSize(mContext.getString(R.string.str_dashboard_vpn), 17, R.drawable.ic_settings_vpn_svg, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));
        ll_app_list.setTextAndSize(mContext.getString(R.string.str_dashboard_app_list), 17, R.drawable.ic_settings_app, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_20));

        ll_epg.setTextAndSize(mContext.getString(R.string.str_dashboard_epg), 17, R.drawable.new_ic_epg, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        ll_recent.setTextAndSize(mContext.getString(R.string.str_dashboard_recents), 17, R.drawable.new_ic_history, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        // Favourites and recording use text size 15 instead of 17.
        ll_favourite.setTextAndSize(mContext.getString(R.string.str_dashboard_favourites), 15, R.drawable.new_ic_favourites, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        ll_settings.setTextAndSize(mContext.getString(R.string.str_dashboard_settings), 17, R.drawable.new_ic_settings, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        ll_catch_up.setTextAndSize(mContext.getString(R.string.str_dashboard_catch_up), 17, R.drawable.new_ic_catch_up, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        ll_recording.setTextAndSize(mContext.getString(R.string.str_dashboard_recording), 15, R.drawable.new_ic_recording, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        ll_multi_screen.setTextAndSize(mContext.getString(R.string.str_dashboard_multi_screen), 17, R.drawable.new_ic_multi_screen, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        ll_search.setTextAndSize(mContext.getString(R.string.str_search), 17, R.drawable.ic_search_svg, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        ll_account.setTextAndSize(mContext.getString(R.string.settings_acc), 17, R.drawable.ic_dashboard_acc_info, (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));

        // Each top-bar icon gets a FocusAnimation with factor 1.7 as its focus listener; the tiles
        // get none here.
        iv_app_list.setOnFocusChangeListener(new FocusAnimation(iv_app_list, 1.7f));
        iv_search.setOnFocusChangeListener(new FocusAnimation(iv_search, 1.7f));
        iv_setting.setOnFocusChangeListener(new FocusAnimation(iv_setting, 1.7f));
        iv_wifi.setOnFocusChangeListener(new FocusAnimation(iv_wifi, 1.7f));
        iv_refresh.setOnFocusChangeListener(new FocusAnimation(iv_refresh, 1.7f));
        iv_logout.setOnFocusChangeListener(new FocusAnimation(iv_logout, 1.7f));
        iv_switch_account.setOnFocusChangeListener(new FocusAnimation(iv_switch_account, 1.7f));
        iv_lock_app_list.setOnFocusChangeListener(new FocusAnimation(iv_lock_app_list, 1.7f));

        // All clicks go to onClick, which dispatches on the view id. Ids without a case reach the
        // default branch and do nothing.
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

        // Gives the live TV tile the initial focus, so remote-control navigation starts there.
        ll_live_tv.requestFocus();
    }

    /**
     * Fills in the logo, account name and button visibility, then starts the expiry-date lookup.
     * It also sets remoteConfigModel, which onClick and resetLastLoginPlayList read later.
     */
    private void bindData() {
        // Loads the stored "app_logo" image into the logo view, passing logo_wide as the default
        // drawable.
        CommonMethods.getBitmapFromDataBase(mContext, "app_logo", app_logo, R.drawable.logo_wide);

        remoteConfigModel = MyApplication.getInstance().getPrefManager().getRemoteConfig();
        String appType = MyApplication.getInstance().getPrefManager().getAppType();
        // First choice between the switch-account and logout icons, based on the stored app type.
        // When a remote config is present, the app-mode check below overwrites both visibilities.
        if (appType != null && appType.equalsIgnoreCase("Purple IPTV")) {
            iv_switch_account.setVisibility(View.VISIBLE);
            iv_logout.setVisibility(View.GONE);
        } else {
            iv_switch_account.setVisibility(View.GONE);
            iv_logout.setVisibility(View.VISIBLE);
        }
        // Falls back to the unknown string when the host has no connection model.
        if (mContext.connectionInfoModel != null)
            tv_account_name.setText(mContext.connectionInfoModel.getFriendly_name());
        else
            tv_account_name.setText(mContext.getString(R.string.unknown));

        // With no remote config, every visibility stays as set above or as the layout defines it.
        if (remoteConfigModel != null) {
            if(remoteConfigModel.isShowWIFI()){
                iv_wifi.setVisibility(View.VISIBLE);
            }else{
                iv_wifi.setVisibility(View.GONE);
            }
            if(remoteConfigModel.isShowSettings()){
                iv_setting.setVisibility(View.VISIBLE);
            }else {
                iv_setting.setVisibility(View.GONE);
            }
            if (remoteConfigModel.isShowAppList()){
                ll_app_list.setVisibility(View.VISIBLE);
            }else{
                ll_app_list.setVisibility(View.GONE);
            }
            if (remoteConfigModel.isPrivate_menu()){
                iv_lock_app_list.setVisibility(View.VISIBLE);
            }else {
                iv_lock_app_list.setVisibility(View.GONE);
            }

            // Xstream mode shows logout and hides switch account. This matches
            // resetLastLoginPlayList, which in that mode deletes all connections instead of only
            // resetting the last login. getApp_mode must return non-null here, or the equals call
            // throws.
            if (remoteConfigModel.getApp_mode().equals("Xstream")) {
                iv_switch_account.setVisibility(View.GONE);
                iv_logout.setVisibility(View.VISIBLE);
            } else {
                iv_switch_account.setVisibility(View.VISIBLE);
                iv_logout.setVisibility(View.GONE);
            }
        }
        getXstreamUserInfo();
    }

    /**
     * For portal connections, checks in the background whether the local database already holds
     * rows of the requested type for this connection's uid. With rows it opens the category list;
     * without them it opens FetchDataActivity. For example, "movie" with a VOD count of zero opens
     * FetchDataActivity with media_type "movie" and fromMain true. Other connection types, and a
     * null model, skip the check and open the category list directly.
     */
    private void openCategory(String stream_type) {
        if (connectionInfoModel != null && connectionInfoModel.getType().equals("portal")) {

            new AsyncTask<Void, Void, Void>() {

                // Written in doInBackground and read in onPostExecute; AsyncTask runs these in
                // that order, so the read sees the result.
                boolean isDataAvailable = false;

                @Override
                protected Void doInBackground(Void... voids) {
                    // A stream_type other than the three listed leaves the flag false, which leads
                    // to the fetch screen.
                    if (connectionInfoModel.getType().equals("portal")) {
                        if (stream_type.equals("live")) {
                            long totalLiveChannels = DatabaseRoom.with(mContext).getTotalLiveChannels(connectionInfoModel.getUid());
                            if (totalLiveChannels > 0) {
                                isDataAvailable = true;
                            }
                        } else if (stream_type.equals("movie")) {
                            long totalVodChannels = DatabaseRoom.with(mContext).getTotalVod(connectionInfoModel.getUid());
                            if (totalVodChannels > 0) {
                                isDataAvailable = true;
                            }
                        } else if (stream_type.equals("series")) {
                            long totalSeriesChannels = DatabaseRoom.with(mContext).getTotalSeries(connectionInfoModel.getUid());
                            if (totalSeriesChannels > 0) {
                                isDataAvailable = true;
                            }
                        }

                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    if (isDataAvailable) {
                        Intent intent = new Intent(mContext, CategoryListActivity.class);
                        intent.putExtra("connectionInfoModel", connectionInfoModel);
                        intent.putExtra("media_type", stream_type);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, FetchDataActivity.class);
                        intent.putExtra("connectionInfoModel", connectionInfoModel);
                        // Only this fetch path adds the fromMain extra.
                        intent.putExtra("fromMain", true);
                        intent.putExtra("media_type", stream_type);
                        startActivity(intent);
                    }
                }
            }.execute();

        } else {
            // Non-portal connections open without a row count check.
            Intent intent = new Intent(mContext, CategoryListActivity.class);
            intent.putExtra("connectionInfoModel", connectionInfoModel);
            intent.putExtra("media_type", stream_type);
            startActivity(intent);
        }

    }
    /**
     * Signs out of the current source. In Xstream mode every stored connection is deleted and the
     * custom login screen opens; otherwise only the last-login marker is reset and the playlist
     * login screen opens. In both cases the host activity finishes, so the dashboard is not left
     * on the back stack. The database step runs off the main thread, and navigation waits for it
     * in onPostExecute.
     */
    public void resetLastLoginPlayList() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                // onPostExecute repeats the same mode test, so the database action and the
                // destination screen match as long as remoteConfigModel is not changed between the
                // two steps.
                if (remoteConfigModel != null && remoteConfigModel.getApp_mode().equals("Xstream")) {
                    DatabaseRoom.with(mContext).deleteAllConnection();
                } else
                    DatabaseRoom.with(mContext).resetLastLoginPlayList();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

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
     * Reads the stored user info for the current connection uid in the background, then writes the
     * expiry text. connectionInfoModel must be non-null, because getUid is called on it. If no
     * record exists, the expiry view keeps whatever text it already has.
     */
    private void getXstreamUserInfo() {
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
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
                    if (xstreamUserInfoModel != null && xstreamUserInfoModel.getExpiry_date() != null
                            && !xstreamUserInfoModel.getExpiry_date().equalsIgnoreCase("")) {
                        // The stored expiry is a count of seconds held as a string, and it is
                        // scaled by 1000 to milliseconds before being formatted as day, short
                        // month and year; for example "1000" becomes 1000000 ms. Text that is not
                        // a valid long makes parseLong throw NumberFormatException on the main
                        // thread. A null or empty expiry shows the unlimited string instead.
                        expiryDate = UtilMethods.getTimeFromMilli(Long.parseLong(xstreamUserInfoModel.getExpiry_date()) * 1000, "dd MMM yyyy");
                    } else {
                        expiryDate = mContext.getString(R.string.str_unlimited);
                    }
                    // String.valueOf logs a null result as the text "null" instead of throwing.
                    UtilMethods.LogMethod("expire123_", String.valueOf(expiryDate));
                    // A null or empty formatted result also falls back to the unlimited string.
                    if (!TextUtils.isEmpty(expiryDate)) {
                        tv_expire_date.setText(expiryDate);
                    } else {
                        tv_expire_date.setText(mContext.getString(R.string.str_unlimited));
                    }
                }
            }
        };
        asyncTask.execute();

    }
}
