/*
 * Shows one settings screen, chosen by the "req_tag" intent string. onCreate reads the connection,
 * the tag and the stored remote config, then sets up the header. setFragment maps the tag to a
 * fragment and swaps it into the container. The chosen fragment is kept in a field so that back
 * presses, key events and activity results can be passed to the few fragment types that handle
 * them. The external-player and player-selection tags get an "add new player" header action in
 * place of the date and time.
 */
package com.dorvobex.iptv.player.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.base.BaseActivity;
import com.dorvobex.iptv.player.fragments.SettingAddExternalPlayerFragment;
import com.dorvobex.iptv.player.fragments.SettingsAccountInfo;
import com.dorvobex.iptv.player.fragments.SettingsAppListFragment;
import com.dorvobex.iptv.player.fragments.SettingsClearCatchFragment;
import com.dorvobex.iptv.player.fragments.SettingsDeviceTypeFragment;
import com.dorvobex.iptv.player.fragments.SettingsGeneralFragment;
import com.dorvobex.iptv.player.fragments.SettingsInAppPurchaseFragment;
import com.dorvobex.iptv.player.fragments.SettingsLanguageFragment;
import com.dorvobex.iptv.player.fragments.SettingsParentalControlFragment;
import com.dorvobex.iptv.player.fragments.SettingsPlayerSelectionFragment;
import com.dorvobex.iptv.player.fragments.SettingsPrivateMenuListFragment;
import com.dorvobex.iptv.player.fragments.SettingsRefreshDataFragment;
import com.dorvobex.iptv.player.fragments.SettingsShareScreenFragment;
import com.dorvobex.iptv.player.fragments.SettingsSpeedTestFragment;
import com.dorvobex.iptv.player.fragments.SettingsStreamFormatFragment;
import com.dorvobex.iptv.player.fragments.SettingsSupportusFragment;
import com.dorvobex.iptv.player.fragments.SettingsTimeFormatFragment;
import com.dorvobex.iptv.player.fragments.SettingsUpdateFragment;
import com.dorvobex.iptv.player.fragments.SettingsVpnFragment;
import com.dorvobex.iptv.player.fragments.SettingsWebViewFragment;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.utils.Config;
import com.dorvobex.iptv.player.views.PageHeaderView;

public class SettingsFragmentActivity extends BaseActivity {

    //regionObjects
    private SettingsFragmentActivity mContext;
    /**
     * Assigned in bindData; setFragment uses it, so setFragment must not run before bindData.
     */
    private FragmentManager manager;
    /**
     * Read from the "connectionInfoModel" parcelable extra; it stays null if the extra is missing.
     */
    public ConnectionInfoModel connectionInfoModel;
    public RemoteConfigModel remoteConfigModel;
    /**
     * Defaults to false when the "isFromPlayerSelection" extra is absent; it is only set in
     * bindData.
     */
    public boolean isFromPlayerSelection = false;

    //endregion

    //regionView objects
    public PageHeaderView header_view;
    //endregion

