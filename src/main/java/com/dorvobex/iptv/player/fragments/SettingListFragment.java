/*
 * Renders the top-level settings menu inside a SettingListActivity and turns each row tap into a
 * launch of SettingsFragmentActivity. That launch passes a tag naming the chosen page plus the
 * host's connection model. onCreate caches the host activity. onCreateView then inflates the
 * layout, binds the rows and applies visibility rules taken from the stored remote config and the
 * connection type. The share-screen row is the one exception to direct navigation: when the user
 * is not subscribed and a rewarded ad is ready, it shows an ad dialog instead of opening the page.
 */
package com.dorvobex.iptv.player.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.SettingListActivity;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.common.CommonMethods;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.utils.Config;

public class SettingListFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Host activity captured in onCreate; the cast throws ClassCastException if this fragment is
     * attached to any other activity. Its connectionInfoModel, rewardedVideoAd and
     * remoteConfigModel fields are read directly.
     */
    private SettingListActivity mContext;
    /**
     * Set from preferences in bindData, so it stays null until onCreateView has run; onClick
     * checks it for null before use.
     */
    private RemoteConfigModel remoteConfig;


    private LinearLayout ll_about_us, ll_stream_format, ll_parental_control, ll_player_selection,
            ll_external_player, ll_time_format, ll_clear_catch, ll_check_update, ll_privacy_policy,
            ll_support_us, ll_share_screen, ll_speed_test, ll_change_language, ll_general_settings, ll_device_type,ll_refresh_data;

    /**
     * Companion views that bindData hides and shows together with the stream-format, share-screen
     * and device-type rows; they get no click listener.
     */
    private View view_stream_format, view_share_screen,view_device;

    public SettingListFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the two strings into the arguments Bundle, which the framework keeps across
     * re-creation, so onCreate can read them back.
     */
    public static SettingListFragment newInstance(String param1, String param2) {
        SettingListFragment fragment = new SettingListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = (SettingListActivity) getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_list, container, false);
        // bindViews must come first, because bindData sets visibility on the fields it fills and
        // those would otherwise still be null.
        bindViews(view);
        bindData();
        return view;
    }


    @Override
    public void onClick(View v) {
        // Every row except share screen maps one-to-one to a Config tag and goes straight to
        // onSettingClick; the ids handled here match the listeners registered in bindViews.
        switch (v.getId()) {
            case R.id.ll_about_us:
                onSettingClick(Config.SETTINGS_ACCOUNT_INFO);
                break;
            case R.id.ll_clear_catch:
                onSettingClick(Config.SETTINGS_CLEAR_CATCH);
                break;
            case R.id.ll_parental_control:
                onSettingClick(Config.SETTINGS_PARENTAL_CONTROL);
                break;
            case R.id.ll_player_selection:
                onSettingClick(Config.SETTINGS_PLAYER_SELECTIONS);
                break;
            case R.id.ll_external_player:
                onSettingClick(Config.SETTINGS_EXTERNAL_PLAYERS);
                break;
            case R.id.ll_stream_format:
                onSettingClick(Config.SETTINGS_STREAM_FORMATS);
                break;
            case R.id.ll_time_format:
                onSettingClick(Config.SETTINGS_TIME_FORMAT);
                break;
            case R.id.ll_check_update:
                onSettingClick(Config.SETTINGS_CHECK_UPDATE);
                break;
            case R.id.ll_speed_test:
                onSettingClick(Config.SETTINGS_SPEED_TEST);
                break;
            case R.id.ll_change_language:
                onSettingClick(Config.SETTINGS_CHANGE_LANGUAGE);
                break;
            case R.id.ll_privacy_policy:
                onSettingClick(Config.SETTINGS_PRIVACY_POLICY);
                break;
            case R.id.ll_general_settings:
                onSettingClick(Config.SETTINGS_GENERAL_SETTINGS);
                break;
            case R.id.ll_device_type:
                onSettingClick(Config.SETTINGS_DEVICE_TYPE);
                break;
            case R.id.ll_support_us:
                onSettingClick(Config.SETTINGS_SUPPORT_US);
                break;
            case R.id.ll_refresh_data:
                onSettingClick(Config.SETTINGS_REFRESH_DATA);
                break;
            case R.id.ll_share_screen:
                // Shows the rewarded-ad dialog only when all five checks pass: stored config
                // loaded, user not subscribed, host holds an ad object, the host's own
                // remoteConfigModel has in-app subscription on, and CommonMethods reports an ad
                // available. Any failed check falls through to opening the share-screen page. The
                // subscription flag comes from the stored config, while the in-app status comes
                // from the host's copy.
                if (remoteConfig != null && !remoteConfig.isIs_subscribed() && mContext.rewardedVideoAd != null && ((SettingListActivity) mContext).remoteConfigModel.getSub_in_app_status() && CommonMethods.hasRewardedAd(mContext.rewardedVideoAd)) {
                    CommonMethods.showRewardedAdDialog(mContext, mContext.getString(R.string.str_rewarded_unlock_share_screen), mContext.getString(R.string.str_rewarded_unlock_share_screen_text), mContext.rewardedVideoAd);
                } else {
                    onSettingClick(Config.SETTINGS_SHARE_SCREEN);
                }
                break;
        }
    }


    private void bindViews(View view) {
        ll_about_us = view.findViewById(R.id.ll_about_us);
        ll_stream_format = view.findViewById(R.id.ll_stream_format);
        ll_parental_control = view.findViewById(R.id.ll_parental_control);
        ll_player_selection = view.findViewById(R.id.ll_player_selection);
        ll_external_player = view.findViewById(R.id.ll_external_player);
        ll_time_format = view.findViewById(R.id.ll_time_format);
        ll_clear_catch = view.findViewById(R.id.ll_clear_catch);
        ll_change_language = view.findViewById(R.id.ll_change_language);
        ll_privacy_policy = view.findViewById(R.id.ll_privacy_policy);
        ll_support_us = view.findViewById(R.id.ll_support_us);
        ll_check_update = view.findViewById(R.id.ll_check_update);
        ll_share_screen = view.findViewById(R.id.ll_share_screen);
        ll_speed_test = view.findViewById(R.id.ll_speed_test);
        ll_general_settings = view.findViewById(R.id.ll_general_settings);
        ll_device_type = view.findViewById(R.id.ll_device_type);
        ll_refresh_data = view.findViewById(R.id.ll_refresh_data);

        view_stream_format = view.findViewById(R.id.view_stream_format);
        view_share_screen = view.findViewById(R.id.view_share_screen);
        view_device = view.findViewById(R.id.device_view);


        // All rows share this fragment as their listener, so onClick tells them apart by view id;
        // an id absent from the layout would make findViewById return null and this call throw.
        ll_about_us.setOnClickListener(this);
        ll_stream_format.setOnClickListener(this);
        ll_parental_control.setOnClickListener(this);
        ll_player_selection.setOnClickListener(this);
        ll_external_player.setOnClickListener(this);
        ll_time_format.setOnClickListener(this);
        ll_clear_catch.setOnClickListener(this);
        ll_privacy_policy.setOnClickListener(this);
        ll_support_us.setOnClickListener(this);
        ll_check_update.setOnClickListener(this);
        ll_share_screen.setOnClickListener(this);
        ll_change_language.setOnClickListener(this);
        ll_speed_test.setOnClickListener(this);
        ll_general_settings.setOnClickListener(this);
        ll_device_type.setOnClickListener(this);
        ll_refresh_data.setOnClickListener(this);
    }


    private void bindData() {
        // The checks below dereference this without a null test, so a remote config must already
        // be saved in preferences when the view is created.
        remoteConfig = MyApplication.getInstance().getPrefManager().getRemoteConfig();

        // Stream formats apply only to portal connections; the compare ignores case, so "Portal"
        // also matches, and getType must not return null.
        if (mContext.connectionInfoModel.getType().equalsIgnoreCase("portal")) {
            ll_stream_format.setVisibility(View.VISIBLE);
            view_stream_format.setVisibility(View.VISIBLE);
        } else {
            ll_stream_format.setVisibility(View.GONE);
            view_stream_format.setVisibility(View.GONE);
        }

        // Share-screen and device-type rows follow the remote flags; GONE removes a row and its
        // companion view from the layout rather than leaving a gap.
        if (remoteConfig.isIs_remote_support()) {
            ll_share_screen.setVisibility(View.VISIBLE);
            view_share_screen.setVisibility(View.VISIBLE);
        } else {
            ll_share_screen.setVisibility(View.GONE);
            view_share_screen.setVisibility(View.GONE);
        }

        if (remoteConfig.isShow_device_type()){
            ll_device_type.setVisibility(View.VISIBLE);
            view_device.setVisibility(View.VISIBLE);
        }else {
            ll_device_type.setVisibility(View.GONE);
            view_device.setVisibility(View.GONE);
        }
    }


    /**
     * Single exit for every menu entry: the target activity receives the page tag under "req_tag"
     * and the host's connection model under "connectionInfoModel". putExtra accepting the model
     * means it is Parcelable or Serializable.
     */
    private void onSettingClick(String reqTag) {
        Intent intent = new Intent(mContext, SettingsFragmentActivity.class);
        intent.putExtra("req_tag", reqTag);
        intent.putExtra("connectionInfoModel", mContext.connectionInfoModel);
        startActivity(intent);
    }



}
