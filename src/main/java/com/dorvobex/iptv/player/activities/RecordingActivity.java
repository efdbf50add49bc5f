package com.dorvobex.iptv.player.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.base.BaseActivity;
import com.dorvobex.iptv.player.fragments.RecordingFragment;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;

/**
 * Recordings screen: hosts RecordingFragment and refreshes it once a folder was picked through
 * the storage access framework (request code 3 of CommonMethods.triggerStorageAccessFramework).
 */
public class RecordingActivity extends BaseActivity {
    public ConnectionInfoModel connectionInfoModel;
    /**
     * Held as RecordingFragment so loadRecordings() can be called without a cast.
     */
    private RecordingFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording);
        connectionInfoModel = getIntent().getParcelableExtra("connectionInfoModel");

        // The connection goes in as an argument; it is null when the extra is missing.
        currentFragment = RecordingFragment.newInstance(connectionInfoModel);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, currentFragment, currentFragment.getClass().getName());
        ft.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // BaseActivity keeps the picked folder (request code 3); the list then shows its files.
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing fragment leaves the list as it is.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK && currentFragment != null) {
            currentFragment.loadRecordings();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
