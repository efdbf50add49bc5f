/*
 * Robolectric tests for the other settings screens, each opened with AppTestSupport.settings after
 * the @Before step stores the remote config through the splash flow. A test clicks the screen's
 * views or feeds it activity results and boot broadcasts. It then checks the text shown, stored
 * preferences, started intents, loaded web pages or the connected VPN profile. Background work is
 * awaited with idleUntil. The text helper reads a TextView's string, and clickRow clicks a list
 * row once it is laid out.
 */
package com.dorvobex.iptv.player.activities;

import static com.dorvobex.iptv.player.AppTestSupport.awaitToast;
import static com.dorvobex.iptv.player.AppTestSupport.clickInDialog;
import static com.dorvobex.iptv.player.AppTestSupport.idleUntil;
import static com.dorvobex.iptv.player.AppTestSupport.launch;
import static com.dorvobex.iptv.player.AppTestSupport.nextStarted;
import static com.dorvobex.iptv.player.AppTestSupport.prefs;
import static com.dorvobex.iptv.player.AppTestSupport.settings;
import static com.dorvobex.iptv.player.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.iptv.player.AppTestSupport;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.common.CustomDialogs;
import com.dorvobex.iptv.player.common.InAppPurchaseClass;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.utils.Config;
import com.dorvobex.iptv.player.utils.UtilConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import de.blinkt.openvpn.core.ProfileManager;

