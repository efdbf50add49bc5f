/*
 * Drives the dashboard screen in each layout fragment that the stored remote config's
 * theme_default_layout selects. For each layout it checks the fragment shown, the expiry date text
 * and the intent the live TV tile fires. The first test also follows the movies tile through a
 * download into the category list and ends with logout, which must finish the dashboard and leave
 * no stored connection. The second walks the settings menu into the time-format screen. The helper
 * clicked drains the application's started-activity queue before each click, so awaitStarted
 * returns the activity that click caused.
 */
package com.dorvobex.iptv.player.activities;

import static com.dorvobex.iptv.player.AppTestSupport.awaitStarted;
import static com.dorvobex.iptv.player.AppTestSupport.database;
import static com.dorvobex.iptv.player.AppTestSupport.db;
import static com.dorvobex.iptv.player.AppTestSupport.idleUntil;
import static com.dorvobex.iptv.player.AppTestSupport.launch;
import static com.dorvobex.iptv.player.AppTestSupport.nextStarted;
import static com.dorvobex.iptv.player.AppTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dorvobex.iptv.player.AppTestSupport;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.fragments.DashboardFiveFragment;
import com.dorvobex.iptv.player.fragments.DashboardFourFragment;
import com.dorvobex.iptv.player.fragments.DashboardMastermindFragment;
import com.dorvobex.iptv.player.fragments.DashboardPurpleFragment;
import com.dorvobex.iptv.player.fragments.DashboardSixFragment;
import com.dorvobex.iptv.player.fragments.DashboardTeqiqFragment;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {
    /**
     * Indexed by layout name: the fragment expected for "L1" is at index 0, "L2" at index 1, and
     * so on through "L6" at index 5.
     */
    private static final Class<?>[] LAYOUTS = {DashboardPurpleFragment.class, DashboardMastermindFragment.class,
            DashboardTeqiqFragment.class, DashboardFourFragment.class, DashboardFiveFragment.class, DashboardSixFragment.class};

    @Test
    public void eachConfiguredLayoutShowsTheExpiryAndItsTilesOpenTheContentAndLogout() {
        AppTestSupport.storeConfigThroughSplash();
        ConnectionInfoModel connection = AppTestSupport.addPortal("demo", "demo");
        // Expected expiry is 30 days from now in the dashboard's format. The L makes the product a
        // long, because 30 * 86400000 = 2,592,000,000 would overflow int.
        String expiry = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(System.currentTimeMillis() + 30 * 86400000L));
        DashBoardActivity dashboard = null;
        // Each pass builds a fresh dashboard. The last one stays in dashboard for the movie and
        // logout checks after the loop.
        for (int i = 0; i < LAYOUTS.length; i++) {
            dashboard = dashboard(connection, "L" + (i + 1));
            // Layout "L" + (i + 1) must yield LAYOUTS[i]; for example, i = 2 sets "L3" and expects
            // DashboardTeqiqFragment.
            assertEquals(LAYOUTS[i], dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
            TextView expire = dashboard.findViewById(R.id.tv_expire_date);
            // The expiry text is filled in asynchronously, so it is polled rather than read once.
            idleUntil("expiry date", () -> expiry.equals(expire.getText().toString()));
            // With nothing downloaded yet, the live TV tile routes through FetchDataActivity with
            // fromMain set and media_type "live".
            Intent fetch = clicked(dashboard, R.id.ll_livetv);
            assertEquals(FetchDataActivity.class.getName(), fetch.getComponent().getClassName());
            assertTrue(fetch.getBooleanExtra("fromMain", false));
            assertEquals("live", fetch.getStringExtra("media_type"));
        }
        // The movies tile first starts a download. FetchDataActivity finishing marks that the
        // download is done and that the category list has been started.
        FetchDataActivity fetch = launch(clicked(dashboard, R.id.ll_movies));
        idleUntil("movie download", fetch::isFinishing);
        CategoryListActivity movies = launch(nextStarted());
        idleUntil("movie categories", () -> AppTestSupport.texts(movies.getWindow().getDecorView()).contains("Action"));
        // Once movies are stored, the same tile goes straight to CategoryListActivity without
        // downloading again.
        assertEquals(CategoryListActivity.class.getName(), clicked(dashboard, R.id.ll_movies).getComponent().getClassName());
        assertEquals(CustomLoginActivity.class.getName(), clicked(dashboard, R.id.iv_logout).getComponent().getClassName());
        // Logout must both finish the dashboard and delete every stored connection.
        assertTrue(dashboard.isFinishing() && db(() -> database().getAllConnections()).isEmpty());
    }

    @Test
    public void settingsMenuOpensTheChosenSettingsScreen() {
        AppTestSupport.storeConfigThroughSplash();
        ConnectionInfoModel connection = AppTestSupport.addPortal("demo", "demo");
        // Opens the settings menu from an L1 dashboard, then the time-format row inside it.
        SettingListActivity menu = launch(clicked(dashboard(connection, "L1"), R.id.ll_settings));
        SettingsFragmentActivity settings = launch(clicked(menu, R.id.ll_time_format));
        // The header title and the visible fragment's tag must both equal
        // Config.SETTINGS_TIME_FORMAT.
        assertEquals(Config.SETTINGS_TIME_FORMAT, settings.header_view.header_title.getText().toString());
        assertTrue(settings.getSupportFragmentManager().findFragmentByTag(Config.SETTINGS_TIME_FORMAT).isVisible());
    }

    /** Clicks a view and returns the activity the click started (after whatever was started before). */
    private static Intent clicked(Activity activity, int id) {
        // The empty-bodied loop below drains every activity started earlier, so the intent
        // awaitStarted returns can only come from this click.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) ;
        activity.findViewById(id).performClick();
        return awaitStarted();
    }

    private static DashBoardActivity dashboard(ConnectionInfoModel connection, String layout) {
        // The layout is chosen through the stored remote config, which is written back before the
        // activity is built so that the new dashboard reads it.
        RemoteConfigModel config = prefs().getRemoteConfig();
        config.setTheme_default_layout(layout);
        prefs().storeRemoteConfig(config);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class).putExtra("connectionInfoModel", connection);
        // setup() drives the activity through create, start and resume and makes it visible, so
        // its views are ready for findViewById.
        return Robolectric.buildActivity(DashBoardActivity.class, intent).setup().get();
    }
}

