/*
 * Builds a home dashboard of tiles and icon buttons that opens the app's other screens. onCreate
 * takes the host DashBoardActivity and its connection. onCreateView inflates the layout, and
 * bindViews labels the tiles, adds focus zoom and routes their clicks to onClick. bindData then
 * sets visibility from the app type and remote config and starts the expiry lookup. onClick maps
 * each view id to an intent, usually carrying the connection model plus a media_type or req_tag
 * extra. Database work runs in AsyncTasks whose onPostExecute touches views or starts activities
 * on the main thread.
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
import android.widget.TextView;
import android.widget.Toast;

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
import com.dorvobex.iptv.player.views.TeqiqDashboardTextView;

/**
 * The fragment is its own click listener, so one switch in onClick serves every tile and icon. A
 * new clickable view needs both a setOnClickListener call in bindViews and a matching case in
 * onClick.
 */
public class DashboardTeqiqFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Set in onCreate by casting getActivity(), so any host other than DashBoardActivity throws
     * ClassCastException there. Serves as the Context for intents, resources, toasts and database
     * access, and gives access to the host's connection, ads and remote config.
     */
    private DashBoardActivity mContext;
    /**
     * Copied once from the host in onCreate and sent as the "connectionInfoModel" extra to most
     * screens started here. If the host later reassigns its field, this reference does not follow.
     * It may be null, and openCategory checks for that.
     */
    private ConnectionInfoModel connectionInfoModel;
    /**
     * Stays null until bindData loads it from the preference manager. The VPN click and
     * resetLastLoginPlayList read it after that.
     */
    private RemoteConfigModel remoteConfigModel;

    /**
     * Dashboard tiles. Each gets its label, text size and icon through setTextAndSize in
     * bindViews.
     */
    private TeqiqDashboardTextView ll_catch_up, ll_epg, ll_favourite,
            ll_settings, ll_movies, ll_series, ll_live_tv,
            ll_recording, ll_multi_screen, ll_search, ll_app_list, ll_wifi_setting, ll_android_setting, ll_tutorial;

    /**
     * Top-bar icon buttons. Most get a focus zoom, and bindData may hide some of them.
     */
    private ImageView iv_search, iv_switch_account, iv_logout, iv_setting, iv_lock_app_list, app_logo,
            iv_refresh, iv_wifi, iv_app_list;
    private TextView tv_account_name, tv_expire_date;

    public DashboardTeqiqFragment() {
        // Required empty public constructor
    }

    /**
     * Putting the strings in the arguments bundle, not in fields, lets them survive when the
     * system recreates the fragment through the empty constructor.
     */
    public static DashboardTeqiqFragment newInstance(String param1, String param2) {
        DashboardTeqiqFragment fragment = new DashboardTeqiqFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, so mContext and connectionInfoModel are ready before onCreateView,
        // bindViews and bindData use them.
        mContext = (DashBoardActivity) getActivity();
        connectionInfoModel = mContext.connectionInfoModel;
        // Arguments are null when the fragment is built with the plain constructor and not with
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_dashboard_teqiq, container, false);
        // bindViews must run first, because bindData sets text and visibility on the views it
        // looks up.
        bindViews(view);
        bindData();
        return view;
    }

    @Override
    public void onClick(View v) {
        // Views whose id matches no case are ignored.
        switch (v.getId()) {
            // The three content tiles go through openCategory, which may send the user to a fetch
            // screen before the category list.
            case R.id.ll_livetv:
                openCategory("live");
                break;
            case R.id.ll_movies:
                openCategory("movie");
                break;
            case R.id.ll_series:
                openCategory("series");
                break;
            // The search tile and the top-bar search icon share this branch and open the same
            // screen.
            case R.id.ll_search:
            case R.id.iv_search:
                Intent universalIntent = new Intent(mContext, UniversalSearchHistoryLiveActivity.class);
                universalIntent.putExtra("connectionInfoModel", connectionInfoModel);
                universalIntent.putExtra("media_type", "universal_search");
                startActivity(universalIntent);
                break;
            // Favourites and recent history reuse the universal search activity. Only the
            // media_type extra differs.
            case R.id.ll_favourite:
                Intent favouriteIntent = new Intent(mContext, UniversalSearchHistoryLiveActivity.class);
                favouriteIntent.putExtra("connectionInfoModel", connectionInfoModel);
                favouriteIntent.putExtra("media_type", "universal_favourite");
                startActivity(favouriteIntent);
                break;
            case R.id.ll_recent:
                Intent recentIntent = new Intent(mContext, UniversalSearchHistoryLiveActivity.class);
                recentIntent.putExtra("connectionInfoModel", connectionInfoModel);
                recentIntent.putExtra("media_type", "universal_history");
                startActivity(recentIntent);
                break;
            case R.id.ll_multi_screen:
                Intent multiScreenIntent = new Intent(mContext, MultiScreenActivity.class);
                multiScreenIntent.putExtra("connectionInfoModel", connectionInfoModel);
                startActivity(multiScreenIntent);
                break;

            // Passes media_type "catch_up" just like the catch-up tile, but starts
            // RecordingActivity and not CategoryListActivity.
            case R.id.ll_recording:
                Intent recordingIntent = new Intent(mContext, RecordingActivity.class);
                recordingIntent.putExtra("connectionInfoModel", connectionInfoModel);
                recordingIntent.putExtra("media_type", "catch_up");
                startActivity(recordingIntent);
                break;
            case R.id.ll_catch_up:
                Intent catchUpIntent = new Intent(mContext, CategoryListActivity.class);
                catchUpIntent.putExtra("connectionInfoModel", connectionInfoModel);
                catchUpIntent.putExtra("media_type", "catch_up");
                startActivity(catchUpIntent);
                break;

            // These SettingsFragmentActivity launches differ only in the Config req_tag constant,
            // which picks the settings page to show.
            case R.id.ll_account:
                Intent accountInfo = new Intent(mContext, SettingsFragmentActivity.class);
                accountInfo.putExtra("connectionInfoModel", connectionInfoModel);
                accountInfo.putExtra("req_tag", Config.SETTINGS_ACCOUNT_INFO);
                startActivity(accountInfo);
                break;

            case R.id.ll_upgrade_to_premium:
                Intent purchaseIntent = new Intent(mContext, SettingsFragmentActivity.class);
                purchaseIntent.putExtra("connectionInfoModel", connectionInfoModel);
                purchaseIntent.putExtra("req_tag", Config.SETTINGS_REMOVE_ADS);
                startActivity(purchaseIntent);
                break;

            // The rewarded-ad dialog appears only if all four checks pass: the user is not
            // subscribed, an ad object exists, in-app subscription is enabled and hasRewardedAd
            // returns true. Otherwise the VPN settings page opens. The subscription flag comes
            // from this fragment's remoteConfigModel, loaded in bindData. The in-app status comes
            // from the host activity's copy.
            case R.id.ll_vpn:
                if (!remoteConfigModel.isIs_subscribed() && mContext.rewardedVideoAd != null
                        && mContext.remoteConfigModel.getSub_in_app_status()
                        && CommonMethods.hasRewardedAd(mContext.rewardedVideoAd)) {
                    CommonMethods.showRewardedAdDialog(mContext,
                            mContext.getString(R.string.str_rewarded_unlock_vpn_header),
                            mContext.getString(R.string.str_rewarded_unlock_vpn_text), mContext.rewardedVideoAd);
                } else {
                    Intent vpnIntent = new Intent(mContext, SettingsFragmentActivity.class);
                    vpnIntent.putExtra("connectionInfoModel", connectionInfoModel);
                    vpnIntent.putExtra("req_tag", Config.SETTINGS_VPN);
                    startActivity(vpnIntent);
                }
                break;

            case R.id.ll_app_list:
                // Launches the external package only if it is installed, or else shows a toast.
                // getLaunchIntentForPackage can still return null when the package has no launcher
                // entry, hence the inner check.
                if (UtilMethods.appInstalledOrNot(mContext, "com.teqiq.teqiqondemand")) {
                    Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.teqiq.teqiqondemand");
                    if (launchIntent != null) {
                        mContext.startActivity(launchIntent);//null pointer check in case package name was not found
                    }
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.str_error_app_not_installed), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ll_wifi_setting:
            case R.id.iv_wifi:
                // Implicit intent for the system Wi-Fi settings screen. The tile and the top-bar
                // icon share it.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;

            case R.id.ll_android_setting:
            case R.id.iv_setting:
                Intent intent;
                // Uses the TV settings package's MainSettings component if that package is
                // installed, and otherwise the generic system settings action.
                if (UtilMethods.appInstalledOrNot(mContext, "com.android.tv.settings")) {
                    intent = new Intent();
                    // FLAG_ACTIVITY_NEW_TASK is set only on this explicit-component intent. The
                    // fallback intent is started without it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ComponentName cn = new ComponentName("com.android.tv.settings", "com.android.tv.settings.MainSettings");
                    intent.setComponent(cn);
                } else {
                    intent = new Intent(Settings.ACTION_SETTINGS);
                }
                startActivity(intent);
                break;

            case R.id.ll_epg:
                Intent epgIntent = new Intent(mContext, CategoryListActivity.class);
                epgIntent.putExtra("connectionInfoModel", connectionInfoModel);
                epgIntent.putExtra("media_type", "epg");
                startActivity(epgIntent);
                break;
            case R.id.ll_settings:
                Intent settingIntent = new Intent(mContext, SettingListActivity.class);
                settingIntent.putExtra("connectionInfoModel", connectionInfoModel);
                startActivity(settingIntent);
                break;
            case R.id.iv_refresh:
                break;
            // Logout and switch account do the same thing. bindData decides which of the two icons
            // is visible.
            case R.id.iv_logout:
            case R.id.iv_switch_account:
                resetLastLoginPlayList();
                break;
            case R.id.iv_app_list:
                Intent iv_app_list = new Intent(mContext, SettingsFragmentActivity.class);
                iv_app_list.putExtra("connectionInfoModel", connectionInfoModel);
                iv_app_list.putExtra("req_tag", Config.SETTINGS_APP_LIST);
                startActivity(iv_app_list);
                break;
            case R.id.iv_lock_app_list:
                Intent iv_lock_app_list = new Intent(mContext, SettingsFragmentActivity.class);
                iv_lock_app_list.putExtra("connectionInfoModel", connectionInfoModel);
                iv_lock_app_list.putExtra("req_tag", Config.SETTINGS_APP_PRIVATE_MENU);
                startActivity(iv_lock_app_list);
                break;
        }
    }

    /**
     * Looks up every view, sets tile labels and icons, attaches focus animations and click
     * listeners, and focuses the first tile. It runs once per onCreateView, so each new view
     * hierarchy gets its listeners again.
     */
    private void bindViews(View view) {
        ll_live_tv = view.findViewById(R.id.ll_livetv);
        ll_movies = view.findViewById(R.id.ll_movies);
        ll_series = view.findViewById(R.id.ll_series);
        ll_epg = view.findViewById(R.id.ll_epg);
        ll_favourite = view.findViewById(R.id.ll_favourite);
        ll_settings = view.findViewById(R.id.ll_settings);
        ll_catch_up = view.findViewById(R.id.ll_catch_up);
        ll_recording = view.findViewById(R.id.ll_recording);
        ll_multi_screen = view.findViewById(R.id.ll_multi_screen);
        ll_search = view.findViewById(R.id.ll_search);
        ll_app_list = view.findViewById(R.id.ll_app_list);
        ll_tutorial = view.findViewById(R.id.ll_tutorial);
        ll_wifi_setting = view.findViewById(R.id.ll_wifi_setting);
        ll_android_setting = view.findViewById(R.id.ll_android_setting);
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

        // Each tile gets its label, text size 15, an icon, and an icon size read from a dimen.
        // getDimension returns pixels as a float, and the cast truncates it, e.g. 45.7 becomes 45.
        ll_live_tv.setTextAndSize(mContext.getString(R.string.str_teqiq_live_tv),
                15, R.drawable.new_ic_tv,
                (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        ll_movies.setTextAndSize(mContext.getString(R.string.str_dashboard_movie),
                15, R.drawable.new_ic_movies,
                (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        ll_series.setTextAndSize(mContext.getString(R.string.str_dashboard_series),
                15, R.drawable.new_ic_series,
                (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        ll_app_list.setTextAndSize(mContext.getString(R.string.str_teqiq_on_demand),
                15, R.drawable.ic_settings_app,
                (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        ll_epg.setTextAndSize(mContext.getString(R.string.str_teqiq_epg),
                15, R.drawable.new_ic_epg,
                (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        ll_favourite.setTextAndSize(mContext.getString(R.string.str_teqiq_favourite),
                15, R.drawable.new_ic_favourites,
                (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        ll_settings.setTextAndSize(mContext.getString(R.string.str_teqiq_app_setting),
                15, R.drawable.new_ic_settings,
                (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        ll_catch_up.setTextAndSize(mContext.getString(R.string.str_dashboard_catch_up),
                15, R.drawable.new_ic_catch_up,
                (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        ll_recording.setTextAndSize(mContext.getString(R.string.str_teqiq_recording),
                15, R.drawable.new_ic_recording,
                (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        ll_multi_screen.setTextAndSize(mContext.getString(R.string.str_dashboard_multi_screen),
                15, R.drawable.new_ic_multi_screen,
                (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        ll_search.setTextAndSize(mContext.getString(R.string.str_search),
                15, R.drawable.ic_search_svg,
                (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));

        // The tutorial, Wi-Fi and Android settings tiles all use the search drawable as their
        // icon.
        ll_tutorial.setTextAndSize(mContext.getString(R.string.str_teqiq_tutorial),
                15, R.drawable.ic_search_svg,
                (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        ll_wifi_setting.setTextAndSize(mContext.getString(R.string.str_teqiq_wifi_setting),
                15, R.drawable.ic_search_svg,
                (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        ll_android_setting.setTextAndSize(mContext.getString(R.string.str_teqiq_android_setting),
                15, R.drawable.ic_search_svg,
                (int) mContext.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));

        // All eight icon buttons get the same FocusAnimation with a 1.7 scale factor.
        iv_app_list.setOnFocusChangeListener(new FocusAnimation(iv_app_list, 1.7f));//zoom on focus
        iv_search.setOnFocusChangeListener(new FocusAnimation(iv_search, 1.7f));//zoom on focus
        iv_setting.setOnFocusChangeListener(new FocusAnimation(iv_setting, 1.7f));//zoom on focus
        iv_wifi.setOnFocusChangeListener(new FocusAnimation(iv_wifi, 1.7f));//zoom on focus
        iv_refresh.setOnFocusChangeListener(new FocusAnimation(iv_refresh, 1.7f));//zoom on focus
        iv_logout.setOnFocusChangeListener(new FocusAnimation(iv_logout, 1.7f));//zoom on focus
        iv_switch_account.setOnFocusChangeListener(new FocusAnimation(iv_switch_account, 1.7f));//zoom on focus
        iv_lock_app_list.setOnFocusChangeListener(new FocusAnimation(iv_lock_app_list, 1.7f));//zoom on focus

        ll_app_list.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        ll_live_tv.setOnClickListener(this);
        ll_movies.setOnClickListener(this);
        ll_series.setOnClickListener(this);
        ll_epg.setOnClickListener(this);
        ll_favourite.setOnClickListener(this);
        ll_catch_up.setOnClickListener(this);
        ll_recording.setOnClickListener(this);
        ll_multi_screen.setOnClickListener(this);
        ll_settings.setOnClickListener(this);
        ll_tutorial.setOnClickListener(this);
        ll_wifi_setting.setOnClickListener(this);
        ll_android_setting.setOnClickListener(this);

        iv_switch_account.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        iv_wifi.setOnClickListener(this);
        iv_refresh.setOnClickListener(this);
        iv_logout.setOnClickListener(this);
        iv_app_list.setOnClickListener(this);
        iv_lock_app_list.setOnClickListener(this);

        // Gives the live TV tile initial focus so D-pad navigation starts there.
        ll_live_tv.requestFocus();
    }

    /**
     * Loads the logo and remote config, sets which icons are visible and the account name, then
     * starts the expiry lookup. It must run after bindViews.
     */
    private void bindData() {
        CommonMethods.getBitmapFromDataBase(mContext, "app_logo", app_logo, R.drawable.logo_wide);
        // The first assignment of remoteConfigModel. Clicks that read it should only happen after
        // this.
        remoteConfigModel = MyApplication.getInstance().getPrefManager().getRemoteConfig();
        String appType = MyApplication.getInstance().getPrefManager().getAppType();
        // A null app type falls to the else branch, which shows logout and hides switch account.
        // The match ignores case.
        if (appType != null && appType.equalsIgnoreCase("Purple IPTV")) {
            iv_switch_account.setVisibility(View.VISIBLE);
            iv_logout.setVisibility(View.GONE);
        } else {
            iv_switch_account.setVisibility(View.GONE);
            iv_logout.setVisibility(View.VISIBLE);
        }

        // Reads the host's current connection, not the copy taken in onCreate. With no connection
        // the name shows the "unknown" string.
        if (mContext.connectionInfoModel != null) {
            tv_account_name.setText(mContext.connectionInfoModel.getFriendly_name());
        } else {
            tv_account_name.setText(mContext.getString(R.string.unknown));
        }
        // Runs after the app-type check, so a non-null remote config overrides it. For example, if
        // the app type matches, switch account is shown first. If getApp_mode() then equals the
        // checked mode string, switch account is hidden again and logout is shown. A null config
        // keeps the app-type result and the layout's defaults for the other icons.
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
            // Hides the tile for the external on-demand app; the ll_app_list click handles that
            // app.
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
            if (remoteConfigModel.getApp_mode().equals("Xstream")) {
                iv_switch_account.setVisibility(View.GONE);
                iv_logout.setVisibility(View.VISIBLE);
            } else {
                iv_switch_account.setVisibility(View.VISIBLE);
                iv_logout.setVisibility(View.GONE);
            }
        }

        // Started last, so tv_expire_date is filled in later by the AsyncTask's onPostExecute.
        getXstreamUserInfo();
    }

    /**
     * For portal connections it counts locally stored items off the main thread. It opens the
     * category list if data exists, and otherwise opens FetchDataActivity. Other connection types,
     * or a null connection, go straight to the category list.
     */
    private void openCategory(String stream_type) {
        if (connectionInfoModel != null && connectionInfoModel.getType().equals("portal")) {
            // Open the category list if data is already stored, otherwise fetch it first
            new AsyncTask<Void, Void, Void>() {
                // Written in doInBackground and read in onPostExecute. AsyncTask makes writes from
                // the background step visible to the main-thread callback.
                boolean isDataAvailable = false;

                @Override
                protected Void doInBackground(Void... voids) {
                    if (connectionInfoModel.getType().equals("portal")) {
                        // Only "live", "movie" and "series" are counted. Any other stream_type
                        // leaves the flag false and leads to the fetch screen. For example, "live"
                        // with 0 channels stored for the uid leads to FetchDataActivity, while 1
                        // or more opens the list.
                        if (stream_type.equals("live")) {
                            long liveCount = DatabaseRoom.with(mContext).getTotalLiveChannels(connectionInfoModel.getUid());
                            if (liveCount > 0) {
                                isDataAvailable = true;
                            }
                        } else if (stream_type.equals("movie")) {
                            long vodCount = DatabaseRoom.with(mContext).getTotalVod(connectionInfoModel.getUid());
                            if (vodCount > 0) {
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
                        // fromMain true goes with the media_type to FetchDataActivity. The
                        // category-list intent does not carry it.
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
     * Clears stored login state in the background, then opens a login screen and finishes the
     * host. A non-null config whose app mode equals the checked string deletes all saved
     * connections and opens CustomLoginActivity. Any other case, including a null config, only
     * resets the last-login playlist and opens PlaylistLoginActivity.
     */
    public void resetLastLoginPlayList() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                // The same mode test is repeated in onPostExecute, so the database action and the
                // login screen chosen always agree.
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
     * Reads the stored user info for the current connection's uid in the background, then shows
     * the expiry date or the "unlimited" string. If no record exists, tv_expire_date is left
     * unchanged.
     */
    private void getXstreamUserInfo() {
        new AsyncTask<Void, Void, Void>() {
            XstreamUserInfoModel xstreamUserInfoModel;
            private String expiryDate;

            @Override
            protected Void doInBackground(Void... voids) {
                // Dereferences connectionInfoModel. The lookup key is that connection's uid.
                xstreamUserInfoModel = DatabaseRoom.with(mContext).getXstreamUserInfo(connectionInfoModel.getUid());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (xstreamUserInfoModel != null) {
                    // The stored expiry is read as decimal seconds and multiplied by 1000 for
                    // getTimeFromMilli. For example, "86400" becomes 86400000 ms and is then
                    // formatted as "dd MMM yyyy". A null or empty string means no expiry, shown as
                    // "unlimited".
                    if (xstreamUserInfoModel != null && xstreamUserInfoModel.getExpiry_date() != null && !xstreamUserInfoModel.getExpiry_date().equalsIgnoreCase("")) {
                        expiryDate = UtilMethods.getTimeFromMilli(Long.parseLong(xstreamUserInfoModel.getExpiry_date()) * 1000, "dd MMM yyyy");
                    } else {
                        expiryDate = mContext.getString(R.string.str_unlimited);
                    }
                    // Logs the chosen text under the "expire123_" tag.
                    UtilMethods.LogMethod("expire123_", String.valueOf(expiryDate));
                    // If formatting yields an empty string, "unlimited" is shown in its place.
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
