/*
 * Shows the live category list for one connection inside a single fragment container, with a
 * native banner ad below it. onCreate binds the ad view and then reads the launching intent's
 * extras. If a connection is supplied, bindData builds a LiveCategoryFragment and commits it. Key
 * presses reach that fragment before the activity's default handling.
 */
package com.dorvobex.iptv.player.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.base.BaseActivity;
import com.dorvobex.iptv.player.common.CommonMethods;
import com.dorvobex.iptv.player.fragments.LiveCategoryFragment;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;

public class CategoryListActivity extends BaseActivity {
    private static final String TAG = "CategoryListActivity";
    private FragmentManager manager;
    /**
     * Read from the "connectionInfoModel" intent extra; when it is null no fragment is ever
     * created and the container stays empty.
     */
    public ConnectionInfoModel connectionInfoModel;
    /**
     * Read from the "series_info_model" extra and only stored here; nothing in this class reads it
     * afterwards.
     */
    public BaseModel series_info_model;
    private CategoryListActivity mContext;
    private String media_type;
    private Fragment currentFragment;
    private FrameLayout ad_view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_category_list);
        Log.e(TAG, "onCreate: ");
        bindViews();
        bindData();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment gets the first chance at every key, so it can handle remote-control
        // navigation; returning true stops the activity's default handling for that key.
        if (currentFragment instanceof LiveCategoryFragment) {
            if (((LiveCategoryFragment) currentFragment).onKeyDown(keyCode, event))
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void bindViews() {
        ad_view = findViewById(R.id.ad_view);
    }

    private void bindData() {
        manager = getSupportFragmentManager();

        connectionInfoModel = getIntent().getParcelableExtra("connectionInfoModel");
        media_type = getIntent().getStringExtra("media_type");
        series_info_model = getIntent().getParcelableExtra("series_info_model");

        if (connectionInfoModel != null) {
            setFragment();
        }

        // The banner ad is requested whether or not a fragment was placed, so it needs ad_view to
        // be bound first.
        CommonMethods.createAndLoadNativeBannerAd(mContext, ad_view);
    }

    private void setFragment() {
        currentFragment = LiveCategoryFragment.newInstance(connectionInfoModel, media_type, null);
        FragmentTransaction ft = manager.beginTransaction();
        // Tagging with the class name lets the fragment be found later by that tag; replace drops
        // any fragment already in the container.
        ft.replace(R.id.fragment_container, currentFragment, currentFragment.getClass().getName());
        ft.commit();
    }
}
