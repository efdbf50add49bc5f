/*
 * Robolectric tests of the start-up path: SplashActivity opened directly, storing the remote
 * config and design images through AppTestSupport.storeConfigThroughSplash, and the login screen
 * that follows.
 */
package com.dorvobex.iptv.player.activities;

import static com.dorvobex.iptv.player.AppTestSupport.db;
import static com.dorvobex.iptv.player.AppTestSupport.database;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.dorvobex.iptv.player.AppTestSupport;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.fragments.CustomLoginFragment;
import com.dorvobex.iptv.player.fragments.XstreamLoginFragment;
import com.dorvobex.iptv.player.models.RemoteConfigModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void startIsRefusedByThePackageCheck() {
        // Built with no intent extras, the splash shows an ERROR toast and finishes.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(ShadowToast.showedToast("ERROR"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void retryStoresTheConfigAndDesignThenStopsAtTheOwnershipCheck() {
        AppTestSupport.storeConfigThroughSplash();
        RemoteConfigModel config = MyApplication.getInstance().getPrefManager().getRemoteConfig();
        assertNotNull(config);
        // The stored online login URL must point at the test servers.
        assertTrue(config.getOnlineLogin().startsWith(AppTestSupport.servers()));
        // Design images are saved in the background, so the app_logo bytes are awaited in the
        // database.
        AppTestSupport.idleUntil("design images", () -> db(() -> database().getAppDesignImageByte("app_logo")) != null);
    }

    @Test
    public void loginOpensTheModeTheConfigAsksFor() {
        AppTestSupport.storeConfigThroughSplash();
        RemoteConfigModel config = MyApplication.getInstance().getPrefManager().getRemoteConfig();
        Fragment shown = Robolectric.buildActivity(CustomLoginActivity.class).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // app_mode Xstream must show XstreamLoginFragment; any other mode shows
        // CustomLoginFragment.
        assertEquals(config.getApp_mode().equals("Xstream") ? XstreamLoginFragment.class : CustomLoginFragment.class, shown.getClass());
    }
}
