package com.dorvobex.iptv.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.activities.PlaylistLoginActivity;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.activities.SplashActivity;
import com.dorvobex.iptv.player.database.AppDatabase;
import com.dorvobex.iptv.player.database.DatabaseRoom;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.services.EpgDownloadService;
import com.dorvobex.iptv.player.utils.PreferenceManager;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import de.blinkt.openvpn.core.OpenVPNService;
import server.StubServers;

/** Shared steps of the job tests: the stand-in servers, waiting on the app's background work, the way in behind the start's checks, and clicks. */
public final class AppTestSupport {
    /**
     * One thread, so database calls run one at a time in submission order; it is never shut down
     * and serves the whole run.
     */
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
            // The shadow hands a binder to a bind whose intent matches the registered one, so the
            // VPN intent also carries START_SERVICE.
            Intent mqtt = new Intent().setClassName(app, MqttService.class.getName());
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(mqtt, mqtt.getComponent(),
                    Robolectric.setupService(MqttService.class).onBind(mqtt));
            Intent vpn = new Intent(app, OpenVPNService.class).setAction(OpenVPNService.START_SERVICE);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(vpn, vpn.getComponent(),
                    Robolectric.setupService(OpenVPNService.class).onBind(vpn));
            return StubServers.start();
        } catch (Exception e) {
            // Setup failures become AssertionError, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (and the app's background threads) until the condition holds, failing after 20 s. */
    public static void idleUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        // The condition is checked before each idle, so one already true returns after a single
        // idle.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The pause lets the app's own background threads progress between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs whatever the work that met the condition posted last.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Room forbids the main thread: runs a database call on a worker, as the app does. */
    public static <T> T db(Callable<T> call) {
        try {
            // get() blocks the test thread; a failure inside the call arrives wrapped in
            // ExecutionException, then AssertionError.
            return worker.submit(call).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static DatabaseRoom database() {
        return DatabaseRoom.with(RuntimeEnvironment.getApplication());
    }

    /** The app's stored preferences. */
    public static PreferenceManager prefs() {
        return MyApplication.getInstance().getPrefManager();
    }

    /** Waits for a toast with this text and returns it. */
    public static void awaitToast(String text) {
        // showedToast matches any toast shown so far, so one from earlier in the test also counts.
        idleUntil("toast '" + text + "'", () -> ShadowToast.showedToast(text));
    }

    /** The next activity the app started, or fails. */
    public static Intent nextStarted() {
        // Takes the intent off the queue, so each call returns the next start in order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity was started");
        return intent;
    }

    /** Waits until the app starts an activity; returns its intent. */
    public static Intent awaitStarted() {
        // Peeks without consuming, then nextStarted takes that same intent.
        idleUntil("a started activity", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextStarted();
    }

    /** Waits until the app starts an activity and checks that it is this screen; returns its intent. */
    public static Intent started(Class<?> screen) {
        Intent intent = awaitStarted();
        // The intent needs an explicit component; an implicit one throws NullPointerException
        // here.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the activity named by an intent the app sent, as Android would. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A launch(Intent intent) {
        try {
            Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start and resume; the caller's type must match the intent's
            // class, or the cast fails at the caller.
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
        // This toast marks where the flow stops, after the config is stored.
        awaitToast(splash.getString(R.string.str_error_not_your_property));
        return splash;
    }

    /** Adds the stand-in portal's account through the connection screen's own form; returns the stored connection. */
    public static ConnectionInfoModel addPortal(String user, String password) {
        ActivityController<PlaylistLoginActivity> controller = Robolectric.buildActivity(PlaylistLoginActivity.class).setup();
        PlaylistLoginActivity login = controller.get();
        // Shows the portal form; its views appear later, hence the wait.
        login.setFragment(1);
        idleUntil("portal form", () -> login.findViewById(R.id.et_xstream_url) != null);
        ((EditText) login.findViewById(R.id.et_xstream_name)).setText("Stand-in " + user);
        ((EditText) login.findViewById(R.id.et_xstream_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_xstream_password)).setText(password);
        ((EditText) login.findViewById(R.id.et_xstream_url)).setText(servers());
        login.findViewById(R.id.btn_xstream_login).performClick();
        // Waits for any stored connection and returns the first, so call it while no connection is
        // stored.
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

    /** Opens the settings screen of this req_tag for a connection (or none), as the settings menu does. */
    public static SettingsFragmentActivity settings(String reqTag, ConnectionInfoModel connection) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsFragmentActivity.class)
                .putExtra("req_tag", reqTag).putExtra("connectionInfoModel", connection);
        return Robolectric.buildActivity(SettingsFragmentActivity.class, intent).setup().get();
    }

    /** Runs the guide download the app started on a worker, as the service's own thread would (Robolectric runs no started service). */
    public static void downloadGuide() {
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .filter(intent -> EpgDownloadService.class.getName().equals(intent.getComponent().getClassName())).findFirst().get();
        EpgDownloadService guide = Robolectric.buildIntentService(EpgDownloadService.class, service).create().get();
        // onHandleIntent is protected, so it is called by reflection; on the worker, as with db(),
        // so database calls in it run off the main thread.
        db(() -> ReflectionHelpers.callInstanceMethod(guide, "onHandleIntent", ClassParameter.from(Intent.class, service)));
    }

    /** Clicks a view and runs what the click posted. */
    public static void click(View view) {
        view.performClick();
        // Idles the main looper once.
        idleUntil("click", () -> true);
    }

    /** Clicks the row at this adapter position of a list, once the list has laid it out. */
    public static void click(RecyclerView list, int position) {
        // Only laid-out rows have a holder; a row never scrolled into view times out.
        idleUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Clicks the row showing this text in the first shown list at or under a view, once the list has loaded it. */
    public static void click(View root, String text) {
        idleUntil("row '" + text + "'", () -> row(root, text) != null);
        click(row(root, text));
    }

    /** The row showing this text in the first shown list at or under a view, or null. */
    public static View row(View root, String text) {
        // The first shown RecyclerView in depth-first order; only its laid-out children are
        // searched, and a row matches when one of its texts equals text exactly.
        RecyclerView list = (RecyclerView) find(root, view -> view instanceof RecyclerView && view.isShown());
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Picks the entry with this text in the app's latest popup menu, once it shows it. */
    public static void pick(String entry) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        idleUntil("popup entry '" + entry + "'", () -> app.getLatestPopupWindow() != null && app.getLatestPopupWindow().isShowing()
                && row(app.getLatestPopupWindow().getContentView(), entry) != null);
        click(row(app.getLatestPopupWindow().getContentView(), entry));
    }

    /** Clicks the view showing exactly this text (a button, mostly) in the latest dialog, once it shows it. */
    public static void clickInDialog(String text) {
        // Exact, case-sensitive match; the first match in depth-first order wins, which may be the
        // dialog's title rather than a button.
        Predicate<View> label = view -> view instanceof TextView && text.contentEquals(((TextView) view).getText());
        idleUntil("dialog with " + text, () -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label) != null);
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label));
    }

    /** The first view at or under a view that matches, or null. */
    public static View find(View view, Predicate<View> match) {
        // Depth-first, the view itself first.
        if (match.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    /** The texts of every visible TextView under a view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden or gone view skips its whole subtree; empty texts are left out.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