    //region Variables
    private String req_tag;
    /**
     * Holds the fragment last created by setFragment. It is null when req_tag is null or matched
     * no branch, and then the back, key and result handlers below fall through to their default
     * paths.
     */
    private Fragment fragment;
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before bindViews, because findViewById searches it.
        setContentView(R.layout.activity_settings_fragment);
        mContext = SettingsFragmentActivity.this;
        // Views are bound before data because headerController, called from bindData, dereferences
        // header_view.
        bindViews();
        bindData();

    }

    /**
     * Back is offered to the external player fragment first; if it returns true the screen stays
     * open. Otherwise, and for every other fragment, the activity finishes directly instead of
     * calling super.
     */
    @Override
    public void onBackPressed() {
        // the external player fragment may consume back itself
        if (fragment instanceof SettingAddExternalPlayerFragment) {
            if (((SettingAddExternalPlayerFragment) fragment).onBackPressed()) {
                return;
            }
        }
        finish();
    }

    /**
     * Only the app list fragment gets the first look at key presses; a true result stops the event
     * here, otherwise the normal activity handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (fragment != null && fragment instanceof SettingsAppListFragment) {
            if (((SettingsAppListFragment) fragment).onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The result is handed by hand to the share screen or in-app purchase fragment, whichever is
     * showing, and super still runs afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (fragment != null && fragment instanceof SettingsShareScreenFragment) {
            ((SettingsShareScreenFragment) fragment).onActivityResult(requestCode, resultCode, data);
        } else if (fragment != null && fragment instanceof SettingsInAppPurchaseFragment) {
            ((SettingsInAppPurchaseFragment) fragment).onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //region bindViews
    private void bindViews() {
        //region find views by ids
        header_view = findViewById(R.id.header_view);
        //endregion
    }
    //endregion

    //region bindData
    private void bindData() {
        //region assign objects
        manager = getSupportFragmentManager();
        //endregion

        //region get intent values
        connectionInfoModel = (ConnectionInfoModel) getIntent().getParcelableExtra("connectionInfoModel");
        // Null when the extra is missing; then no fragment is created and the header title is set
        // to null.
        req_tag = getIntent().getStringExtra("req_tag");
        // The remote config comes from the app's stored preferences, not from the intent.
        remoteConfigModel = MyApplication.getInstance().getPrefManager().getRemoteConfig();

        //endregion

        isFromPlayerSelection = getIntent().getBooleanExtra("isFromPlayerSelection", false);

        //region header controller
        headerController();
        //endregion

        //region fragment controller
        if (req_tag != null) {
            // Fills the container only when a tag was supplied.
            setFragment();
        }
        //endregion
    }
    //endregion

    //region header controller
    private void headerController() {
        //region set headers visibility
        header_view.header_search.setVisibility(View.GONE);
        // Search and menu are hidden for every settings screen.
        header_view.header_menu.setVisibility(View.GONE);
        //endregion

        //region set header data
        if (req_tag != null && (req_tag.equalsIgnoreCase(Config.SETTINGS_EXTERNAL_PLAYERS) || req_tag.equalsIgnoreCase(Config.SETTINGS_PLAYER_SELECTIONS))) {
            // For external players and player selection, date and time give way to the "add new
            // player" action. This check ignores case, while setFragment matches the tag exactly.
            header_view.header_date.setVisibility(View.GONE);
            header_view.header_time.setVisibility(View.GONE);
            header_view.header_ll_add_view.setVisibility(View.VISIBLE);
            header_view.header_ll_add_view_text.setText(mContext.getString(R.string.external_player_add_new_player));
        } else {
            header_view.header_date.setVisibility(View.VISIBLE);
            header_view.header_time.setVisibility(View.VISIBLE);
            header_view.header_ll_add_view.setVisibility(View.GONE);
        }
        header_view.header_pre_title.setText(mContext.getString(R.string.str_dashboard_settings));
        // The title shows the raw tag string itself.
        header_view.header_title.setText(req_tag);
        //endregion
    }
    //endregion

    //region fragment controller
    public void setFragment() {
        // Re-checks the tag because this method is public and may be called apart from bindData.
        if (req_tag != null) {

            // The transaction is begun before a fragment is chosen; if no branch matches, it is
            // simply never committed.
            FragmentTransaction ft = manager.beginTransaction();

            // Exact, case-sensitive match against the Config constants. An unknown tag leaves the
            // fragment field as it was (null on the first call).
            if (Config.SETTINGS_EXTERNAL_PLAYERS.equals(req_tag)) {
                this.fragment = SettingAddExternalPlayerFragment.newInstance("", "");
            } else if (Config.SETTINGS_PLAYER_SELECTIONS.equals(req_tag)) {
                this.fragment = SettingsPlayerSelectionFragment.newInstance("", "");
            } else if (Config.SETTINGS_PARENTAL_CONTROL.equals(req_tag)) {
                this.fragment = SettingsParentalControlFragment.newInstance(req_tag, "");
            } else if (Config.SETTINGS_TIME_FORMAT.equals(req_tag)) {
                this.fragment = SettingsTimeFormatFragment.newInstance(req_tag);
            } else if (Config.SETTINGS_STREAM_FORMATS.equals(req_tag)) {
                this.fragment = SettingsStreamFormatFragment.newInstance(req_tag);
            } else if (Config.SETTINGS_ACCOUNT_INFO.equals(req_tag)) {
                this.fragment = SettingsAccountInfo.newInstance(req_tag);
            } else if (Config.SETTINGS_CHANGE_LANGUAGE.equals(req_tag)) {
                this.fragment = SettingsLanguageFragment.newInstance(req_tag);
            } else if (Config.SETTINGS_CLEAR_CATCH.equals(req_tag)) {
                this.fragment = SettingsClearCatchFragment.newInstance(req_tag);
            } else if (Config.SETTINGS_VPN.equals(req_tag)) {
                this.fragment = SettingsVpnFragment.newInstance("", "");
            } else if (Config.SETTINGS_REMOVE_ADS.equals(req_tag)) {
                this.fragment = SettingsInAppPurchaseFragment.newInstance(req_tag);
            } else if (Config.SETTINGS_PRIVACY_POLICY.equals(req_tag) || Config.SETTINGS_WEBSITE.equals(req_tag)) {
                // Privacy policy and website share one web view fragment, which is told apart by
                // the tag passed in.
                this.fragment = SettingsWebViewFragment.newInstance(req_tag);
            } else if (Config.SETTINGS_SUPPORT_US.equals(req_tag)) { //supportUs
                this.fragment = SettingsSupportusFragment.newInstance(req_tag);
            } else if (Config.SETTINGS_CHECK_UPDATE.equals(req_tag)) {
                this.fragment = SettingsUpdateFragment.newInstance(req_tag);
            } else if (Config.SETTINGS_SHARE_SCREEN.equals(req_tag)) {
                this.fragment = SettingsShareScreenFragment.newInstance(req_tag, "");
            } else if (Config.SETTINGS_SPEED_TEST.equals(req_tag)) {
                this.fragment = SettingsSpeedTestFragment.newInstance(req_tag, "");
            } else if (Config.SETTINGS_GENERAL_SETTINGS.equals(req_tag)) {
                this.fragment = SettingsGeneralFragment.newInstance(req_tag, "");
            } else if (Config.SETTINGS_DEVICE_TYPE.equals(req_tag)) {
                this.fragment = SettingsDeviceTypeFragment.newInstance(req_tag);
            } else if (Config.SETTINGS_APP_LIST.equals(req_tag)) {
                this.fragment = SettingsAppListFragment.newInstance(req_tag, "");
            } else if (Config.SETTINGS_APP_PRIVATE_MENU.equals(req_tag)) {
                this.fragment = SettingsPrivateMenuListFragment.newInstance(req_tag, "");
            } else if (Config.SETTINGS_REFRESH_DATA.equals(req_tag)) {
                this.fragment = SettingsRefreshDataFragment.newInstance(req_tag);
            }

            // With no match, only the header is shown.
            if (fragment != null) {
                // The tag is used as the fragment tag, so the fragment can be found later by its
                // settings tag.
                ft.replace(R.id.fragment_container, fragment, req_tag);
                // commitAllowingStateLoss does not throw if the activity state was already saved,
                // but then the change may be lost on restore.
                ft.commitAllowingStateLoss();
            }
        }
    }
    //endregion


}
