package com.dorvobex.iptv.player.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.common.CommonMethods;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.utils.UtilConstant;
import com.dorvobex.iptv.player.views.CustomBaseView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Base of every screen after the splash: the stored remote config, the ad objects and the
 * background image view, which sits behind the screen's own layout.
 */
public class BaseActivity extends AppCompatActivity {
    // Request code of CommonMethods.triggerStorageAccessFramework.
    private static final int REQUEST_STORAGE_TREE = 3;

    public CustomBaseView view;
    public RemoteConfigModel remoteConfigModel;
    public RewardedVideoAd rewardedVideoAd;
    public InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        remoteConfigModel = MyApplication.getInstance().getPrefManager().getRemoteConfig();
        view = new CustomBaseView(this);
        rewardedVideoAd = CommonMethods.rewardedVideoAdGoogle(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Added after the subclass's setContentView, which clears the content frame.
        ViewGroup content = findViewById(android.R.id.content);
        content.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The image may have been changed in the general settings while this screen was hidden.
        if (UtilConstant.currently_selected_background_image != null) {
            Glide.with(this).load(UtilConstant.currently_selected_background_image).into(view.image_background);
        }
    }

    /**
     * Keeps the access to a recording folder picked through the storage access framework.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_STORAGE_TREE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri treeUri = data.getData();
            getContentResolver().takePersistableUriPermission(treeUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            MyApplication.getInstance().getPrefManager().setExternalStorageUri(treeUri.toString());
        }
    }

    @Override
    protected void onDestroy() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy(this);
        }
        super.onDestroy();
    }
}
