/*
 * Runs the first-run, online and portal login paths through real activities under Robolectric,
 * with helpers from AppTestSupport and a local server. Most tests store a remote config through
 * the splash, adjust it in loginWith and save it back before opening CustomLoginActivity, so the
 * stored config decides which form the screen shows. Outcomes are checked through stored
 * preferences, toast texts and the next started intent, asserted by class name in assertStarted.
 */
package com.dorvobex.iptv.player.fragments;

import static com.dorvobex.iptv.player.AppTestSupport.awaitToast;
import static com.dorvobex.iptv.player.AppTestSupport.click;
import static com.dorvobex.iptv.player.AppTestSupport.idleUntil;
import static com.dorvobex.iptv.player.AppTestSupport.nextStarted;
import static com.dorvobex.iptv.player.AppTestSupport.prefs;
import static com.dorvobex.iptv.player.AppTestSupport.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvobex.iptv.player.AppTestSupport;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.CustomLoginActivity;
import com.dorvobex.iptv.player.activities.DashBoardActivity;
import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.activities.PlaylistLoginActivity;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.activities.SplashActivity;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.utils.Config;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.Consumer;

import server.StubServers;

/** First-run language, activation code, online login / skip / registration, portal login on the DNS list. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Test
    public void firstRunLanguagePickLeadsToLogin() {
        // Stores a remote config first, as every other path in this class does, so the settings
        // screen has one to read.
        AppTestSupport.storeConfigThroughSplash();
        prefs().setAppType("Purple IPTV"); // as the splash's gotoNext() does before opening this screen
        SettingsFragmentActivity settings = settings(Config.SETTINGS_CHANGE_LANGUAGE, null);
        click(settings.findViewById(R.id.recycler_language), "French");
        // Choosing French must store "fr" immediately, before Next is pressed.
        assertEquals("fr", prefs().getLanguageCode());
        click(settings.findViewById(R.id.tv_btn_next));
        assertStarted(CustomLoginActivity.class);
        // The flag is set so the language step is not offered again.
        assertTrue(prefs().getLanguageSelectionShown());
    }

    @Test
    public void activationCodeModeAsksForTheCodeThenLoadsItsConfig() throws Exception {
        // The config is built as JSON with a code URL that ends in "?code=", so the entered code
        // is appended to it, then Base64-encoded twice in a row.
        String base = AppTestSupport.servers();
        // A config in activation-code mode whose code URL is the stand-in's main config (wrapped twice, as its enc level says).
        String universal = "{\"app_mode\":\"Universal\",\"app_mode_universal\":\"" + base + "/config/main?code=\"}";
        for (int i = 0; i < 2; i++) universal = Base64.getEncoder().encodeToString(universal.getBytes(StandardCharsets.UTF_8));
        byte[] mainConfig = universal.getBytes(StandardCharsets.UTF_8);
        HttpServer codeMode = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // HttpServer.create binds at once, so the port is known before the handler exists or the
        // server starts.
        String local = "http://127.0.0.1:" + codeMode.getAddress().getPort();
        // Fetches the usual remote config and points its main-config URL at this server's /main.
        byte[] remote = new String(new URL(StubServers.remoteConfigUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8)
                .replace(base + "/config/main", local + "/main").getBytes(StandardCharsets.UTF_8);
        codeMode.createContext("/", ex -> {
            // Only /main returns the encoded config; every other path, including /remote, gets the
            // rewritten remote config.
            byte[] body = ex.getRequestURI().getPath().equals("/main") ? mainConfig : remote;
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        codeMode.start();
        // Redirects the splash's remote-config fetch to this server; the finally block restores
        // it.
        System.setProperty(StubServers.REMOTE_CONFIG_PROPERTY, local + "/remote");
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            click(splash.findViewById(R.id.text_retry));
            idleUntil("sub-splash", () -> splash.findViewById(R.id.rl_extra_screen).getVisibility() == View.VISIBLE);
            click(splash.findViewById(R.id.text_retry_login));
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.dialog_input)).setText("4711");
            click(((ViewGroup) dialog.findViewById(R.id.dialog_buttons)).getChildAt(0));
            awaitToast(splash.getString(R.string.str_error_not_your_property));
            assertEquals("4711", prefs().getUniversalCode());
            // The code is stored and the config is replaced by the one the code URL returned,
            // whose mode is checked here.
            assertEquals("Xstream", prefs().getRemoteConfig().getApp_mode());
            ShadowToast.reset(); // a later start uses the stored code without asking again
            click(Robolectric.buildActivity(SplashActivity.class).setup().get().findViewById(R.id.text_retry));
            awaitToast(splash.getString(R.string.str_error_not_your_property));
            // The latest dialog is still the first one, so the second start used the stored code
            // without showing a new prompt.
            assertEquals(dialog, ShadowDialog.getLatestDialog());
        } finally {
            System.setProperty(StubServers.REMOTE_CONFIG_PROPERTY, StubServers.remoteConfigUrl());
            codeMode.stop(0);
        }
    }

    @Test
    public void onlineLoginOpensTheConnections() {
        CustomLoginActivity login = onlineLogin();
        logIn(login, "123456", "1234");
        idleUntil("login", login::isFinishing);
        // A successful online login stores the user with private access set.
        assertTrue(prefs().getOnlineUser().isPrivateAccess());
        AppTestSupport.launch(assertStarted(PlaylistLoginActivity.class));
    }

    @Test
    public void skipOpensTheConnectionsAndLaterStartsPassTheLogin() {
        CustomLoginActivity login = onlineLogin();
        click(login.findViewById(R.id.btn_login_skip));
        assertStarted(PlaylistLoginActivity.class);
        // After a skip, a new login screen finishes at once and starts the connections screen
        // again.
        assertTrue(Robolectric.buildActivity(CustomLoginActivity.class).setup().get().isFinishing());
        assertStarted(PlaylistLoginActivity.class);
    }

    @Test
    public void onlineLoginShowsItsRefusals() {
        CustomLoginActivity login = onlineLogin();
        // Each refusal is expected as a toast carrying the server's message.
        logIn(login, "123456", "9999");
        awaitToast("Wrong password");
        logIn(login, "999999", "1234");
        awaitToast("Unknown user");
        // The letter in "12a4" fails the 4-digit check with a local message.
        logIn(login, "123456", "12a4");
        awaitToast(login.getString(R.string.str_error_password_4_digit));
        // Points the login at a path the server does not serve, which must yield the no-internet
        // message.
        login.remoteConfigModel.onlineLogin = AppTestSupport.servers() + "/no-such-login";
        logIn(login, "123456", "1234");
        awaitToast(login.getString(R.string.str_error_no_internet_connection));
        // After all the refusals the login button is still visible and the screen stays open.
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_login_login).getVisibility());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registrationReturnsToLoginWhereTheNewAccountWorks() {
        CustomLoginActivity login = onlineLogin();
        click(login.findViewById(R.id.btn_login_register));
        register(login, "777001", "4321", "4321");
        awaitToast("Registered");
        idleUntil("login form", () -> login.findViewById(R.id.btn_login_login) != null);
        // The newly registered id and passcode must then pass the same login.
        logIn(login, "777001", "4321");
        idleUntil("login", login::isFinishing);
    }

    @Test
    public void registrationRefusesATakenIdAndAMismatchedConfirmationAndBackReturnsToLogin() {
        CustomLoginActivity login = onlineLogin();
        click(login.findViewById(R.id.btn_login_register));
        // "123456" is the account the login tests use, so registering it must be refused.
        register(login, "123456", "1111", "1111");
        awaitToast("User id taken or invalid");
        register(login, "777002", "1111", "2222");
        // A mismatched confirmation sets an error on the confirm field and keeps the form open.
        assertEquals(login.getString(R.string.login_confirm_password_same),
                String.valueOf(((EditText) login.findViewById(R.id.et_register_confirm_passcode)).getError()));
        assertTrue(login.findViewById(R.id.et_register_userid) != null);
        login.onBackPressed();
        idleUntil("login form", () -> login.findViewById(R.id.btn_login_login) != null);
    }

    @Test
    public void portalLoginOnTheDnsListFetchesThenLaterResumesToTheDashboard() {
        // A DNS that refuses the connection does not stop the stand-in portal's answer from opening the account.
        CustomLoginActivity login = loginWith(config -> config.getDnsArray().add("http://127.0.0.1:1"));
        portalLogIn(login, "demo", "demo");
        idleUntil("login", login::isFinishing);
        // The connection passed on carries the reachable server's URL, not the unreachable entry
        // added to the DNS list.
        Intent started = assertStarted(FetchDataActivity.class);
        assertEquals(AppTestSupport.servers(), started.<ConnectionInfoModel>getParcelableExtra("connectionInfoModel").getDomain_url());
        FetchDataActivity fetch = AppTestSupport.launch(started);
        idleUntil("content download", fetch::isFinishing);
        assertStarted(DashBoardActivity.class);
        // A later login screen logs in again without input and goes straight to the dashboard.
        CustomLoginActivity again = Robolectric.buildActivity(CustomLoginActivity.class).setup().get();
        idleUntil("auto login", again::isFinishing);
        assertStarted(DashBoardActivity.class);
    }

    @Test
    public void portalLoginShowsWrongPasswordAndExpiredAccount() {
        CustomLoginActivity login = loginWith(config -> { });
        portalLogIn(login, "demo", "wrong");
        // A wrong password gives the generic unknown-error text, not a message of its own.
        awaitToast(login.getString(R.string.str_error_unknown));
        portalLogIn(login, "expired", "expired");
        awaitToast(login.getString(R.string.str_error_account_no_longer_active));
        assertFalse(login.isFinishing());
    }

    /** The login screen on the stored config after a change (the stand-in config is in "Xstream" mode, one DNS). */
    private static CustomLoginActivity loginWith(Consumer<RemoteConfigModel> change) {
        // Order matters: store the config, change it, save it back, and only then build the
        // activity, so the screen reads the changed copy.
        AppTestSupport.storeConfigThroughSplash();
        RemoteConfigModel config = prefs().getRemoteConfig();
        change.accept(config);
        prefs().storeRemoteConfig(config);
        return Robolectric.buildActivity(CustomLoginActivity.class).setup().get();
    }

    private static CustomLoginActivity onlineLogin() {
        // Switching the app mode to "Playlist" makes the screen show the user-id and passcode
        // form.
        return loginWith(config -> config.setApp_mode("Playlist"));
    }

    private static void logIn(Activity login, String user, String passcode) {
        ((EditText) login.findViewById(R.id.et_login_userid)).setText(user);
        ((EditText) login.findViewById(R.id.et_login_passcode)).setText(passcode);
        click(login.findViewById(R.id.btn_login_login));
    }

    private static void register(Activity login, String user, String passcode, String confirm) {
        // Waits for the form because it appears some time after the register button is pressed.
        idleUntil("register form", () -> login.findViewById(R.id.et_register_userid) != null);
        ((EditText) login.findViewById(R.id.et_register_userid)).setText(user);
        ((EditText) login.findViewById(R.id.et_register_passcode)).setText(passcode);
        ((EditText) login.findViewById(R.id.et_register_confirm_passcode)).setText(confirm);
        click(login.findViewById(R.id.btn_register_register));
    }

    private static void portalLogIn(Activity login, String user, String password) {
        // The portal form's container and login button must both be visible before it is filled
        // in.
        idleUntil("login form", () -> login.findViewById(R.id.ll_main_data).getVisibility() == View.VISIBLE
                && login.findViewById(R.id.btn_login).getVisibility() == View.VISIBLE);
        ((EditText) login.findViewById(R.id.et_user_name)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        click(login.findViewById(R.id.btn_login));
    }

    private static Intent assertStarted(Class<?> type) {
        Intent intent = nextStarted();
        // Compares only the component class name of the next started intent, which is returned for
        // further checks.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
