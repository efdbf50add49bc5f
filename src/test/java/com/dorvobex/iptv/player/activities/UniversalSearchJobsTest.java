/*
 * Robolectric tests for UniversalSearchHistoryLiveActivity in its favourite, history and search
 * modes, chosen by the media_type extra. Before each test a portal is added, and its movies and
 * series are downloaded by running FetchDataActivity once per type until it finishes. Each test
 * then sets database state, opens the activity through open(), and reads tab titles and row texts
 * through its tabLayout and viewPager fields.
 */
package com.dorvobex.iptv.player.activities;

import static com.dorvobex.iptv.player.AppTestSupport.click;
import static com.dorvobex.iptv.player.AppTestSupport.db;
import static com.dorvobex.iptv.player.AppTestSupport.database;
import static com.dorvobex.iptv.player.AppTestSupport.idleUntil;
import static com.dorvobex.iptv.player.AppTestSupport.launch;
import static com.dorvobex.iptv.player.AppTestSupport.nextStarted;
import static com.dorvobex.iptv.player.AppTestSupport.pick;
import static com.dorvobex.iptv.player.AppTestSupport.row;
import static com.dorvobex.iptv.player.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dorvobex.iptv.player.AppTestSupport;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.HistoryModel;
import com.dorvobex.iptv.player.views.PageHeaderView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UniversalSearchJobsTest {
    private ConnectionInfoModel connection;

    /** A portal whose movies and series were downloaded through the dashboard's tiles. */
    @Before
    public void portal() {
        AppTestSupport.storeConfigThroughSplash();
        connection = AppTestSupport.addPortal("demo", "demo");
        for (String type : Arrays.asList("movie", "series")) {
            // With fromMain and a media_type, FetchDataActivity downloads that one content type,
            // and the loop waits for it to finish before starting the next.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FetchDataActivity.class)
                    .putExtra("connectionInfoModel", connection).putExtra("fromMain", true).putExtra("media_type", type);
            FetchDataActivity fetch = Robolectric.buildActivity(FetchDataActivity.class, intent).setup().get();
            idleUntil("download", fetch::isFinishing);
        }
        // Drops intents the downloads started, so nextStarted in a test sees only that test's own.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @Test
    public void favouritesListShowsTheFavouriteAndOpensItsDetail() {
        db(() -> {
            // Marks series 502 as favourite. With no favourite movies, only a Series tab must
            // appear.
            database().updateFavouriteSeries(connection.getUid(), "502", true);
            return null;
        });
        UniversalSearchHistoryLiveActivity favourites = open("universal_favourite");
        assertEquals(Arrays.asList("Series"), texts(favourites.tabLayout));
        click(favourites.viewPager, "Wild Coasts");
        Intent detail = nextStarted();
        assertEquals(MovieSeriesDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent is launched to check that its page shows Series Info.
        assertTrue(texts(launch(detail).getWindow().getDecorView()).contains("Series Info"));
    }

    @Test
    public void historyItemIsRemovedFromRecent() {
        // A history entry for movie 1002, which the list shows as the Night Heist row.
        HistoryModel played = new HistoryModel();
        played.setConnection_id(connection.getUid());
        played.setStream_id("1002");
        played.setStream_type("movie");
        db(() -> {
            database().insertHistory(connection.getUid(), played);
            return null;
        });
        UniversalSearchHistoryLiveActivity history = open("universal_history");
        row(history.viewPager, "Night Heist").performLongClick();
        // Removing from recent deletes the entry from the database and the row from the list, and
        // both are awaited.
        pick("Remove from Recent");
        idleUntil("history emptied", () -> db(() -> database().getAllHistoryData(connection.getUid())).isEmpty());
        idleUntil("row removed", () -> row(history.viewPager, "Night Heist") == null);
    }

    @Test
    public void searchFindsMoviesAndSeriesByPartOfTheName() {
        UniversalSearchHistoryLiveActivity search = open("universal_search");
        // A single o matches titles in both movies and series. Each result row gives a title
        // followed by its genre, so texts lists them in pairs.
        type(((PageHeaderView) search.findViewById(R.id.header_view)).et_search, "o");
        idleUntil("results", () -> search.tabLayout.isShown());
        assertEquals(Arrays.asList("Movies", "Series"), texts(search.tabLayout));
        assertEquals(Arrays.asList("The Long Chase", "Action", "Harbour Town", "Drama", "Wild Coasts", "Documentary"), texts(search.viewPager));
        // Narrowing to harb leaves one series, so the Movies tab must go away.
        type(((PageHeaderView) search.findViewById(R.id.header_view)).et_search, "harb");
        idleUntil("new results", () -> texts(search.tabLayout).equals(Arrays.asList("Series")));
        assertEquals(Arrays.asList("Harbour Town", "Drama"), texts(search.viewPager));
    }

    private UniversalSearchHistoryLiveActivity open(String mediaType) {
        // Launches the activity for the test's connection, in the mode given as media_type.
        return launch(new Intent(RuntimeEnvironment.getApplication(), UniversalSearchHistoryLiveActivity.class)
                .putExtra("connectionInfoModel", connection).putExtra("media_type", mediaType));
    }

    /** Types into a search box and lets its half-second pause pass. */
    private static void type(EditText box, String text) {
        // Idles the main looper for 600 ms, 100 ms past the pause, so the delayed search has run
        // when this returns.
        box.setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
