/*
 * Robolectric tests that walk the connection screens through the app's real activities against the
 * stub servers: adding, refusing, picking, downloading, refreshing, deleting and logging out of
 * portal and playlist connections. Each test starts from the state the splash screen leaves and
 * then drives views of PlaylistLoginActivity and the settings screens. Results are checked in the
 * app database through db, in the intents the app started, in toasts and in the stub server's
 * online list. Helpers open the connection list, wait for its rows, store an online user and read
 * that user's list from the server.
 */
package com.dorvobex.iptv.player.activities;

import static com.dorvobex.iptv.player.AppTestSupport.addPortal;
import static com.dorvobex.iptv.player.AppTestSupport.awaitToast;
import static com.dorvobex.iptv.player.AppTestSupport.database;
import static com.dorvobex.iptv.player.AppTestSupport.db;
import static com.dorvobex.iptv.player.AppTestSupport.downloadGuide;
import static com.dorvobex.iptv.player.AppTestSupport.idleUntil;
import static com.dorvobex.iptv.player.AppTestSupport.launch;
import static com.dorvobex.iptv.player.AppTestSupport.pick;
import static com.dorvobex.iptv.player.AppTestSupport.prefs;
import static com.dorvobex.iptv.player.AppTestSupport.servers;
import static com.dorvobex.iptv.player.AppTestSupport.settings;
import static com.dorvobex.iptv.player.AppTestSupport.started;
import static com.dorvobex.iptv.player.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvobex.iptv.player.AppTestSupport;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.fragments.LoginConnectionListFragment;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.OnlineUserModel;
import com.dorvobex.iptv.player.utils.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class ConnectionJobsTest {

    @Before
    public void storeConfig() {
        // Every test needs the stored config; the intents queued by the splash are cleared
        // afterwards so they do not match the started-activity checks that follow.
        AppTestSupport.storeConfigThroughSplash();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * A portal added by hand is picked from the list, its content and guide land in the database; the next start
     * resumes it. A saved account that has expired since is refused first, and the refusal does not stay.
     */
    @Test
    public void portalAddedByHandIsPickedDownloadedAndResumed() {
        ConnectionInfoModel portal = addPortal("demo", "demo");
        // The expired account goes straight into the database, bypassing the add form that would
        // refuse it (see expiredAccountIsNotAdded), so that only picking it from the list is
        // exercised here.
        ConnectionInfoModel expired = new ConnectionInfoModel();
        expired.setFriendly_name("Old");
        expired.setDomain_url(servers());
        expired.setUsername("expired");
        expired.setPassword("expired");
        expired.setType("portal");
        db(() -> {
            database().addConnection(expired);
            return null;
        });
        View list = openList().findViewById(R.id.recycler_connections);
        AppTestSupport.click(list, "Old");
        awaitToast(RuntimeEnvironment.getApplication().getString(R.string.str_error_account_no_longer_active));
        AppTestSupport.click(list, "Stand-in demo");
        // Picking a portal starts FetchDataActivity; launching it runs the download, which ends by
        // starting the dashboard.
        launch(started(FetchDataActivity.class));
        started(DashBoardActivity.class);
        // The stub portal serves four live channels; the name of stream 301 checks that a
        // non-ASCII title survives the download and storage.
        assertEquals(4, (long) db(() -> database().getTotalLiveChannels(portal.getUid())));
        assertEquals("Kids Télé", db(() -> database().getLiveTVChannelByStreamId(portal.getUid(), "301")).getLiveTVModel().getName());
        downloadGuide();
        assertNotNull(db(() -> database().getCurrentEPGData("news.one")));
        // getBroadcastIntents keeps every broadcast sent during the test, so the guide's
        // announcement is found among them by its action.
        assertTrue("the guide download is announced", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(sent -> "com.multiiptv.m3u.xstream.epg_downloaded".equals(sent.getAction())));
        // A fresh list screen goes straight on to the dashboard, because a connection was picked
        // before.
        openList();
        started(DashBoardActivity.class);
    }

    /** From the dashboard the movies and series download on their own; the refresh screen clears them or downloads again. */
    @Test
    public void moviesAndSeriesDownloadAndTheRefreshScreenClearsThem() {
        ConnectionInfoModel portal = addPortal("demo", "demo");
        for (String type : new String[]{"movie", "series"}) {
            // The fetch is launched the way the dashboard launches it for each type, and it must
            // end by opening the category list for that same type.
            launch(new Intent(RuntimeEnvironment.getApplication(), FetchDataActivity.class).putExtra("connectionInfoModel", portal)
                    .putExtra("fromMain", true).putExtra("media_type", type));
            assertEquals(type, started(CategoryListActivity.class).getStringExtra("media_type"));
        }
        assertTrue(db(() -> database().getTotalVod(portal.getUid())) > 0 && db(() -> database().getTotalSeries(portal.getUid())) > 0);
        SettingsFragmentActivity refresh = settings(Config.SETTINGS_REFRESH_DATA, portal);
        refresh.findViewById(R.id.btn_refresh_movie).performClick();
        // The dialog appearing is the sign the movie clearing has finished, so the count check
        // waits for it.
        idleUntil("cleared dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals(0, (long) db(() -> database().getTotalVod(portal.getUid())));
        refresh.findViewById(R.id.btn_refresh_all).performClick();
        // Refresh all starts a new download of the same connection, matched by uid because the
        // parcelled model is a different object.
        assertEquals(portal.getUid(), started(FetchDataActivity.class).<ConnectionInfoModel>getParcelableExtra("connectionInfoModel").getUid());
    }

    /** A long press offers Delete, which removes the saved connection and shows the empty list. */
    @Test
    public void longPressDeletesTheSavedConnection() {
        addPortal("demo", "demo");
        PlaylistLoginActivity login = openList();
        // The long press opens the row's popup menu, and pick chooses its Delete entry.
        row(login, 0).performLongClick();
        pick("Delete");
        idleUntil("empty list", () -> login.findViewById(R.id.ll_no_user_found).getVisibility() == View.VISIBLE);
        assertTrue(db(() -> database().getAllConnections()).isEmpty());
    }

    /** With an online account, the added portal is also saved online, and deleting it removes it there too. */
    @Test
    public void onlineAccountKeepsAddedAndDeletedPortalsInStep() {
        signIn("654321");
        ConnectionInfoModel portal = addPortal("demo", "demo");
        // Saving online runs in the background, so the test polls the stub server until the
        // portal's name shows in the user's list.
        idleUntil("portal saved online", () -> onlineList("654321").contains(portal.getFriendly_name()));
        PlaylistLoginActivity login = openList();
        row(login, 0).performLongClick();
        pick("Delete");
        idleUntil("empty list", () -> login.findViewById(R.id.ll_no_user_found).getVisibility() == View.VISIBLE);
        // Deletion is awaited through the empty list, after which the server's list must no longer
        // name the portal.
        assertTrue(!onlineList("654321").contains(portal.getFriendly_name()));
    }

    /** The M3U path: the online account's playlist is listed, and picking it converts the M3U into channels. */
    @Test
    public void onlinePlaylistIsListedAndConvertedIntoChannels() {
        signIn("123456");
        PlaylistLoginActivity login = openList();
        // The online account 123456 has a playlist on the stub server, which shows as the first
        // row, named by that row's first text.
        assertEquals("Stub playlist", texts(row(login, 0)).get(0));
        row(login, 0).performClick();
        launch(started(FetchDataActivity.class));
        started(DashBoardActivity.class);
        // The playlist was stored by picking it, and its uid keys the converted channels.
        ConnectionInfoModel playlist = db(() -> database().getAllConnections()).get(0);
        assertEquals(4, (long) db(() -> database().getTotalLiveChannels(playlist.getUid())));
    }

    /** Adding an expired portal account is refused with the portal's reason, and nothing is stored; a valid one on the same form is then added. */
    @Test
    public void expiredAccountIsNotAdded() {
        PlaylistLoginActivity login = Robolectric.buildActivity(PlaylistLoginActivity.class).setup().get();
        // Fragment 1 is the portal form; its fields appear only after the fragment transaction
        // runs, hence the wait.
        login.setFragment(1);
        idleUntil("portal form", () -> login.findViewById(R.id.et_xstream_url) != null);
        ((EditText) login.findViewById(R.id.et_xstream_name)).setText("Old");
        ((EditText) login.findViewById(R.id.et_xstream_username)).setText("expired");
        ((EditText) login.findViewById(R.id.et_xstream_password)).setText("expired");
        ((EditText) login.findViewById(R.id.et_xstream_url)).setText(servers());
        login.findViewById(R.id.btn_xstream_login).performClick();
        String refusal = login.getString(R.string.str_error_account_no_longer_active);
        awaitToast(refusal);
        assertTrue(db(() -> database().getAllConnections()).isEmpty());

        // Clearing the recorded toasts makes the final check see only what the second login
        // showed.
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.et_xstream_username)).setText("demo");
        ((EditText) login.findViewById(R.id.et_xstream_password)).setText("demo");
        login.findViewById(R.id.btn_xstream_login).performClick();
        // A successful add replaces the form with the connection list fragment.
        idleUntil("connection list", () -> login.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LoginConnectionListFragment);
        assertEquals(1, db(() -> database().getAllConnections()).size());
        assertFalse(ShadowToast.showedToast(refusal));
    }

    /** The account screen shows the portal's account; logout (in the config's Xstream mode) forgets the connections. */
    @Test
    public void accountInfoShowsThePortalAccountAndLogoutForgetsIt() {
        ConnectionInfoModel portal = addPortal("demo", "demo");
        SettingsFragmentActivity account = settings(Config.SETTINGS_ACCOUNT_INFO, portal);
        // The account details load asynchronously, so the test waits for the username before it
        // checks the status text.
        idleUntil("account", () -> texts(account.findViewById(R.id.fragment_container)).contains("demo"));
        assertTrue(texts(account.findViewById(R.id.fragment_container)).contains("Active"));
        account.findViewById(R.id.tv_btn_logout).performClick();
        started(CustomLoginActivity.class);
        assertTrue(db(() -> database().getAllConnections()).isEmpty());
    }

    /**
     * setup runs create, start and resume, so the returned list screen is visible and has begun
     * loading its connections.
     */
    private static PlaylistLoginActivity openList() {
        return Robolectric.buildActivity(PlaylistLoginActivity.class).setup().get();
    }

    private static View row(PlaylistLoginActivity login, int row) {
        ViewGroup list = login.findViewById(R.id.recycler_connections);
        // Rows are added only after the adapter gets its data, so this waits until the requested
        // index exists; row 0 needs one child.
        idleUntil("connection rows", () -> list.getChildCount() > row);
        return list.getChildAt(row);
    }

    /** The state the online login leaves: the online user stored. */
    private static void signIn(String userId) {
        OnlineUserModel user = new OnlineUserModel();
        user.setUserId(userId);
        prefs().storeOnlineUser(user);
    }

    private static String onlineList(String userId) {
        // The \A delimiter matches only the start of input, so next returns the whole response
        // body as one token. An empty body or any I/O error fails the test as an AssertionError.
        try (Scanner in = new Scanner(new URL(servers() + "/online/list?userid=" + userId).openStream())) {
            return in.useDelimiter("\\A").next();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
