/*
 * Hosts one fragment at a time in fragment_container: first the channel list for the group named
 * in the intent, then, once a channel click has stored that channel in liveChannelWithEpgModel,
 * the per-day pager. currentFragment records which of the two is on screen, and both key routing
 * and Back decide by it. Key presses reach the visible CatchupShowsFragment page before the
 * activity's default handling.
 */
package com.dorvobex.iptv.player.activities;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.base.BaseActivity;
import com.dorvobex.iptv.player.common.CustomInterface;
import com.dorvobex.iptv.player.fragments.CatchupChannelFragment;
import com.dorvobex.iptv.player.fragments.CatchupShowsFragment;
import com.dorvobex.iptv.player.fragments.CatchupViewpagerFragment;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;

/**
 * Catch-up browser for one live category: its channels with an archive first, then the chosen
 * channel's archive by day (CatchupViewpagerFragment reads the public fields below).
 */
public class CatchupActivity extends BaseActivity {
    /**
     * Read from the intent in onCreate and passed to the channel list; null when the intent has no
     * such extra.
     */
    public ConnectionInfoModel connectionInfoModel;
    public String currentlySelectedGroupName;
    /**
     * Null while the channel list is shown; set on a channel click before the pager is created,
     * and cleared again by Back.
     */
    public LiveChannelWithEpgModel liveChannelWithEpgModel;
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catchup);
        connectionInfoModel = getIntent().getParcelableExtra("connectionInfoModel");
        currentlySelectedGroupName = getIntent().getStringExtra("currentlySelectedGroupName");
        showChannelList();
    }

    /**
     * Category clicks do nothing here, because the group is fixed by the intent.
     */
    private final CustomInterface.onMultiListener channelListener = new CustomInterface.onMultiListener() {
        @Override
        public void onCategoryClicked(String category) {
        }

        @Override
        public void onChannelClicked(LiveChannelWithEpgModel model) {
            liveChannelWithEpgModel = model;
            // The model is stored first, so it is already in place when the pager is shown.
            setFragment(CatchupViewpagerFragment.newInstance("", ""));
        }
    };

    private void showChannelList() {
        setFragment(CatchupChannelFragment.newInstance(connectionInfoModel, currentlySelectedGroupName, channelListener));
    }

    /**
     * Each switch replaces the container's content and adds nothing to a back stack, so Back goes
     * through onBackPressed. commitAllowingStateLoss lets the swap run even after state was saved,
     * at the cost of it not surviving a restore.
     */
    private void setFragment(Fragment fragment) {
        currentFragment = fragment;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, fragment, fragment.getClass().getName());
        ft.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys go to the day page on screen: the pager marks its current page menu-visible.
        if (currentFragment instanceof CatchupViewpagerFragment && currentFragment.isAdded()) {
            // The day pages live in the pager's child fragment manager, not the activity's.
            for (Fragment page : currentFragment.getChildFragmentManager().getFragments()) {
                if (page instanceof CatchupShowsFragment && page.isMenuVisible() && ((CatchupShowsFragment) page).onKeyDown(keyCode, event)) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back from a channel's archive returns to the channel list, and from there closes.
        if (currentFragment instanceof CatchupViewpagerFragment) {
            liveChannelWithEpgModel = null;
            showChannelList();
        } else {
            finish();
        }
    }
}
