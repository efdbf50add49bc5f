/*
 * Drives the dashboard screen shown inside DashBoardActivity: it shows the logo, account name and
 * expiry date, and turns each tile or icon click into a new activity that gets the current
 * connection as the "connectionInfoModel" extra. onCreate takes the connection from the host
 * activity, then onCreateView inflates the layout, binds views and calls bindData. bindData
 * chooses which optional buttons show from the app type and remote config, then starts a
 * background read of stored user info to fill in the expiry date. For portal connections,
 * openCategory counts stored rows off the main thread to choose between the category list and the
 * fetch screen. Switching account or logging out clears stored login data in the background, opens
 * a login screen and finishes the host activity.
 */
package com.dorvobex.iptv.player.fragments;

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
import android.widget.LinearLayout;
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

/**
 * Handles every click itself, so one onClick switch routes all the tiles and icons that bindViews
 * registers.
 */
public class DashboardPurpleFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Host activity, set by a cast in onCreate; its connectionInfoModel, remoteConfigModel and
     * rewardedVideoAd fields are read directly.
     */
    private DashBoardActivity mContext;
    /**
     * Reference taken from the host in onCreate and passed unchanged as the "connectionInfoModel"
     * extra on each intent that carries one.
     */
    private ConnectionInfoModel connectionInfoModel;
    private LinearLayout ll_live_tv, ll_movies, ll_series, ll_epg, ll_vpn;
    private LinearLayout ll_recent, ll_favourite, ll_settings, ll_catch_up, ll_recording;
    private LinearLayout ll_upgrade_to_premium, ll_multi_screen, ll_search;
    private ImageView iv_switch_account, iv_wifi, iv_refresh, iv_setting, iv_search, iv_logout, iv_app_list, iv_lock_app_list;
    private TextView tv_account_name, tv_expire_date;
    private ImageView app_logo;
    /**
     * Remote config read from the pref manager in bindData, held apart from
     * mContext.remoteConfigModel; the two are mixed in the VPN and upgrade checks.
     */
    private RemoteConfigModel remoteConfigModel;

    public DashboardPurpleFragment() {
        // Required empty public constructor
    }

    /**
     * Packs both strings into the argument bundle under the two ARG_PARAM keys; onCreate reads
     * them back out.
     */
    public static DashboardPurpleFragment newInstance(String param1, String param2) {
        DashboardPurpleFragment fragment = new DashboardPurpleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws unless the host is a DashBoardActivity; the connection is copied here so
        // that bindData and later clicks see it.
        mContext = (DashBoardActivity) getActivity();
        connectionInfoModel = mContext.connectionInfoModel;
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_purple_dashboard, container, false);
        // bindViews must run before bindData, since bindData sets visibility and text on the views
        // it looks up.
        bindViews(view);
        bindData();
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both the search tile and the search icon open the same universal search screen.
            case R.id.ll_search:
            case R.id.iv_search:
                Intent intent4 = new Intent(mContext, UniversalSearchHistoryLiveActivity.class);
                intent4.putExtra("connectionInfoModel", connectionInfoModel);
                intent4.putExtra("media_type", "universal_search");
                startActivity(intent4);

                break;
            // The three media tiles go through openCategory, which for a portal connection may
            // open the fetch screen in place of the category list.
            case R.id.ll_livetv:
                openCategory("live");
                break;
            case R.id.ll_movies:
                openCategory("movie");
                break;
            case R.id.ll_series:
                openCategory("series");
                break;
            // The EPG tile reuses the category list screen and only changes media_type to "epg".
            case R.id.ll_epg:
                Intent intent8 = new Intent(mContext, CategoryListActivity.class);
                intent8.putExtra("connectionInfoModel", connectionInfoModel);
                intent8.putExtra("media_type", "epg");
                startActivity(intent8);
                break;

            case R.id.ll_vpn:
                // The rewarded-ad dialog appears only when all four hold: the fragment's config
                // says not subscribed, the host has an ad object, the host's config enables in-app
                // subscription, and hasRewardedAd reports true. Otherwise VPN settings open
                // directly; for example, a subscribed user fails the first test and goes straight
                // to settings.
                if (!remoteConfigModel.isIs_subscribed() && mContext.rewardedVideoAd != null && mContext.remoteConfigModel.getSub_in_app_status() && CommonMethods.hasRewardedAd(mContext.rewardedVideoAd)) {
                    CommonMethods.showRewardedAdDialog(mContext, mContext.getString(R.string.str_rewarded_unlock_vpn_header), mContext.getString(R.string.str_rewarded_unlock_vpn_text), mContext.rewardedVideoAd);
                } else {
                    Intent intent = new Intent(mContext, SettingsFragmentActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfoModel);
                    // SettingsFragmentActivity is one screen that picks its content from req_tag;
                    // here it is the VPN page.
                    intent.putExtra("req_tag", Config.SETTINGS_VPN);
                    startActivity(intent);
                }
                break;

            case R.id.ll_recent:
                Intent intent = new Intent(mContext, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("media_type", "universal_history");
                startActivity(intent);
                break;
            case R.id.ll_favourite:
                Intent intent11 = new Intent(mContext, UniversalSearchHistoryLiveActivity.class);
                intent11.putExtra("connectionInfoModel", connectionInfoModel);
                intent11.putExtra("media_type", "universal_favourite");
                startActivity(intent11);
                break;
            case R.id.ll_catch_up:
                Intent intent12 = new Intent(mContext, CategoryListActivity.class);
                intent12.putExtra("connectionInfoModel", connectionInfoModel);
                intent12.putExtra("media_type", "catch_up");
                startActivity(intent12);
                break;
            case R.id.ll_recording:
                // The recording screen gets the same "catch_up" media_type as the catch-up tile.
                Intent intent14 = new Intent(mContext, RecordingActivity.class);
                intent14.putExtra("connectionInfoModel", connectionInfoModel);
                intent14.putExtra("media_type", "catch_up");
                startActivity(intent14);
                break;
            case R.id.ll_multi_screen:
                Intent intent15 = new Intent(mContext, MultiScreenActivity.class);
                intent15.putExtra("connectionInfoModel", connectionInfoModel);
                startActivity(intent15);
                break;
            // Opens the system Wi-Fi settings through the platform action, with no connection
            // extra.
            case R.id.iv_wifi:
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.iv_setting:
                Intent intentAdvance;
                // If the TV settings package is installed, its main settings activity is started
                // by explicit component in a new task; otherwise the generic system settings
                // action is used.
                if (UtilMethods.appInstalledOrNot(mContext, "com.android.tv.settings")) {
                    intentAdvance = new Intent();
                    intentAdvance.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentAdvance.setComponent(new ComponentName(
                            "com.android.tv.settings", "com.android.tv.settings.MainSettings"));
                } else {
                    intentAdvance = new Intent(android.provider.Settings.ACTION_SETTINGS);
                }
                startActivity(intentAdvance);
                break;
            case R.id.ll_upgrade_to_premium:
                Intent intent17 = new Intent(mContext, SettingsFragmentActivity.class);
                intent17.putExtra("connectionInfoModel", connectionInfoModel);
                // Same settings host as the VPN entry, opened on the remove-ads page.
                intent17.putExtra("req_tag", Config.SETTINGS_REMOVE_ADS);
                startActivity(intent17);
                break;
            // Switch account and logout run the same reset; bindData shows only one of the two
            // icons.
            case R.id.iv_switch_account:
                resetLastLoginPlayList();
                break;
            case R.id.iv_logout:
                resetLastLoginPlayList();
                break;
            case R.id.iv_app_list:
                // App list and private menu open the same settings host and differ only in
                // req_tag.
                Intent intentCh = new Intent(mContext, SettingsFragmentActivity.class);
                intentCh.putExtra("connectionInfoModel", connectionInfoModel);
                intentCh.putExtra("req_tag", Config.SETTINGS_APP_LIST);
                startActivity(intentCh);
                break;
            case R.id.iv_lock_app_list:
                Intent intentSt = new Intent(mContext, SettingsFragmentActivity.class);
                intentSt.putExtra("connectionInfoModel", connectionInfoModel);
                intentSt.putExtra("req_tag", Config.SETTINGS_APP_PRIVATE_MENU);
                startActivity(intentSt);
                break;
            case R.id.ll_settings:
                Intent i = new Intent(mContext, SettingListActivity.class);
                i.putExtra("connectionInfoModel", connectionInfoModel);
                startActivity(i);
                break;

        }
    }

    /**
     * Every id looked up here must exist in the inflated layout, because the listeners below are
     * set without null checks.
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

        ll_upgrade_to_premium = view.findViewById(R.id.ll_upgrade_to_premium);
        ll_multi_screen = view.findViewById(R.id.ll_multi_screen);
        ll_search = view.findViewById(R.id.ll_search);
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
        iv_lock_app_list = view.findViewById(R.id.iv_lock_app_list);
        // Focus animation goes only on the eight icon buttons, all with the same factor 1.7f; the
        // tiles get click listeners only.
        iv_app_list.setOnFocusChangeListener(new FocusAnimation(iv_app_list, 1.7f));
        iv_search.setOnFocusChangeListener(new FocusAnimation(iv_search, 1.7f));
        iv_setting.setOnFocusChangeListener(new FocusAnimation(iv_setting, 1.7f));
        iv_wifi.setOnFocusChangeListener(new FocusAnimation(iv_wifi, 1.7f));
        iv_refresh.setOnFocusChangeListener(new FocusAnimation(iv_refresh, 1.7f));
        iv_logout.setOnFocusChangeListener(new FocusAnimation(iv_logout, 1.7f));
        iv_switch_account.setOnFocusChangeListener(new FocusAnimation(iv_switch_account, 1.7f));
        iv_lock_app_list.setOnFocusChangeListener(new FocusAnimation(iv_lock_app_list, 1.7f));
        // Registering this fragment on each view sends every click through the single onClick
        // switch.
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
        ll_upgrade_to_premium.setOnClickListener(this);
        iv_switch_account.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        ll_recent.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        iv_wifi.setOnClickListener(this);
        iv_refresh.setOnClickListener(this);
        iv_logout.setOnClickListener(this);
        iv_app_list.setOnClickListener(this);
        iv_lock_app_list.setOnClickListener(this);
        // Gives the live TV tile first focus, so remote or D-pad navigation starts there.
        ll_live_tv.requestFocus();
    }

    /**
     * Later checks here override earlier ones. For example, if the app type matches and the config
     * mode is "Xstream", the first block shows switch account, then the mode block hides it and
     * shows logout. So the mode decides whenever remoteConfigModel is non-null, and the app type
     * alone decides only when it is null.
     */
    private void bindData() {
        // Loads the logo stored under the "app_logo" key into app_logo, with logo_wide as the
        // fallback drawable.
        CommonMethods.getBitmapFromDataBase(mContext, "app_logo", app_logo, R.drawable.logo_wide);
        // Assigned here, so the VPN branch of onClick depends on bindData having run first.
        remoteConfigModel = MyApplication.getInstance().getPrefManager().getRemoteConfig();
        String appType = MyApplication.getInstance().getPrefManager().getAppType();

        if (appType != null && appType.equalsIgnoreCase("Purple IPTV")) {
            iv_switch_account.setVisibility(View.VISIBLE);
            iv_logout.setVisibility(View.GONE);
        } else {
            iv_switch_account.setVisibility(View.GONE);
            iv_logout.setVisibility(View.VISIBLE);
        }

        // The upgrade tile shows only when all five hold: app type non-null, host config non-null,
        // in-app subscription enabled, app type matching, and the host config not subscribed. The
        // fragment's own config can still hide it below.
        if (appType != null && mContext.remoteConfigModel != null && mContext.remoteConfigModel.getSub_in_app_status() && appType.equalsIgnoreCase("Purple IPTV") && !mContext.remoteConfigModel.isIs_subscribed()) {
            ll_upgrade_to_premium.setVisibility(View.VISIBLE);
        } else {
            ll_upgrade_to_premium.setVisibility(View.GONE);
        }

        // Falls back to the "unknown" string when the host has no connection.
        if (mContext.connectionInfoModel != null) {
            tv_account_name.setText(mContext.connectionInfoModel.getFriendly_name());
        } else {
            tv_account_name.setText(mContext.getString(R.string.unknown));
        }
        if (remoteConfigModel != null) {
            // A subscription flag in the fragment's config hides the upgrade tile even if the
            // host's config allowed it above.
            if (remoteConfigModel.isIs_subscribed()) {
                ll_upgrade_to_premium.setVisibility(View.GONE);
            }

            // Each config flag from here on controls exactly one icon: Wi-Fi, settings, app list,
            // then private menu.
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
                iv_app_list.setVisibility(View.VISIBLE);
            } else {
                iv_app_list.setVisibility(View.GONE);
            }
            if (remoteConfigModel.isPrivate_menu()) {
                iv_lock_app_list.setVisibility(View.VISIBLE);
            } else {
                iv_lock_app_list.setVisibility(View.GONE);
            }

            // getApp_mode must be non-null here, because equals is called on it.
            if (remoteConfigModel.getApp_mode().equals("Xstream")) {
                iv_switch_account.setVisibility(View.GONE);
                iv_logout.setVisibility(View.VISIBLE);
            } else {
                iv_switch_account.setVisibility(View.VISIBLE);
                iv_logout.setVisibility(View.GONE);
            }
        }

        // Started last; it fills tv_expire_date later, after the view has already been returned.
        getXstreamUserInfo();
    }


    /**
     * Routes a media tile. A null or non-portal connection goes straight to the category list. A
     * portal connection first checks in the background whether any rows are stored for that stream
     * type.
     */
    private void openCategory(final String stream_type) {
        if (connectionInfoModel != null && connectionInfoModel.getType().equals("portal")) {

            new AsyncTask<Void, Void, Void>() {
                // Written in doInBackground and read in onPostExecute; AsyncTask makes the
                // background write visible to the UI-thread callback.
                boolean isDataAvailable = false;

                @Override
                protected Void doInBackground(Void... params) {
                    // Repeats the portal test from the caller; a stream type other than the three
                    // below leaves the flag false.
                    if (connectionInfoModel.getType().equals("portal")) {
                        if (stream_type.equals("live")) {
                            // Counts stored live channels for this connection's uid; any count
                            // above zero marks data as present. For example, a count of 0 keeps
                            // the flag false and leads to the fetch screen.
                            long video_count = DatabaseRoom.with(mContext).getTotalLiveChannels(connectionInfoModel.getUid());
                            if (video_count > 0) {
                                isDataAvailable = true;
                            }
                        } else if (stream_type.equals("movie")) {
                            // Same check against the stored VOD total.
                            long video_count = DatabaseRoom.with(mContext).getTotalVod(connectionInfoModel.getUid());
                            if (video_count > 0) {
                                isDataAvailable = true;
                            }
                        } else if (stream_type.equals("series")) {
                            // Same check against the stored series total.
                            long video_count = DatabaseRoom.with(mContext).getTotalSeries(connectionInfoModel.getUid());
                            if (video_count > 0) {
                                isDataAvailable = true;
                            }
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    // Stored rows open the category list directly; none open FetchDataActivity to
                    // load them first.
                    if (isDataAvailable) {
                        Intent intent3 = new Intent(mContext, CategoryListActivity.class);
                        intent3.putExtra("connectionInfoModel", connectionInfoModel);
                        intent3.putExtra("media_type", stream_type);
                        startActivity(intent3);
                    } else {
                        Intent intent = new Intent(mContext, FetchDataActivity.class);
                        intent.putExtra("connectionInfoModel", connectionInfoModel);
                        // Extra telling the fetch screen it was opened from the dashboard, along
                        // with which media type to load.
                        intent.putExtra("fromMain", true);
                        intent.putExtra("media_type", stream_type);
                        startActivity(intent);
                    }
                }
            }.execute();

        } else {
            // Non-portal connections skip the count and always open the category list, even if
            // nothing is stored yet.
            Intent intent = new Intent(mContext, CategoryListActivity.class);
            intent.putExtra("connectionInfoModel", connectionInfoModel);
            intent.putExtra("media_type", stream_type);
            startActivity(intent);
        }
    }

    /**
     * Clears saved login state off the main thread, then opens a login screen. In "Xstream" mode
     * every stored connection is deleted and CustomLoginActivity follows; in any other mode, or
     * with no config, only the last-login playlist marker is reset and PlaylistLoginActivity
     * follows.
     */
    public void resetLastLoginPlayList() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // The same mode test runs again in onPostExecute, so the cleared data and the
                // login screen chosen always match, because both read the same field.
                if (remoteConfigModel != null && remoteConfigModel.getApp_mode().equals("Xstream")) {
                    DatabaseRoom.with(mContext).deleteAllConnection();
                } else {
                    DatabaseRoom.with(mContext).resetLastLoginPlayList();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (remoteConfigModel != null && remoteConfigModel.getApp_mode().equals("Xstream")) {
                    Intent intent = new Intent(mContext, CustomLoginActivity.class);
                    startActivity(intent);
                    // Finishing the host removes the dashboard from the back stack, so Back from
                    // the login screen does not return to it.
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
     * Reads the stored user info for the current connection's uid in the background and writes the
     * expiry label on the UI thread. connectionInfoModel must be non-null, since getUid is called
     * on it. If no record is stored, tv_expire_date is left as it is.
     */
    private void getXstreamUserInfo() {
        new AsyncTask<Void, Void, Void>() {

            // Set in doInBackground and read in onPostExecute of this single task.
            XstreamUserInfoModel xstreamUserInfoModel;

            private String expiryDate;

            @Override
            protected Void doInBackground(Void... params) {
                xstreamUserInfoModel = DatabaseRoom.with(mContext).getXstreamUserInfo(connectionInfoModel.getUid());
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (xstreamUserInfoModel != null) {
                    // The stored expiry is taken as seconds and multiplied by 1000 for the
                    // millisecond formatter; for example "1700000000" becomes 1700000000000 before
                    // formatting as "dd MMM yyyy". A null or empty value shows the unlimited
                    // string.
                    if (xstreamUserInfoModel != null && xstreamUserInfoModel.getExpiry_date() != null && !xstreamUserInfoModel.getExpiry_date().equalsIgnoreCase("")) {
                        expiryDate = UtilMethods.getTimeFromMilli(Long.parseLong(xstreamUserInfoModel.getExpiry_date()) * 1000, "dd MMM yyyy");
                    } else {
                        expiryDate = mContext.getString(R.string.str_unlimited);
                    }
                    // Logs the computed value under a fixed tag, whichever branch produced it.
                    UtilMethods.LogMethod("expire123_", String.valueOf(expiryDate));
                    // If formatting returns an empty string, the label falls back to the unlimited
                    // string as well.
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
