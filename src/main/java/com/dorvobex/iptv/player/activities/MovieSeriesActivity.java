package com.dorvobex.iptv.player.activities;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.base.BaseActivity;
import com.dorvobex.iptv.player.fragments.MovieSeriesListFragment;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;

/**
 * Grid of a movie or series category, of a series' seasons or of a season's episodes. The list
 * fragment and the grid adapter read the public fields below.
 */
public class MovieSeriesActivity extends BaseActivity {
    public ConnectionInfoModel connectionInfoModel;
    public BaseModel currentlySelectedGroupModel;
    public String media_type;
    public BaseModel series_info_model;
    public String season_number;
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_series);
        // Which of these extras are present depends on the level shown (category, series or
        // season); a missing one reads as null.
        connectionInfoModel = getIntent().getParcelableExtra("connectionInfoModel");
        currentlySelectedGroupModel = getIntent().getParcelableExtra("currentlySelectedGroupModel");
        media_type = getIntent().getStringExtra("media_type");
        series_info_model = getIntent().getParcelableExtra("series_info_model");
        season_number = getIntent().getStringExtra("season_number");

        // Created without arguments; the fragment reads the public fields set above, so they must
        // be filled first.
        currentFragment = MovieSeriesListFragment.newInstance("", "");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, currentFragment, currentFragment.getClass().getName());
        // Plain commit: onCreate runs before any state is saved.
        ft.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The grid fragment gets the key first and returns true when it consumed it.
        if (currentFragment instanceof MovieSeriesListFragment && ((MovieSeriesListFragment) currentFragment).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back leaves the grid at once; the fragment is not asked first.
        finish();
    }
}
