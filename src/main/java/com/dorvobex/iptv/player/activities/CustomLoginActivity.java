/*
 * Hosts the sign-in flow as swappable fragments in one container, with a native banner and an
 * interstitial ad. bindData chooses the first screen from the remote config's app mode.
 * setFragment later switches between the login, register and Xstream login screens. Back returns
 * from the register screen to login and otherwise asks whether to exit.
 */
package com.dorvobex.iptv.player.activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.base.BaseActivity;
import com.dorvobex.iptv.player.common.CommonMethods;
import com.dorvobex.iptv.player.common.CustomDialogs;
import com.dorvobex.iptv.player.fragments.CustomLoginFragment;
import com.dorvobex.iptv.player.fragments.CustomRegisterFragment;
import com.dorvobex.iptv.player.fragments.XstreamLoginFragment;

public class CustomLoginActivity extends BaseActivity {

    private FragmentManager manager;
    private Fragment currentFragment;
    private Context mContext;
    private FrameLayout ad_view;

    /**
     * These three codes are the only values setFragment understands; they are constant variables,
     * so they can serve as switch case labels.
     */
    public final int CUSTOM_LOGIN_FRAGMENT = 1;
    public final int CUSTOM_REGISTER_FRAGMENT = 2;
    public final int CUSTOM_XSTREAM_LOGIN_FRAGMENT = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_login);
        mContext = this;
        bindView();
        bindData();
    }

    @Override
    public void onBackPressed() {
        // Only the register screen has a step back; from any other screen, or before any fragment
        // exists, back opens the exit dialog instead of closing the activity.
        if (currentFragment != null && currentFragment instanceof CustomRegisterFragment) {
            setFragment(CUSTOM_LOGIN_FRAGMENT);
        } else {
            CustomDialogs.showExitDialog(mContext);
        }

    }


    private void bindView() {
        ad_view = findViewById(R.id.ad_view);
    }

    private void bindData() {

        manager = getSupportFragmentManager();
        if (remoteConfigModel != null) {
            // An app mode of exactly "Xstream" (case-sensitive) selects the Xstream login; any
            // other mode, or a missing config, falls back to the standard login.
            if (remoteConfigModel.getApp_mode().equals("Xstream")) {
                setFragment(CUSTOM_XSTREAM_LOGIN_FRAGMENT);
            } else {
                setFragment(CUSTOM_LOGIN_FRAGMENT);
            }
        } else {
            setFragment(CUSTOM_LOGIN_FRAGMENT);
        }

        CommonMethods.createAndLoadNativeBannerAd(mContext, ad_view);

        // The interstitial is assigned after the first setFragment call above, so that first
        // screen change cannot show an ad from this load; later switches can.
        mInterstitialAd = CommonMethods.loadInterstitialForGoogle(mContext);

    }

    /**
     * Builds a new fragment for the given code and replaces whatever the container held. A code
     * outside the three constants builds nothing new and keeps the previous currentFragment.
     */
    public void setFragment(int type) {

        switch (type) {
            case CUSTOM_LOGIN_FRAGMENT:
                currentFragment = CustomLoginFragment.newInstance("", "");
                break;

            case CUSTOM_REGISTER_FRAGMENT:
                currentFragment = CustomRegisterFragment.newInstance("", "");
                break;
            case CUSTOM_XSTREAM_LOGIN_FRAGMENT:
                currentFragment = XstreamLoginFragment.newInstance("", "");
                break;
        }

        if (currentFragment != null) {

            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.fragment_container, currentFragment, currentFragment.getClass().getName());
            ft.commit();
        }

        // An ad is shown on a screen switch only once it has finished loading; before that,
        // switching screens shows no ad.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

    }


}
