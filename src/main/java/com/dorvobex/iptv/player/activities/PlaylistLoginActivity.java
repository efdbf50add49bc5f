package com.dorvobex.iptv.player.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.base.BaseActivity;
import com.dorvobex.iptv.player.common.CustomDialogs;
import com.dorvobex.iptv.player.fragments.LoginConnectionListFragment;
import com.dorvobex.iptv.player.fragments.LoginPortalFragment;

/**
 * Connection screen after login: the saved connections list, or the form that adds a portal. Every
 * logout and account switch returns here.
 */
public class PlaylistLoginActivity extends BaseActivity {

    private FragmentManager manager;
    private Fragment currentFragment;
    private Context mContext;

    /**
     * Final fields with constant initializers are compile-time constants, so they can serve as
     * case labels in setFragment.
     */
    public final int LOGIN_PORTAL_FRAGMENT = 1;
    public final int LOGIN_CONNECTION_LIST_FRAGMENT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist_login);
        // Kept for the exit dialog opened on Back.
        mContext = this;
        manager = getSupportFragmentManager();
        // The connection list comes first: it resumes the last used connection.
        setFragment(LOGIN_CONNECTION_LIST_FRAGMENT);
    }

    @Override
    public void onBackPressed() {
        // From the add-portal form, Back returns to the list; from the list it asks to leave.
        if (currentFragment instanceof LoginPortalFragment) {
            setFragment(LOGIN_CONNECTION_LIST_FRAGMENT);
        } else {
            CustomDialogs.showExitDialog(mContext);
        }
    }

    /**
     * Any other type keeps the current fragment and commits that same instance again; before any
     * fragment exists it does nothing.
     */
    public void setFragment(int type) {
        switch (type) {
            case LOGIN_PORTAL_FRAGMENT:
                currentFragment = LoginPortalFragment.newInstance("", "");
                break;
            case LOGIN_CONNECTION_LIST_FRAGMENT:
                currentFragment = LoginConnectionListFragment.newInstance("", "");
                break;
        }
        if (currentFragment != null) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.fragment_container, currentFragment, currentFragment.getClass().getName());
            // Allows the switch after the state was saved, as when called from Back; such a switch
            // may be lost on recreation.
            ft.commitAllowingStateLoss();
        }
    }
}
