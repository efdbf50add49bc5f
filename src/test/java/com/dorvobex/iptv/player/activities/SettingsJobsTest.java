/*
 * Robolectric tests that drive the settings screens of SettingsFragmentActivity through their
 * views, then check the effect in stored preferences, the database, started intents or files. Each
 * test opens a screen with settings(), which runs the splash flow first when no remote config is
 * stored yet. It then types into fields, clicks rows or buttons, and waits with idleUntil for
 * background work. The parental control and external player tests span several activities. A PIN
 * or player chosen on one screen is checked from another screen that reads the same preferences or
 * database.
 */
package com.dorvobex.iptv.player.activities;

import static com.dorvobex.iptv.player.AppTestSupport.awaitToast;
import static com.dorvobex.iptv.player.AppTestSupport.click;
import static com.dorvobex.iptv.player.AppTestSupport.clickInDialog;
import static com.dorvobex.iptv.player.AppTestSupport.db;
import static com.dorvobex.iptv.player.AppTestSupport.database;
import static com.dorvobex.iptv.player.AppTestSupport.idleUntil;
import static com.dorvobex.iptv.player.AppTestSupport.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorvobex.iptv.player.AppTestSupport;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.adapters.FragmentAdapter;
import com.dorvobex.iptv.player.common.CommonMethods;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** The settings screens SettingsFragmentActivity hosts by req_tag, as SettingListFragment opens them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /** The settings screen of this req_tag, on the stored config (stored first if there is none yet). */
    private static SettingsFragmentActivity settings(String reqTag, ConnectionInfoModel connection) {
        // Opening a settings screen needs a stored remote config. The splash flow runs only when
        // getRemoteConfig returns null, so tests that already stored one skip a second run.
        if (prefs().getRemoteConfig() == null) AppTestSupport.storeConfigThroughSplash();
        return AppTestSupport.settings(reqTag, connection);
    }

    /**
     * Searches under root, so the same helper works on an activity's view, a pager page or a
     * dialog's decor view.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Reaches a page of pc_viewPager through its FragmentAdapter. In these tests index 0 is the
     * category list and index 1 is the change-password form.
     */
    private static View page(Activity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.pc_viewPager);
        return ((FragmentAdapter) pager.getAdapter()).getItem(index).getView();
    }

    @Test
    public void parentalControlLocksACategoryThatThenAsksForThePin() {
        // Stores the config before the portal is added and fetched, so settings() below skips its
        // own splash run.
        AppTestSupport.storeConfigThroughSplash();
        ConnectionInfoModel connection = AppTestSupport.fetch(AppTestSupport.addPortal("demo", "demo"));
        SettingsFragmentActivity settings = settings(Config.SETTINGS_PARENTAL_CONTROL, connection);
        View root = settings.findViewById(R.id.fragment_container);
        // Sets PIN 1234 by entering it twice in the set-password form. After sp_btn_ok, the
        // category list is searched on pager page 0.
        type(root, R.id.sp_et_password, "1234");
        type(root, R.id.sp_et_confirm_password, "1234");
        click(root.findViewById(R.id.sp_btn_ok));
        click(page(settings, 0).findViewById(R.id.recycler_category), 0);
        // Clicking the first category locks it in the database off the main thread, so the test
        // polls until row 0 reports isParental_control before reading it.
        idleUntil("locked category", () -> db(() -> database().getLiveCategoryList(connection.getUid(), false, "live")).get(0).isParental_control());
        // Read again to get the locked category's name, which is then used to find its row in the
        // category list.
        LiveChannelModel locked = db(() -> database().getLiveCategoryList(connection.getUid(), false, "live")).get(0);

        Intent intent = new Intent(settings, CategoryListActivity.class).putExtra("connectionInfoModel", connection).putExtra("media_type", "live");
        CategoryListActivity list = Robolectric.buildActivity(CategoryListActivity.class, intent).setup().get();
        // Drops intents queued by earlier activities, so nextStarted returns only the one started
        // by the unlocked category.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(list.findViewById(R.id.live_category_recycler), locked.getCategory_name());
        Dialog pin = ShadowDialog.getLatestDialog();
        // A wrong PIN, 9999 against the stored 1234, must show the incorrect-password toast and
        // leave the dialog open.
        type(pin.getWindow().getDecorView(), R.id.dialog_input, "9999");
        clickInDialog(list.getString(R.string.dialog_ok));
        awaitToast(list.getString(R.string.parental_incorrect_password));
        assertTrue(pin.isShowing());
        // The stored PIN opens the category, and the started intent carries its name as
        // currentlySelectedGroupName.
        type(pin.getWindow().getDecorView(), R.id.dialog_input, "1234");
        clickInDialog(list.getString(R.string.dialog_ok));
        assertEquals(locked.getCategory_name(), AppTestSupport.nextStarted().getStringExtra("currentlySelectedGroupName"));
    }

    @Test
    public void parentalPinIsCheckedOnEntryAndOnChange() {
        // No portal is added here, because only the PIN forms are used; an unsaved model of type
        // playlist is passed instead.
        ConnectionInfoModel playlist = new ConnectionInfoModel();
        playlist.setType("playlist");
        // With a PIN already stored, the screen shows the enter-password form (ep_ fields) first,
        // and a wrong entry gives the incorrect-password toast.
        prefs().setParentalControlPassword("1234");
        SettingsFragmentActivity settings = settings(Config.SETTINGS_PARENTAL_CONTROL, playlist);
        View root = settings.findViewById(R.id.fragment_container);
        type(root, R.id.ep_et_password, "4321");
        click(root.findViewById(R.id.ep_btn_ok));
        awaitToast(settings.getString(R.string.parental_incorrect_password));
        type(root, R.id.ep_et_password, "1234");
        click(root.findViewById(R.id.ep_btn_ok));
        View change = page(settings, 1);
        // A wrong old PIN, 0000, must leave the stored PIN at 1234. Only the preference is checked
        // for this case.
        type(change, R.id.cp_et_old_password, "0000");
        type(change, R.id.cp_et_new_password, "5678");
        type(change, R.id.cp_et_confirm_password, "5678");
        click(change.findViewById(R.id.cp_btn_ok));
        assertEquals("1234", prefs().getParentalControlPassword());
        // Only the old PIN field is retyped; the new and confirm fields still hold 5678 from the
        // first attempt.
        type(change, R.id.cp_et_old_password, "1234");
        click(change.findViewById(R.id.cp_btn_ok));
        awaitToast(settings.getString(R.string.set_password_changed));
        assertEquals("5678", prefs().getParentalControlPassword());
    }

    @Test
    public void externalPlayerIsAddedChosenPerContentTypeAndRemoved() throws Exception {
        // Registers an activity that handles ACTION_VIEW for http video, so the package manager
        // reports it as an installed player.
        String player = "org.example.videoplayer";
        ComponentName activity = new ComponentName(player, player + ".Play");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("http");
        filter.addDataType("video/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(activity, filter);

        SettingsFragmentActivity external = settings(Config.SETTINGS_EXTERNAL_PLAYERS, null);
        // The header's add button opens the list of installed players, and row 0 is the player
        // registered above.
        external.header_view.header_ll_add_view.performClick();
        click(external.findViewById(R.id.recycler_installed_player), 0);
        // The player is stored off the main thread, so the test polls the database before reading
        // the package name.
        idleUntil("stored player", () -> !db(() -> database().getAllExternalPlayer()).isEmpty());
        assertEquals(player, db(() -> database().getAllExternalPlayer()).get(0).getPlayer_package_name());

        // A second settings activity, the player selection screen, reads the stored player list.
        SettingsFragmentActivity selection = settings(Config.SETTINGS_PLAYER_SELECTIONS, null);
        click(selection.findViewById(R.id.fragment_container).findViewById(R.id.ps_tv_movie));
        idleUntil("player popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Row 1 of the popup holds the added player, as the next assertion shows. Choosing it sets
        // only the movie player, so live TV keeps SETTINGS_DEFAULT_PLAYER.
        click(popup.getContentView().findViewById(R.id.recycler_popup), 1);
        assertEquals(player, prefs().getPlayerForMovie());
        assertEquals(Config.SETTINGS_DEFAULT_PLAYER, prefs().getPlayerForLiveTV());
        // Back on the first screen, clicking the stored player's row removes it, and the removal
        // is again awaited in the database.
        click(external.findViewById(R.id.recycler_external_player), 0);
        idleUntil("removed player", () -> db(() -> database().getAllExternalPlayer()).isEmpty());
    }

    @Test
    public void chosenStreamFormatReachesLiveUrls() {
        // The chosen format is checked through CommonMethods.makeMediaUrl. domain_url only gives
        // the URL a base.
        ConnectionInfoModel portal = new ConnectionInfoModel();
        portal.setType("portal");
        portal.setDomain_url("http://127.0.0.1");
        SettingsFragmentActivity settings = settings(Config.SETTINGS_STREAM_FORMATS, portal);
        // Row 2 stores m3u8. Afterwards, asking for ts on stream 7 still ends in /7.m3u8, so the
        // stored choice overrides the extension passed in.
        click(settings.findViewById(R.id.recycler_sf), 2);
        assertTrue(CommonMethods.makeMediaUrl(settings, portal, "live", "7", "ts").endsWith("/7.m3u8"));
        // After reset, asking for m3u8 yields /7.ts. The reset therefore leaves a format in place
        // that still overrides the argument.
        click(settings.findViewById(R.id.fragment_container).findViewById(R.id.tv_btn_reset));
        assertTrue(CommonMethods.makeMediaUrl(settings, portal, "live", "7", "m3u8").endsWith("/7.ts"));
    }

    @Test
    public void timeFormatAndTimezoneReachTheClock() {
        SettingsFragmentActivity settings = settings(Config.SETTINGS_TIME_FORMAT, null);
        // Row 1 picks the 12-hour format that the hh:mm aa pattern below expects.
        click(settings.findViewById(R.id.recycler_sf), 1);
        Spinner zones = settings.findViewById(R.id.mytimezonespinner);
        // The index comes from TimeZone.getAvailableIDs, so the spinner must list zone IDs in that
        // same order for Pacific/Kiritimati to be selected.
        zones.setSelection(Arrays.asList(TimeZone.getAvailableIDs()).indexOf("Pacific/Kiritimati"));
        click(settings.findViewById(R.id.fragment_container).findViewById(R.id.tv_changetimezone));
        // Applying the zone finishes the screen, so a fresh settings activity is opened below to
        // read the header clock.
        assertTrue(settings.isFinishing());
        SimpleDateFormat clock = new SimpleDateFormat("hh:mm aa", Locale.US);
        clock.setTimeZone(TimeZone.getTimeZone("Pacific/Kiritimati"));
        // The header clock must show the current time in Pacific/Kiritimati with AM/PM, formatted
        // as a Locale.US formatter would.
        assertEquals(clock.format(new Date()), settings(Config.SETTINGS_TIME_FORMAT, null).header_view.header_time.getText().toString());
    }

    @Test
    public void pickedLanguageIsStoredAndAsksForARestart() {
        prefs().setLanguageSelectionShown(true);
        SettingsFragmentActivity settings = settings(Config.SETTINGS_CHANGE_LANGUAGE, null);
        // Picking the row labelled French stores the code fr and opens a restart prompt, whose
        // text is checked next.
        click(settings.findViewById(R.id.recycler_language), "French");
        assertEquals("fr", prefs().getLanguageCode());
        Dialog restart = ShadowDialog.getLatestDialog();
        assertTrue(AppTestSupport.texts(restart.getWindow().getDecorView()).contains(settings.getString(R.string.dialog_restart_message)));
        // Choosing later only has to close the prompt; no restart is checked for.
        clickInDialog(settings.getString(R.string.dialog_later));
        assertFalse(restart.isShowing());
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image.bin");
        // A 4096-byte file in the cache dir gives the clear action something to delete.
        Files.write(cached.toPath(), new byte[4096]);
        SettingsFragmentActivity settings = settings(Config.SETTINGS_CLEAR_CATCH, null);
        click(settings.findViewById(R.id.fragment_container).findViewById(R.id.tv_btn_clear));
        awaitToast(settings.getString(R.string.set_cache_cleared));
        assertFalse(cached.exists());
    }

    @Test
    public void checkUpdateComparesTheConfigVersionAndTheApkChoiceReachesTheInstaller() throws Exception {
        // On the config as stored by the splash flow, the screen reports the app up to date.
        SettingsFragmentActivity settings = settings(Config.SETTINGS_CHECK_UPDATE, null);
        assertEquals(settings.getString(R.string.update_up_to_date), ((TextView) settings.findViewById(R.id.text_msg)).getText().toString());
        RemoteConfigModel config = prefs().getRemoteConfig();
        // Raising version_code to 21 in the stored config makes a screen built afterwards from the
        // same intent offer an update.
        config.setVersion_code(21);
        prefs().storeRemoteConfig(config);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        SettingsFragmentActivity newer = Robolectric.buildActivity(SettingsFragmentActivity.class, settings.getIntent()).setup().get();
        click(newer.findViewById(R.id.fragment_container).findViewById(R.id.tv_btn_update));
        clickInDialog(newer.getString(R.string.dialog_update_by_store));
        assertTrue(AppTestSupport.nextStarted().getDataString().startsWith("market://details"));

        // Points external storage at a new folder under the files dir and grants write permission,
        // so the APK download can write IPTV Player/app.apk there.
        File storage = new File(RuntimeEnvironment.getApplication().getFilesDir(), "emulated/0");
        assertTrue(storage.mkdirs());
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The second download replaces the file that the first one left.
        for (int download = 0; download < 2; download++) {
            click(newer.findViewById(R.id.fragment_container).findViewById(R.id.tv_btn_update));
            clickInDialog(newer.getString(R.string.dialog_update_by_apk));
            Intent install = AppTestSupport.awaitStarted();
            assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
            // The install intent carries a content URI for the downloaded file, with the space in
            // the folder name encoded as %20.
            assertEquals("content://com.maxconnect.iptv.player.provider/external_files/IPTV%20Player/app.apk", install.getDataString());
            // The file on storage must equal, byte for byte, what version_url_apk serves.
            try (InputStream served = new URL(prefs().getRemoteConfig().getVersion_url_apk()).openStream()) {
                assertArrayEquals(served.readAllBytes(), Files.readAllBytes(new File(storage, "IPTV Player/app.apk").toPath()));
            }
        }
    }
}
