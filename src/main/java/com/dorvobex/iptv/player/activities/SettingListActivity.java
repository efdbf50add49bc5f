/*
 * Reads the connection from the intent into a public field and shows the settings list fragment in
 * fragment_container. Back closes the screen.
 */
package com.dorvobex.iptv.player.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.base.BaseActivity;
import com.dorvobex.iptv.player.fragments.SettingListFragment;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;

/**
 * Settings menu: hosts SettingListFragment, whose rows open SettingsFragmentActivity.
 */
public class SettingListActivity extends BaseActivity {
    /**
     * Null when the intent carries no "connectionInfoModel" extra.
     */
    public ConnectionInfoModel connectionInfoModel;
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_list);
        connectionInfoModel = getIntent().getParcelableExtra("connectionInfoModel");

        currentFragment = SettingListFragment.newInstance("", "");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, currentFragment, currentFragment.getClass().getName());
        // A plain commit throws if it runs after state was saved; onCreate runs before that point.
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, since no fragment was put on a back stack.
        finish();
    }
}