/** Settings screens opened as SettingsFragmentActivity with their req_tag: speed test, share screen, general, device type,
 *  web pages, support, premium, VPN, app launcher and private menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsMoreJobsTest {

    @Before
    public void config() {
        // Every screen here reads the remote config, so it is stored before each test.
        AppTestSupport.storeConfigThroughSplash();
    }

    private static String text(Activity activity, int id) {
        // Returns the current text as a String; a view that is not a TextView makes the cast
        // throw.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void clickRow(RecyclerView list, int position) {
        // Rows exist only after the adapter binds and the list lays out, so this waits for a child
        // at position. getChildAt counts attached children, not adapter positions.
        idleUntil("list rows", () -> list.getChildCount() > position);
        list.getChildAt(position).performClick();
    }

    @Test
    public void speedTestMeasuresThePortalAndReportsItsErrorAnswer() {
        ConnectionInfoModel portal = AppTestSupport.addPortal("demo", "demo");
        SettingsFragmentActivity speed = settings(Config.SETTINGS_SPEED_TEST, portal);
        // The measurement runs in the background, so the test waits for the label to start with
        // the result prefix.
        idleUntil("speed", () -> text(speed, R.id.tv_speed).startsWith("Download speed: "));
        // Changing the password on the same model makes the portal answer with an error. A new
        // screen reruns the test, and HTTP 404 must appear in its failure text.
        portal.setPassword("wrong");
        SettingsFragmentActivity refused = settings(Config.SETTINGS_SPEED_TEST, portal);
        idleUntil("failure", () -> text(refused, R.id.tv_speed).equals(refused.getString(R.string.set_speed_failed, "HTTP 404")));
        // With no connection, the no-connection text is already shown when the screen opens,
        // without any waiting.
        assertEquals(speed.getString(R.string.set_speed_no_connection), text(settings(Config.SETTINGS_SPEED_TEST, null), R.id.tv_speed));
    }

    @Test
    public void shareScreenAsksForCaptureAndShowsTheForwardedAnswer() {
        SettingsFragmentActivity share = settings(Config.SETTINGS_SHARE_SCREEN, null);
        share.findViewById(R.id.tv_btn_share).performClick();
        // Share requests screen capture through an activity for result, and that request intent is
        // answered twice below.
        Intent capture = shadowOf(share).getNextStartedActivityForResult().intent;
        // A cancelled result shows the denied text; an OK result with an empty intent then
        // switches the label to allowed.
        shadowOf(share).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertEquals(share.getString(R.string.set_share_denied), text(share, R.id.tv_share_status));
        shadowOf(share).receiveResult(capture, Activity.RESULT_OK, new Intent());
        assertEquals(share.getString(R.string.set_share_allowed), text(share, R.id.tv_share_status));
    }

    @Test
    public void generalTogglesStartOnBootAndPicksABackgroundImage() {
        SettingsFragmentActivity general = settings(Config.SETTINGS_GENERAL_SETTINGS, null);
        // The flag is read before the click, so the check holds whatever value it started with.
        boolean boot = prefs().getStartOnBootUp();
        general.findViewById(R.id.ll_auto_start).performClick();
        assertEquals(!boot, prefs().getStartOnBootUp());
        RecyclerView images = general.findViewById(R.id.recycler_background);
        // The background list holds two images. Selecting row 1 marks it selected and puts a path
        // containing /design/back_image in UtilConstant's static field.
        assertEquals(2, images.getAdapter().getItemCount());
        clickRow(images, 1);
        assertTrue(images.getChildAt(1).isSelected());
        assertTrue(UtilConstant.currently_selected_background_image.contains("/design/back_image"));
    }

    /** Start on boot: the boot broadcast opens the splash, as a new task, only once General Settings turned the flag on. */
    @Test
    public void bootOpensTheAppOnlyWithStartOnBootOn() {
        Application app = RuntimeEnvironment.getApplication();
        // Turns the flag off, so the first broadcast must start nothing.
        prefs().showStartOnBootUp(false);
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The condition is true at once, so this call only idles, letting the receiver run before
        // the check.
        idleUntil("boot broadcast", () -> true);
        assertNull(shadowOf(app).getNextStartedActivity());
        // The General Settings toggle flips the flag from false to on.
        settings(Config.SETTINGS_GENERAL_SETTINGS, null).findViewById(R.id.ll_auto_start).performClick();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // An activity started from outside an activity context needs FLAG_ACTIVITY_NEW_TASK, so
        // the splash intent must carry it.
        assertTrue((AppTestSupport.started(SplashActivity.class).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void deviceTypeStoresTheLayoutOnScreenAndAtStartup() {
        // Starting from the mobile layout, choosing TV must store the flag and select the TV
        // option.
        prefs().wantTVLayout(false);
        SettingsFragmentActivity device = settings(Config.SETTINGS_DEVICE_TYPE, null);
        device.findViewById(R.id.tv_device_tv).performClick();
        assertTrue(prefs().getWantTVLayout() && device.findViewById(R.id.tv_device_tv).isSelected());
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the restart prompt, left unanswered
        boolean[] done = {false};
        // Calls the dialog form directly; the one-element array lets the lambda record that its
        // callback ran. Choosing mobile must run the callback and clear the flag.
        CustomDialogs.showDeviceTypeDialog(device, dialog -> done[0] = true);
        clickInDialog(device.getString(R.string.dialog_device_mobile));
        assertTrue(done[0] && !prefs().getWantTVLayout());
    }

    @Test
    public void privacyPolicyAndSupportWebsiteOpenTheConfiguredPages() {
        RemoteConfigModel config = prefs().getRemoteConfig();
        // The privacy screen loads the configured URL into its own WebView, so the URL is read
        // straight from it.
        WebView policy = settings(Config.SETTINGS_PRIVACY_POLICY, null).findViewById(R.id.web_view);
        assertEquals(config.getWeb_privacy_policy(), shadowOf(policy).getLastLoadedUrl());
        SettingsFragmentActivity support = settings(Config.SETTINGS_SUPPORT_US, null);
        support.findViewById(R.id.ll_web).performClick();
        // The website row starts another activity instead, which is launched here so its WebView
        // can be read.
        WebView site = launch(nextStarted()).findViewById(R.id.web_view);
        assertEquals(config.getSupport_web(), shadowOf(site).getLastLoadedUrl());
    }

    @Test
    public void supportContactsMailOrSayTheDetailIsMissing() {
        SettingsFragmentActivity support = settings(Config.SETTINGS_SUPPORT_US, null);
        support.findViewById(R.id.ll_mail).performClick();
        // The mail row starts a wrapping intent whose EXTRA_INTENT holds the mailto intent.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@example.org", mail.getDataString());
        // The next contact row has no detail configured, so it must toast that the detail is not
        // available.
        support.findViewById(R.id.ll_skype).performClick();
        awaitToast(support.getString(R.string.str_error_contact_detail_not_available));
    }

    @Test
    public void premiumPurchaseStaysUnpaidWithTheBillingStandIn() {
        SettingsFragmentActivity premium = settings(Config.SETTINGS_REMOVE_ADS, null);
        // Without a paid result, is_subscribed stays false and the status keeps the offer text.
        premium.findViewById(R.id.tv_btn_purchase).performClick();
        awaitToast(premium.getString(R.string.set_purchase_not_paid));
        assertFalse(prefs().getRemoteConfig().isIs_subscribed());
        assertEquals(premium.getString(R.string.set_purchase_offer), text(premium, R.id.tv_purchase_status));
    }

    @Test
    public void paidPurchaseStoresThePremiumConfigWithoutAds() {
        // setPurchasedForTest changes static state that outlives this test, so the finally block
        // resets it even when an assertion fails.
        InAppPurchaseClass.setPurchasedForTest(true);
        try {
            SettingsFragmentActivity premium = settings(Config.SETTINGS_REMOVE_ADS, null);
            premium.findViewById(R.id.tv_btn_purchase).performClick();
            // A paid purchase must store a config with is_subscribed on and ads off, and hide the
            // purchase button.
            assertTrue(prefs().getRemoteConfig().isIs_subscribed() && !prefs().getRemoteConfig().isShowAds());
            assertEquals(View.GONE, premium.findViewById(R.id.tv_btn_purchase).getVisibility());
        } finally {
            InAppPurchaseClass.setPurchasedForTest(false);
        }
    }

    @Test
    public void vpnListsTheServersAndConnectsThroughThePickedProfile() {
        SettingsFragmentActivity vpn = settings(Config.SETTINGS_VPN, null);
        // The server list loads in the background, and its first entry becomes the shown server
        // name.
        idleUntil("server list", () -> text(vpn, R.id.tv_vpn_server_name).equals("Netherlands ( Amsterdam )"));
        vpn.findViewById(R.id.rl_server_name).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Row 1 of the popup picks the second server, whose name replaces the first.
        clickRow(popup.getContentView().findViewById(R.id.recycler_popup), 1);
        assertEquals("Germany ( Frankfurt )", text(vpn, R.id.tv_vpn_server_name));
        vpn.findViewById(R.id.tv_btn_connect).performClick();
        // Connect first asks for VPN permission through an activity result, and answering OK lets
        // the picked profile be connected.
        shadowOf(vpn).receiveResult(shadowOf(vpn).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null); // VPN permission
        idleUntil("profile", () -> ProfileManager.getConnectedVpnProfile() != null);
        // The connected profile must be the one picked, with remote port 443.
        assertEquals("443", ProfileManager.getConnectedVpnProfile().getRemotePort());
        // The screen must settle on the not-connected text with the connect button visible again.
        idleUntil("no tunnel", () -> text(vpn, R.id.tv_vpn_status).equals(vpn.getString(R.string.server_not_connected))
                && vpn.findViewById(R.id.tv_btn_connect).getVisibility() == View.VISIBLE);
    }

    @Test
    public void vpnWithoutAServerListSaysSo() {
        RemoteConfigModel config = prefs().getRemoteConfig();
        // Points vpn_url at a file the servers do not have. The screen must then show the
        // no-server view and hide its main layout.
        config.setVpn_url(AppTestSupport.servers() + "/vpn/missing.json");
        prefs().storeRemoteConfig(config);
        SettingsFragmentActivity vpn = settings(Config.SETTINGS_VPN, null);
        idleUntil("no server", () -> vpn.findViewById(R.id.tv_vpn_no_server_found).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, vpn.findViewById(R.id.ll_vpn_main).getVisibility());
    }

    @Test
    public void appListLaunchesAnInstalledApp() throws Exception {
        // Registers a launcher activity, which the app list must show as row 0.
        ComponentName notes = new ComponentName("org.example.notes", "org.example.notes.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(notes);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(notes, launcher);
        SettingsFragmentActivity apps = settings(Config.SETTINGS_APP_LIST, null);
        RecyclerView grid = apps.findViewById(R.id.recycler_app_list);
        clickRow(grid, 0);
        assertEquals(notes, nextStarted().getComponent());
        // With the row focused, MENU must open the system app-details settings.
        grid.getChildAt(0).requestFocus();
        apps.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void privateMenuShowsTheConfiguredAppAndOffersItsDownload() {
        SettingsFragmentActivity menu = settings(Config.SETTINGS_APP_PRIVATE_MENU, null);
        RecyclerView grid = menu.findViewById(R.id.recycler_app_list);
        clickRow(grid, 0);
        // The private menu lists a single app, Companion App. Clicking it starts a VIEW intent on
        // its APK download URL.
        assertEquals("[Companion App]", texts(grid).toString());
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("/download/companion.apk"));
    }
}
