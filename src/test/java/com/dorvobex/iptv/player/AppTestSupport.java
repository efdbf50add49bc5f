package com.dorvobex.iptv.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.activities.PlaylistLoginActivity;
import com.dorvobex.iptv.player.activities.SplashActivity;
import com.dorvobex.iptv.player.database.AppDatabase;
import com.dorvobex.iptv.player.database.DatabaseRoom;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import de.blinkt.openvpn.core.OpenVPNService;
import server.StubServers;

/** Shared steps of the job tests: the stand-in servers, waiting on the app's background work, and the way in behind the start's checks. */
public final class AppTestSupport {
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    private AppTestSupport() {
    }

    /**
     * Starts the stand-in servers once per test run and returns their base URL. Robolectric binds no service by itself:
     * the services the app binds (Paho's MQTT service, the VPN service) are handed their own binders. The database of
     * an earlier test's application is let go, so each test starts on its own.
     */
    public static synchronized String servers() {
        try {
            AppDatabase.destroyInstance();
            Application app = RuntimeEnvironment.getApplication();
            Intent mqtt = new Intent().setClassName(app, MqttService.class.getName());
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(mqtt, mqtt.getComponent(),
                    Robolectric.setupService(MqttService.class).onBind(mqtt));
            Intent vpn = new Intent(app, OpenVPNService.class).setAction(OpenVPNService.START_SERVICE);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(vpn, vpn.getComponent(),
                    Robolectric.setupService(OpenVPNService.class).onBind(vpn));
            return StubServers.start();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (and the app's background threads) until the condition holds, failing after 20 s. */
    public static void idleUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Room forbids the main thread: runs a database call on a worker, as the app does. */
    public static <T> T db(Callable<T> call) {
        try {
            return worker.submit(call).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static DatabaseRoom database() {
        return DatabaseRoom.with(RuntimeEnvironment.getApplication());
    }

    /** Waits for a toast with this text and returns it. */
    public static void awaitToast(String text) {
        idleUntil("toast '" + text + "'", () -> ShadowToast.showedToast(text));
    }

    /** The next activity the app started, or fails. */
    public static Intent nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity was started");
        return intent;
    }

    /** Starts the activity named by an intent the app sent, as Android would. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A launch(Intent intent) {
        try {
            Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Enters the splash's config flow from its own Retry handler (the start's package check closes the splash first),
     * and returns once the config and design images are stored and the flow stopped at the ownership check.
     */
    public static SplashActivity storeConfigThroughSplash() {
        servers();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.text_retry).performClick();
        awaitToast(splash.getString(R.string.str_error_not_your_property));
        return splash;
    }

    /** Adds the stand-in portal's account through the connection screen's own form; returns the stored connection. */
    public static ConnectionInfoModel addPortal(String user, String password) {
        ActivityController<PlaylistLoginActivity> controller = Robolectric.buildActivity(PlaylistLoginActivity.class).setup();
        PlaylistLoginActivity login = controller.get();
        login.setFragment(1);
        idleUntil("portal form", () -> login.findViewById(R.id.et_xstream_url) != null);
        ((EditText) login.findViewById(R.id.et_xstream_name)).setText("Stand-in " + user);
        ((EditText) login.findViewById(R.id.et_xstream_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_xstream_password)).setText(password);
        ((EditText) login.findViewById(R.id.et_xstream_url)).setText(servers());
        login.findViewById(R.id.btn_xstream_login).performClick();
        idleUntil("stored connection", () -> !db(() -> database().getAllConnections()).isEmpty());
        return db(() -> database().getAllConnections()).get(0);
    }

    /** Downloads the connection's content as a saved connection's click does, until FetchDataActivity hands on. */
    public static ConnectionInfoModel fetch(ConnectionInfoModel connection) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FetchDataActivity.class);
        intent.putExtra("connectionInfoModel", connection);
        FetchDataActivity fetch = Robolectric.buildActivity(FetchDataActivity.class, intent).setup().get();
        idleUntil("content download", fetch::isFinishing);
        return connection;
    }

    /** The texts of every visible TextView under a view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
