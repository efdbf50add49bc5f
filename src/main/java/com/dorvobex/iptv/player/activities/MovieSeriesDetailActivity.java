/*
 * Shows the detail screen for one movie or series. onCreate reads the connection and media model
 * from the intent, then places a single MovieSeriesDetailFragment built from that model into
 * fragment_container. The public connectionInfoModel and media_model fields keep the intent data
 * for the activity's lifetime.
 */
package com.dorvobex.iptv.player.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.microsoft.appcenter.analytics.Analytics;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.base.BaseActivity;
import com.dorvobex.iptv.player.fragments.MovieSeriesDetailFragment;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;

public class MovieSeriesDetailActivity extends BaseActivity {
    public MovieSeriesDetailActivity mContext;
    private FragmentManager manager;
    private Fragment currentFragment;
    public ConnectionInfoModel connectionInfoModel;
    public BaseModel media_model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_series_detail);
        mContext = this;
        bindViews();
        bindData();
    }

    /**
     * Back always ends this activity, after the default back handling has run.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MovieSeriesDetailActivity.this.finish();
    }

    private void bindViews(){

    }

    private void bindData(){
        manager = getSupportFragmentManager();
        connectionInfoModel = getIntent().getParcelableExtra("connectionInfoModel");
        media_model = getIntent().getParcelableExtra("media_model");
        setFragment();
    }

    /**
     * Must run after bindData has read media_model, because the fragment is built from it. A plain
     * commit fits here because this runs during onCreate, before any state is saved.
     */
    private void setFragment(){
        Analytics.trackEvent("Movie Series Screen");
        currentFragment = MovieSeriesDetailFragment.newInstance(media_model, "");
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fragment_container, currentFragment, currentFragment.getClass().getName());
        transaction.commit();
    }
}
